/*
 * Lets Butter Knife attach ShortVideo2Fragment's views from a source by creating its binding.
 */
package com.zalrevan.ximitu.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShortVideo2Fragment_ViewBinder implements ViewBinder<ShortVideo2Fragment> {
  @Override
  public Unbinder bind(Finder finder, ShortVideo2Fragment target, Object source) {
    // Each call builds a new binding, and its constructor looks up the views immediately.
    return new ShortVideo2Fragment_ViewBinding<>(target, finder, source);
  }
}
