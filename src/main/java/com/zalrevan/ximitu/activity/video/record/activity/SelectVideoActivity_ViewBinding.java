/*
 * Butter Knife binding for SelectVideoActivity. The constructor finds the required gridview and
 * assigns it to the target. unbind nulls that field and the target, so a second call throws
 * IllegalStateException.
 */
package com.zalrevan.ximitu.activity.video.record.activity;

import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zalrevan.ximitu.R;

public class SelectVideoActivity_ViewBinding<T extends SelectVideoActivity> implements Unbinder {
  protected T target;

  public SelectVideoActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.gridview = finder.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GridView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gridview = null;

    this.target = null;
  }
}
