/*
 * Creates the binding for a RecommendFragment and returns it as the Unbinder that later clears the
 * bound views.
 */
package com.zalrevan.ximitu.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecommendFragment_ViewBinder implements ViewBinder<com.zalrevan.ximitu.fragment.RecommendFragment> {
  @Override public Unbinder bind(Finder finder, com.zalrevan.ximitu.fragment.RecommendFragment target,
      Object source) {
    return new RecommendFragment_ViewBinding<>(target, finder, source);
  }
}
