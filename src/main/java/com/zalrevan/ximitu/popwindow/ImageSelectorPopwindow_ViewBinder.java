/*
 * Lets ButterKnife bind an ImageSelectorPopwindow by creating an
 * ImageSelectorPopwindow_ViewBinding, which assigns its two option views.
 */
package com.zalrevan.ximitu.popwindow;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ImageSelectorPopwindow_ViewBinder implements ViewBinder<ImageSelectorPopwindow> {
  @Override public Unbinder bind(Finder finder, ImageSelectorPopwindow target, Object source) {
    return new ImageSelectorPopwindow_ViewBinding<>(target, finder, source);
  }
}
