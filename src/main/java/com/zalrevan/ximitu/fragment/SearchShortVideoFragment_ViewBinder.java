/*
 * Creates the SearchShortVideoFragment_ViewBinding that fills the fragment's list and refresh view
 * fields from source. The returned Unbinder later clears them.
 */
package com.zalrevan.ximitu.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchShortVideoFragment_ViewBinder implements ViewBinder<SearchShortVideoFragment> {
  @Override public Unbinder bind(Finder finder, SearchShortVideoFragment target, Object source) {
    return new SearchShortVideoFragment_ViewBinding<>(target, finder, source);
  }
}
