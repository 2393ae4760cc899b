/*
 * Butter Knife binder that creates the view binding for BabyInfoActivity, injecting its annotated
 * view fields from the given source.
 */
package com.zalrevan.ximitu.activity.bigimagelist;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BabyInfoActivity_ViewBinder implements ViewBinder<BabyInfoActivity> {
  @Override public Unbinder bind(Finder finder, BabyInfoActivity target, Object source) {
    return new BabyInfoActivity_ViewBinding<>(target, finder, source);
  }
}
