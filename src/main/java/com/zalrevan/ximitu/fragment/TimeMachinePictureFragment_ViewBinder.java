/*
 * Butter Knife entry point that binds a TimeMachinePictureFragment by creating its
 * TimeMachinePictureFragment_ViewBinding, returned as the Unbinder for later cleanup.
 */
package com.zalrevan.ximitu.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TimeMachinePictureFragment_ViewBinder implements ViewBinder<TimeMachinePictureFragment> {
  @Override public Unbinder bind(Finder finder, TimeMachinePictureFragment target, Object source) {
    return new TimeMachinePictureFragment_ViewBinding<>(target, finder, source);
  }
}
