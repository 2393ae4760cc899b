/*
 * Connects RedPackageDialog to Butter Knife, delegating each bind call to
 * RedPackageDialog_ViewBinding.
 */
package com.zalrevan.ximitu.customui.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RedPackageDialog_ViewBinder implements ViewBinder<RedPackageDialog> {
  @Override
  public Unbinder bind(Finder finder, RedPackageDialog target, Object source) {
    // Finder and source pass through unchanged; the returned Unbinder undoes the binding.
    return new RedPackageDialog_ViewBinding<>(target, finder, source);
  }
}
