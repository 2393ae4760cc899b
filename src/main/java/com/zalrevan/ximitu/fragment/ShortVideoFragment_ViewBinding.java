/*
 * Fills ShortVideoFragment's grid, pull-to-refresh and rolling pager fields with views from the
 * source, and nulls them on unbind so the fragment holds no view references afterwards.
 */
package com.zalrevan.ximitu.fragment;

import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jude.rollviewpager.RollPagerView;
import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.customui.pulltorefresh.PullToRefreshView;

public class ShortVideoFragment_ViewBinding<T extends ShortVideoFragment> implements Unbinder {
  protected T target;

  public ShortVideoFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The ids don't match the field names: the grid comes from recyclerView and the refresh view
    // from swipeRefreshLayout.
    target.shortList = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'shortList'", GridView.class);
    target.refreshView = finder.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'refreshView'", PullToRefreshView.class);
    target.viewpager = finder.findRequiredViewAsType(source, R.id.roll_view_pager, "field 'viewpager'", RollPagerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shortList = null;
    target.refreshView = null;
    target.viewpager = null;

    // Clearing target makes any repeated unbind throw the exception above.
    this.target = null;
  }
}
