/*
 * Lets Butter Knife attach ShortVideoFragment's views from a source by creating its binding.
 */
package com.zalrevan.ximitu.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShortVideoFragment_ViewBinder implements ViewBinder<ShortVideoFragment> {
  @Override
  public Unbinder bind(Finder finder, ShortVideoFragment target, Object source) {
    // Each call builds a new binding, and its constructor looks up the views immediately.
    return new ShortVideoFragment_ViewBinding<>(target, finder, source);
  }
}
