/*
 * Creates the binding that fills a CommentFragment's view fields from the given source when Butter
 * Knife binds it.
 */
package com.zalrevan.ximitu.ui.messagecenter.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommentFragment_ViewBinder implements ViewBinder<CommentFragment> {
  @Override public Unbinder bind(Finder finder, CommentFragment target, Object source) {
    // The returned binding is also the Unbinder that later clears those fields.
    return new CommentFragment_ViewBinding<>(target, finder, source);
  }
}
