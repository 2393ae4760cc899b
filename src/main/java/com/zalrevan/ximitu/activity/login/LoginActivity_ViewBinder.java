/*
 * ButterKnife binder that wraps a LoginActivity target in a new LoginActivity_ViewBinding, which
 * handles the view lookups.
 */
package com.zalrevan.ximitu.activity.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoginActivity_ViewBinder implements ViewBinder<LoginActivity> {
  @Override public Unbinder bind(Finder finder, LoginActivity target, Object source) {
    return new LoginActivity_ViewBinding<>(target, finder, source);
  }
}
