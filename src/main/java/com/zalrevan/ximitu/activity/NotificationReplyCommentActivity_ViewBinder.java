/*
 * Creates the Butter Knife binding for a NotificationReplyCommentActivity, with all the work done
 * by NotificationReplyCommentActivity_ViewBinding.
 */
package com.zalrevan.ximitu.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class NotificationReplyCommentActivity_ViewBinder implements ViewBinder<NotificationReplyCommentActivity> {
  @Override
  public Unbinder bind(Finder finder, NotificationReplyCommentActivity target, Object source) {
    // Each call makes a new binding, which is also the Unbinder that is returned.
    return new NotificationReplyCommentActivity_ViewBinding<>(target, finder, source);
  }
}
