/*
 * Returns a new CameraActivity2_ViewBinding for the target, which binds its views from the source
 * and can later release them.
 */
package com.zalrevan.ximitu.activity.video.record.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CameraActivity2_ViewBinder implements ViewBinder<CameraActivity2> {
  @Override
  public Unbinder bind(Finder finder, CameraActivity2 target, Object source) {
    return new CameraActivity2_ViewBinding<>(target, finder, source);
  }
}
