/*
 * Returns a SelectTagActivity_ViewBinding, which fills the activity's bound view fields from
 * source through the finder.
 */
package com.zalrevan.ximitu.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectTagActivity_ViewBinder implements ViewBinder<SelectTagActivity> {
  @Override public Unbinder bind(Finder finder, SelectTagActivity target, Object source) {
    return new SelectTagActivity_ViewBinding<>(target, finder, source);
  }
}
