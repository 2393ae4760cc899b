/*
 * Lets Butter Knife bind SinaFragment's views by passing target, finder and source to a new
 * SinaFragment_ViewBinding.
 */
package com.zalrevan.ximitu.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SinaFragment_ViewBinder implements ViewBinder<SinaFragment> {
  @Override
  public Unbinder bind(Finder finder, SinaFragment target, Object source) {
    return new SinaFragment_ViewBinding<>(target, finder, source);
  }
}
