/*
 * Fills the price text and close button of RedPackageDialog from the bound source, throwing if
 * either is missing or has the wrong type, and sets both to null on unbind.
 */
package com.zalrevan.ximitu.customui.dialog;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.ximitu.R;

public class RedPackageDialog_ViewBinding<T extends RedPackageDialog> implements Unbinder {
  protected T target;

  public RedPackageDialog_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.price = finder.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.buttonCancle = finder.findRequiredViewAsType(source, R.id.button_cancle, "field 'buttonCancle'", SimpleDraweeView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.price = null;
    target.buttonCancle = null;

    this.target = null;
  }
}
