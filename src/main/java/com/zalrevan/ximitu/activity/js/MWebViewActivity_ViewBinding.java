/*
 * Fills MWebViewActivity's webview, loadItem and barItem fields from layout ids webview, load_item
 * and bar_item, requiring each view to exist with the stated type. unbind nulls those fields and
 * drops the stored target, so a second unbind throws IllegalStateException.
 */
package com.zalrevan.ximitu.activity.js;

import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.customui.load.LoadView;

public class MWebViewActivity_ViewBinding<T extends MWebViewActivity> implements Unbinder {
  protected T target;

  public MWebViewActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted field name appears in the error raised when that view is missing or has the wrong
    // type.
    target.webview = finder.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.loadItem = finder.findRequiredViewAsType(source, R.id.load_item, "field 'loadItem'", LoadView.class);
    target.barItem = finder.findRequiredViewAsType(source, R.id.bar_item, "field 'barItem'", LinearLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webview = null;
    target.loadItem = null;
    target.barItem = null;

    this.target = null;
  }
}
