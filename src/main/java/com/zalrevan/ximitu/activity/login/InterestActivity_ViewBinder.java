/*
 * Gives ButterKnife a binder for InterestActivity whose bind call builds an
 * InterestActivity_ViewBinding that looks up and later clears its views.
 */
package com.zalrevan.ximitu.activity.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InterestActivity_ViewBinder implements ViewBinder<InterestActivity> {
  @Override public Unbinder bind(Finder finder, InterestActivity target, Object source) {
    return new InterestActivity_ViewBinding<>(target, finder, source);
  }
}
