/*
 * Hands ButterKnife a factory that, on each bind call, builds a TimeMachineFragment_ViewBinding
 * for the fragment and returns it as the Unbinder.
 */
package com.zalrevan.ximitu.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TimeMachineFragment_ViewBinder implements ViewBinder<TimeMachineFragment> {
  @Override public Unbinder bind(final Finder finder, final TimeMachineFragment target, Object source) {
    // Each call builds a new binding object, so the caller must hold this returned Unbinder to
    // undo that particular binding.
    return new TimeMachineFragment_ViewBinding<>(target, finder, source);
  }
}
