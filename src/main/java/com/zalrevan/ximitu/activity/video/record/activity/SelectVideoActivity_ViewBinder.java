/*
 * Passes the Finder, target and source to a new SelectVideoActivity_ViewBinding and returns it as
 * the Unbinder that later releases the bindings.
 */
package com.zalrevan.ximitu.activity.video.record.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectVideoActivity_ViewBinder implements ViewBinder<SelectVideoActivity> {
  @Override
  public Unbinder bind(Finder finder, SelectVideoActivity target, Object source) {
    return new SelectVideoActivity_ViewBinding<>(target, finder, source);
  }
}
