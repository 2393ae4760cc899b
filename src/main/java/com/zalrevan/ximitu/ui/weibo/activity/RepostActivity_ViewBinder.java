/*
 * Butter Knife binder for RepostActivity: bind passes the finder, target and source on to
 * RepostActivity_ViewBinding.
 */
package com.zalrevan.ximitu.ui.weibo.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("ALL")
public final class RepostActivity_ViewBinder implements ViewBinder<RepostActivity> {
  @Override
  public Unbinder bind(Finder finder, RepostActivity target, Object source) {
    // The new binding is the Unbinder the caller keeps for clearing the fields later.
    return new RepostActivity_ViewBinding<>(target, finder, source);
  }
}
