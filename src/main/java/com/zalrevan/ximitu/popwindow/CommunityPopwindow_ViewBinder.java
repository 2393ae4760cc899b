/*
 * Lets ButterKnife bind a CommunityPopwindow. bind creates a CommunityPopwindow_ViewBinding, whose
 * constructor looks up and assigns the dialog's views.
 */
package com.zalrevan.ximitu.popwindow;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommunityPopwindow_ViewBinder implements ViewBinder<CommunityPopwindow> {
  @Override public Unbinder bind(Finder finder, CommunityPopwindow target, Object source) {
    return new CommunityPopwindow_ViewBinding<>(target, finder, source);
  }
}
