/*
 * Builds a RewardFragment_ViewBinding for the given fragment, finder and source, and returns it as
 * the Butter Knife Unbinder.
 */
package com.zalrevan.ximitu.ui.messagecenter.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RewardFragment_ViewBinder implements ViewBinder<RewardFragment> {
  @Override
  public Unbinder bind(Finder finder, RewardFragment target, Object source) {
    return new RewardFragment_ViewBinding<>(target, finder, source);
  }
}
