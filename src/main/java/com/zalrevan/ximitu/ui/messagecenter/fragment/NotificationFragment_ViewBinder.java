/*
 * Gives ButterKnife a way to bind a NotificationFragment's views through
 * NotificationFragment_ViewBinding.
 */
package com.zalrevan.ximitu.ui.messagecenter.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NotificationFragment_ViewBinder implements ViewBinder<NotificationFragment> {
  @Override public Unbinder bind(Finder finder, NotificationFragment target, Object source) {
    // The finder and source decide where the binding looks up the target's views.
    return new NotificationFragment_ViewBinding<>(target, finder, source);
  }
}
