/*
 * Finds the control bar and the MyVideoView in a PreviewActivity by id and assigns them to its
 * barItem and videoView fields. unbind nulls both and then the target, so a second unbind throws.
 */
package com.zalrevan.ximitu.activity.video;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.activity.video.player.MyVideoView;

// Generated code from Butter Knife. Do not modify!
public class PreviewActivity_ViewBinding<T extends PreviewActivity> implements Unbinder {
  protected T target;

  public PreviewActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.barItem = finder.findRequiredViewAsType(source, R.id.bar_item, "field 'barItem'", RelativeLayout.class);
    // The view under this id must be a MyVideoView, not just any view.
    target.videoView = finder.findRequiredViewAsType(source, R.id.movie_palyer_videoview, "field 'videoView'", MyVideoView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.barItem = null;
    target.videoView = null;

    this.target = null;
  }
}
