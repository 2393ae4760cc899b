/*
 * Connects MyShortVideoActivity to Butter Knife: bind builds a MyShortVideoActivity_ViewBinding
 * from finder, target and source and returns it as the Unbinder.
 */
package com.zalrevan.ximitu.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyShortVideoActivity_ViewBinder implements ViewBinder<MyShortVideoActivity> {
  @Override public Unbinder bind(Finder finder, MyShortVideoActivity target, Object source) {
    return new MyShortVideoActivity_ViewBinding<>(target, finder, source);
  }
}
