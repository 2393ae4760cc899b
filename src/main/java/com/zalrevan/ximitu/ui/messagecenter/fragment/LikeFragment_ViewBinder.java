/*
 * Lets ButterKnife bind a LikeFragment's views by handing the work to LikeFragment_ViewBinding.
 */
package com.zalrevan.ximitu.ui.messagecenter.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LikeFragment_ViewBinder implements ViewBinder<LikeFragment> {
  @Override public Unbinder bind(Finder finder, LikeFragment target, Object source) {
    // The returned Unbinder undoes these bindings when unbind is called.
    return new LikeFragment_ViewBinding<>(target, finder, source);
  }
}
