/*
 * Connects BandDialog to Butter Knife, delegating each bind call to BandDialog_ViewBinding.
 */
package com.zalrevan.ximitu.customui.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BandDialog_ViewBinder implements ViewBinder<BandDialog> {
  @Override
  public Unbinder bind(Finder finder, BandDialog target, Object source) {
    // Keep the returned Unbinder to release the binding later.
    return new BandDialog_ViewBinding<>(target, finder, source);
  }
}
