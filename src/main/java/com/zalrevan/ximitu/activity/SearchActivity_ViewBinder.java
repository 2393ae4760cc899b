/*
 * Gives ButterKnife a factory for SearchActivity: binding a target creates a
 * SearchActivity_ViewBinding that fills its view fields.
 */
package com.zalrevan.ximitu.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchActivity_ViewBinder implements ViewBinder<SearchActivity> {
  @Override
  public Unbinder bind(Finder finder, SearchActivity target, Object source) {
    return new SearchActivity_ViewBinding<>(target, finder, source);
  }
}
