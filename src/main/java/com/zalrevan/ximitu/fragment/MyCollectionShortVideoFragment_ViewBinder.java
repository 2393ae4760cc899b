/*
 * Butter Knife's ViewBinder for MyCollectionShortVideoFragment: bind passes target, finder and
 * source to a new MyCollectionShortVideoFragment_ViewBinding and returns it as the Unbinder for
 * later release.
 */
package com.zalrevan.ximitu.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyCollectionShortVideoFragment_ViewBinder implements ViewBinder<MyCollectionShortVideoFragment> {
  @Override public Unbinder bind(Finder finder, MyCollectionShortVideoFragment target, Object source) {
    return new MyCollectionShortVideoFragment_ViewBinding<>(target, finder, source);
  }
}
