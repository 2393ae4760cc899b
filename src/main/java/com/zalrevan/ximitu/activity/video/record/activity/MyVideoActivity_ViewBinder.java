/*
 * Returns a new MyVideoActivity_ViewBinding, which fills MyVideoActivity's view fields from the
 * source and can later null them.
 */
package com.zalrevan.ximitu.activity.video.record.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyVideoActivity_ViewBinder implements ViewBinder<MyVideoActivity> {
  @Override
  public Unbinder bind(Finder finder, MyVideoActivity target, Object source) {
    return new MyVideoActivity_ViewBinding<>(target, finder, source);
  }
}
