/*
 * Assigns ImageSelectorPopwindow's album and camera text views from the inflated layout, and sets
 * them to null on unbind.
 */
package com.zalrevan.ximitu.popwindow;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zalrevan.ximitu.R;

public class ImageSelectorPopwindow_ViewBinding<T extends ImageSelectorPopwindow> implements Unbinder {
  protected T target;

  public ImageSelectorPopwindow_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails, naming the quoted field, if the id is missing or the view is not a
    // TextView.
    target.mFormAblum = finder.findRequiredViewAsType(source, R.id.form_ablum, "field 'mFormAblum'", TextView.class);
    target.mFormCamera = finder.findRequiredViewAsType(source, R.id.from_camera, "field 'mFormCamera'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is set to null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFormAblum = null;
    target.mFormCamera = null;

    this.target = null;
  }
}
