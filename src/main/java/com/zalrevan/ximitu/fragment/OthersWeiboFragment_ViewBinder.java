/*
 * Creates the binding for an OthersWeiboFragment and returns it as the Unbinder that later clears
 * the bound views.
 */
package com.zalrevan.ximitu.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OthersWeiboFragment_ViewBinder implements ViewBinder<com.zalrevan.ximitu.fragment.OthersWeiboFragment> {
  @Override public Unbinder bind(Finder finder, com.zalrevan.ximitu.fragment.OthersWeiboFragment target,
      Object source) {
    return new OthersWeiboFragment_ViewBinding<>(target, finder, source);
  }
}
