package com.zalrevan.ximitu.activity.video;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class ClipActivity_ViewBinder implements ViewBinder<ClipActivity> {
  @Override public Unbinder bind(Finder finder, ClipActivity target, Object source) {
    return new ClipActivity_ViewBinding<>(target, finder, source);
  }
}
