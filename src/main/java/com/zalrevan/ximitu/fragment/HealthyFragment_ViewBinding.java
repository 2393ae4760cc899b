/*
 * Fills HealthyFragment's WebView and SimpleDraweeView fields from the source views at
 * construction, then nulls them on unbind; unbind also drops the target reference, so it can
 * succeed only once.
 */
package com.zalrevan.ximitu.fragment;

import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.ximitu.R;

public class HealthyFragment_ViewBinding<T extends HealthyFragment> implements Unbinder {
  protected T target;

  public HealthyFragment_ViewBinding(T target, Finder finder, Object source) {


    this.target = target;

    target.webView = finder.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.webViewImage = finder.findRequiredViewAsType(source, R.id.webView_image, "field 'webViewImage'", SimpleDraweeView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.webView = null;
    target.webViewImage = null;

    this.target = null;
  }
}
