/*
 * Butter Knife binder that creates the view binding for UserProtrolActitvity, injecting its
 * annotated WebView field from the given source.
 */
package com.zalrevan.ximitu.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserProtrolActitvity_ViewBinder implements ViewBinder<UserProtrolActitvity> {
  @Override public Unbinder bind(Finder finder, UserProtrolActitvity target, Object source) {
    return new UserProtrolActitvity_ViewBinding<>(target, finder, source);
  }
}
