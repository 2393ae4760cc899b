/*
 * Creates the binding for a MyShortVideoFragment and returns it as the Unbinder that later clears
 * the bound views.
 */
package com.zalrevan.ximitu.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyShortVideoFragment_ViewBinder implements ViewBinder<com.zalrevan.ximitu.fragment.MyShortVideoFragment> {
  @Override public Unbinder bind(Finder finder, com.zalrevan.ximitu.fragment.MyShortVideoFragment target,
      Object source) {
    return new MyShortVideoFragment_ViewBinding<>(target, finder, source);
  }
}
