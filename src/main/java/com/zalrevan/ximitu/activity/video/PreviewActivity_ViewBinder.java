/*
 * Butter Knife entry point for PreviewActivity: bind wraps the target, finder and source in a
 * PreviewActivity_ViewBinding, returned as the Unbinder.
 */
package com.zalrevan.ximitu.activity.video;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class PreviewActivity_ViewBinder implements ViewBinder<PreviewActivity> {
  @Override public Unbinder bind(Finder finder, PreviewActivity target, Object source) {
    return new PreviewActivity_ViewBinding<>(target, finder, source);
  }
}
