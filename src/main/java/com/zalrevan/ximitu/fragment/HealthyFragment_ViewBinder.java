/*
 * Butter Knife entry point for HealthyFragment: bind delegates to a new
 * HealthyFragment_ViewBinding and returns it as the Unbinder.
 */
package com.zalrevan.ximitu.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HealthyFragment_ViewBinder implements ViewBinder<HealthyFragment> {
  @Override public Unbinder bind(Finder finder, HealthyFragment target, Object source) {
    return new HealthyFragment_ViewBinding<>(target, finder, source);
  }
}
