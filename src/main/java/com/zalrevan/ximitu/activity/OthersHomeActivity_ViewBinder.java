/*
 * Connects ButterKnife to OthersHomeActivity: bind creates an OthersHomeActivity_ViewBinding that
 * fills the activity's view fields and returns it as the Unbinder.
 */
package com.zalrevan.ximitu.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OthersHomeActivity_ViewBinder implements ViewBinder<OthersHomeActivity> {
  @Override public Unbinder bind(Finder finder, OthersHomeActivity target, Object source) {
    return new OthersHomeActivity_ViewBinding<>(target, finder, source);
  }
}
