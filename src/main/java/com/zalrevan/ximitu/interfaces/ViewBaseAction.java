/*
 * Two-method contract so callers can show or hide an implementing view without knowing its type.
 */
package com.zalrevan.ximitu.interfaces;

public interface ViewBaseAction {
	public void show();
	public void hide();
}
