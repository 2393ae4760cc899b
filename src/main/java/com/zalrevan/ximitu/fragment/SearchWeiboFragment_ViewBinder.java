/*
 * Gives Butter Knife a factory that binds a SearchWeiboFragment's views by building its matching
 * binding object.
 */
package com.zalrevan.ximitu.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchWeiboFragment_ViewBinder implements ViewBinder<SearchWeiboFragment> {
  @Override public Unbinder bind(Finder finder, SearchWeiboFragment target, Object source) {
    // The binding object is also the Unbinder that releases those views later.
    return new SearchWeiboFragment_ViewBinding<>(target, finder, source);
  }
}
