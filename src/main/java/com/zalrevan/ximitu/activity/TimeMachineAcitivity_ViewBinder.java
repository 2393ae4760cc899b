/*
 * Butter Knife entry point that binds a TimeMachineAcitivity's annotated views by returning a
 * TimeMachineAcitivity_ViewBinding for it.
 */
package com.zalrevan.ximitu.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TimeMachineAcitivity_ViewBinder implements ViewBinder<TimeMachineAcitivity> {
  @Override public Unbinder bind(Finder finder, TimeMachineAcitivity target, Object source) {
    return new TimeMachineAcitivity_ViewBinding<>(target, finder, source);
  }
}
