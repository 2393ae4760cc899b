/*
 * Creates the SearchFansFragment_ViewBinding that fills the fragment's view fields from source.
 * The returned Unbinder clears them again.
 */
package com.zalrevan.ximitu.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchFansFragment_ViewBinder implements ViewBinder<SearchFansFragment> {
  @Override public Unbinder bind(Finder finder, SearchFansFragment target, Object source) {
    return new SearchFansFragment_ViewBinding<>(target, finder, source);
  }
}
