/*
 * Butter Knife entry point for ReleaseActivity: bind wraps the target, finder and source in a
 * ReleaseActivity_ViewBinding, returned as the Unbinder.
 */
package com.zalrevan.ximitu.activity.video;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class ReleaseActivity_ViewBinder implements ViewBinder<ReleaseActivity> {
  @Override public Unbinder bind(Finder finder, ReleaseActivity target, Object source) {
    return new ReleaseActivity_ViewBinding<>(target, finder, source);
  }
}
