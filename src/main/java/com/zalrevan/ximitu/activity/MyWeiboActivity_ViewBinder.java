/*
 * Butter Knife entry point for MyWeiboActivity: bind passes the finder, the activity and the view
 * source to a new MyWeiboActivity_ViewBinding and returns it as the Unbinder.
 */
package com.zalrevan.ximitu.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class MyWeiboActivity_ViewBinder implements ViewBinder<MyWeiboActivity> {
  @Override
  public Unbinder bind(Finder finder, MyWeiboActivity target, Object source) {
    return new MyWeiboActivity_ViewBinding<>(target, finder, source);
  }
}
