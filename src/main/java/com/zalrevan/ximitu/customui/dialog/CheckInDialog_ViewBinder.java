/*
 * Connects CheckInDialog to Butter Knife, delegating each bind call to CheckInDialog_ViewBinding.
 */
package com.zalrevan.ximitu.customui.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CheckInDialog_ViewBinder implements ViewBinder<CheckInDialog> {
  @Override
  public Unbinder bind(Finder finder, CheckInDialog target, Object source) {
    // The diamond infers CheckInDialog; callers keep the returned Unbinder for unbinding.
    return new CheckInDialog_ViewBinding<>(target, finder, source);
  }
}
