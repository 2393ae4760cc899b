/*
 * Butter Knife's ViewBinder for MyCollectionWeiboFragment: bind builds a
 * MyCollectionWeiboFragment_ViewBinding from target, finder and source and returns it as the
 * Unbinder that releases the bindings.
 */
package com.zalrevan.ximitu.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyCollectionWeiboFragment_ViewBinder implements ViewBinder<MyCollectionWeiboFragment> {
  @Override public Unbinder bind(Finder finder, MyCollectionWeiboFragment target, Object source) {
    return new MyCollectionWeiboFragment_ViewBinding<>(target, finder, source);
  }
}
