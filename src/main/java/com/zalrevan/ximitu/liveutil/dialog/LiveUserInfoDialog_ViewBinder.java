/*
 * Entry point that ButterKnife uses for LiveUserInfoDialog: bind builds a binding object, which
 * does all the view lookups in its constructor, and returns it as the Unbinder.
 */
package com.zalrevan.ximitu.liveutil.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LiveUserInfoDialog_ViewBinder implements ViewBinder<LiveUserInfoDialog> {
  @Override public Unbinder bind(Finder finder, LiveUserInfoDialog target, Object source) {
    return new LiveUserInfoDialog_ViewBinding<>(target, finder, source);
  }
}
