/*
 * Looks up five views in the source by id and stores them in CameraActivity1's fields, then sets
 * those fields back to null on unbind. The target is kept so unbind can reach it; binding happens
 * in the constructor, and unbind works only once.
 */
package com.zalrevan.ximitu.activity.video.record.activity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.ximitu.R;

public class CameraActivity1_ViewBinding<T extends CameraActivity1> implements Unbinder {
  protected T target;

  public CameraActivity1_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup requires the id to resolve to a view of the given class; the quoted field name
    // only labels the failure.
    target.startButton = finder.findRequiredViewAsType(source, R.id.start_Button, "field 'startButton'", SimpleDraweeView.class);
    target.recordTime = finder.findRequiredViewAsType(source, R.id.record_time, "field 'recordTime'", TextView.class);
    target.recordFinish = finder.findRequiredViewAsType(source, R.id.record_finish, "field 'recordFinish'", SimpleDraweeView.class);
    target.avater = finder.findRequiredViewAsType(source, R.id.avater, "field 'avater'", SimpleDraweeView.class);
    target.change = finder.findRequiredViewAsType(source, R.id.change, "field 'change'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.startButton = null;
    target.recordTime = null;
    target.recordFinish = null;
    target.avater = null;
    target.change = null;

    this.target = null;
  }
}
