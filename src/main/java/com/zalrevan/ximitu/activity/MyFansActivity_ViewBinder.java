/*
 * Adapts MyFansActivity to Butter Knife's ViewBinder: bind passes finder, target and source to a
 * new MyFansActivity_ViewBinding, returned as its Unbinder.
 */
package com.zalrevan.ximitu.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyFansActivity_ViewBinder implements ViewBinder<MyFansActivity> {
  @Override public Unbinder bind(Finder finder, MyFansActivity target, Object source) {
    return new MyFansActivity_ViewBinding<>(target, finder, source);
  }
}
