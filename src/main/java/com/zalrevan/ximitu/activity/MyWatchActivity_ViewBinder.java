/*
 * Butter Knife entry point for MyWatchActivity: bind hands the finder, the activity and the view
 * source to a new MyWatchActivity_ViewBinding, which does the view lookups.
 */
package com.zalrevan.ximitu.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class MyWatchActivity_ViewBinder implements ViewBinder<MyWatchActivity> {
  @Override
  public Unbinder bind(Finder finder, MyWatchActivity target, Object source) {
    return new MyWatchActivity_ViewBinding<>(target, finder, source);
  }
}
