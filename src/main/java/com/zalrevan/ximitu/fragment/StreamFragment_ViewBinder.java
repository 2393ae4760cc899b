/*
 * Gives ButterKnife the binder for StreamFragment by creating a StreamFragment_ViewBinding for the
 * target.
 */
package com.zalrevan.ximitu.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StreamFragment_ViewBinder implements ViewBinder<StreamFragment> {
  @Override public Unbinder bind(final Finder finder, final StreamFragment target, Object source) {
    return new StreamFragment_ViewBinding<>(target, finder, source);
  }
}
