/*
 * Fills ShortVideo2Fragment's list and pull-to-refresh fields with views from the source, then
 * clears them again on unbind.
 */
package com.zalrevan.ximitu.fragment;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.customui.pulltorefresh.PullToRefreshView;

public class ShortVideo2Fragment_ViewBinding<T extends ShortVideo2Fragment> implements Unbinder {
  protected T target;

  public ShortVideo2Fragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The lookup throws if the id is missing or the view has the wrong type, and the quoted field
    // name goes into that error.
    target.recyclerview = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", ListView.class);
    target.refreshView = finder.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerview = null;
    target.refreshView = null;

    this.target = null;
  }
}
