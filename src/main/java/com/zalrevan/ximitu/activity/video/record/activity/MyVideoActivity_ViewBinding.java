/*
 * Finds eight views in the source by id, including the SurfaceView and the bar layout, and assigns
 * them to MyVideoActivity's fields; unbind sets every one back to null. Binding happens in the
 * constructor, so the fields are ready as soon as it returns, and the kept target lets unbind
 * reach them. Calling unbind a second time throws.
 */
package com.zalrevan.ximitu.activity.video.record.activity;

import android.view.SurfaceView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.ximitu.R;

public class MyVideoActivity_ViewBinding<T extends MyVideoActivity> implements Unbinder {
  protected T target;

  public MyVideoActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Every lookup must find a view with that id and class; start_Button, record_time,
    // record_finish, avater and change are the same ids CameraActivity1_ViewBinding looks up.
    target.surfaceview = finder.findRequiredViewAsType(source, R.id.surfaceview, "field 'surfaceview'", SurfaceView.class);
    target.change = finder.findRequiredViewAsType(source, R.id.change, "field 'change'", SimpleDraweeView.class);
    target.videoClose = finder.findRequiredViewAsType(source, R.id.video_close, "field 'videoClose'", SimpleDraweeView.class);
    target.barItem = finder.findRequiredViewAsType(source, R.id.bar_item, "field 'barItem'", RelativeLayout.class);
    target.startButton = finder.findRequiredViewAsType(source, R.id.start_Button, "field 'startButton'", SimpleDraweeView.class);
    target.recordTime = finder.findRequiredViewAsType(source, R.id.record_time, "field 'recordTime'", TextView.class);
    target.recordFinish = finder.findRequiredViewAsType(source, R.id.record_finish, "field 'recordFinish'", SimpleDraweeView.class);
    target.avater = finder.findRequiredViewAsType(source, R.id.avater, "field 'avater'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after a previous unbind, so this guards against clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.surfaceview = null;
    target.change = null;
    target.videoClose = null;
    target.barItem = null;
    target.startButton = null;
    target.recordTime = null;
    target.recordFinish = null;
    target.avater = null;

    this.target = null;
  }
}
