/*
 * Builds a ThreeUserActivity_ViewBinding, whose constructor binds the target's views at once; the
 * returned Unbinder clears them later.
 */
package com.zalrevan.ximitu.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ThreeUserActivity_ViewBinder implements ViewBinder<ThreeUserActivity> {
  @Override public Unbinder bind(Finder finder, ThreeUserActivity target, Object source) {
    return new ThreeUserActivity_ViewBinding<>(target, finder, source);
  }

}
