/*
 * Lets ButterKnife bind a SendWeiboActivity by building a SendWeiboActivity_ViewBinding, which
 * assigns the views immediately and later serves as the Unbinder.
 */
package com.zalrevan.ximitu.ui.weibo.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SendWeiboActivity_ViewBinder implements ViewBinder<SendWeiboActivity> {
  @Override public Unbinder bind(Finder finder, SendWeiboActivity target, Object source) {
    return new SendWeiboActivity_ViewBinding<>(target, finder, source);
  }
}
