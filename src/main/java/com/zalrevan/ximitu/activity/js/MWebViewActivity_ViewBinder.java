/*
 * Gives ButterKnife a binder for MWebViewActivity whose bind call builds an
 * MWebViewActivity_ViewBinding that looks up and later clears its views.
 */
package com.zalrevan.ximitu.activity.js;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MWebViewActivity_ViewBinder implements ViewBinder<MWebViewActivity> {
  @Override public Unbinder bind(Finder finder, MWebViewActivity target, Object source) {
    return new MWebViewActivity_ViewBinding<>(target, finder, source);
  }
}
