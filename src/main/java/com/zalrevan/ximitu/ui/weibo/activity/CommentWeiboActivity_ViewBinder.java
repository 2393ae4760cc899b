/*
 * Builds a CommentWeiboActivity_ViewBinding for the given activity, finder and source, and returns
 * it as the Butter Knife Unbinder.
 */
package com.zalrevan.ximitu.ui.weibo.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommentWeiboActivity_ViewBinder implements ViewBinder<CommentWeiboActivity> {
  @Override
  public Unbinder bind(Finder finder, CommentWeiboActivity target, Object source) {
    return new CommentWeiboActivity_ViewBinding<>(target, finder, source);
  }
}
