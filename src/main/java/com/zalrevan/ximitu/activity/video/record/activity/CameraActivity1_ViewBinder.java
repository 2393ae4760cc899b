/*
 * Hands the Finder and source to a new CameraActivity1_ViewBinding, which fills CameraActivity1's
 * view fields and later clears them.
 */
package com.zalrevan.ximitu.activity.video.record.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CameraActivity1_ViewBinder implements ViewBinder<CameraActivity1> {
  @Override
  public Unbinder bind(Finder finder, CameraActivity1 target, Object source) {
    return new CameraActivity1_ViewBinding<>(target, finder, source);
  }
}
