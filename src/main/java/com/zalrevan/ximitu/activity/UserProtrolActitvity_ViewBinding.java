/*
 * Generated binding that sets the activity's mWebView from R.id.mWebView and clears it on unbind.
 */
package com.zalrevan.ximitu.activity;

import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zalrevan.ximitu.R;

public class UserProtrolActitvity_ViewBinding<T extends UserProtrolActitvity> implements Unbinder {
  protected T target;

  public UserProtrolActitvity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Construction throws if the layout lacks that id or the view there is not a WebView.
    target.mWebView = finder.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because target is nulled after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebView = null;

    this.target = null;
  }
}
