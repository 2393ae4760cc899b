/*
 * Butter Knife binder for CameraActivity; bind() only builds a CameraActivity_ViewBinding, which
 * does the view lookup.
 */
package com.zalrevan.ximitu.activity.video.record.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CameraActivity_ViewBinder implements ViewBinder<CameraActivity> {
  @Override
  public Unbinder bind(Finder finder, CameraActivity target, Object source) {
    return new CameraActivity_ViewBinding<>(target, finder, source);
  }
}
