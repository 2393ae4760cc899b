/*
 * Connects ButterKnife to ReplyCommentActivity: bind creates a ReplyCommentActivity_ViewBinding
 * for target and source and returns it as the Unbinder.
 */
package com.zalrevan.ximitu.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReplyCommentActivity_ViewBinder implements ViewBinder<ReplyCommentActivity> {
  @Override public Unbinder bind(Finder finder, ReplyCommentActivity target, Object source) {
    return new ReplyCommentActivity_ViewBinding<>(target, finder, source);
  }
}
