/*
 * Entry point for binding TMPictureManaActivity views: bind hands all lookups to a new
 * TMPictureManaActivity_ViewBinding and returns it as the Unbinder for later release.
 */
package com.zalrevan.ximitu.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TMPictureManaActivity_ViewBinder implements ViewBinder<TMPictureManaActivity> {
  @Override
  public Unbinder bind(Finder finder, TMPictureManaActivity target, Object source) {
    return new TMPictureManaActivity_ViewBinding<>(target, finder, source);
  }
}
