/*
 * Resolves sixteen views of a ReleaseActivity by resource id, each as a set widget class, and
 * assigns them to its fields; unbind clears exactly those sixteen fields and then the target
 * reference. The player here is a plain VideoView bound to the same movie_palyer_videoview id that
 * PreviewActivity binds as MyVideoView, so the layout ReleaseActivity inflates must hold a
 * VideoView under that id. Binding happens once per instance, and a second unbind throws.
 */
package com.zalrevan.ximitu.activity.video;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.customui.gridview.FlowLayout;

// Generated code from Butter Knife. Do not modify!
public class ReleaseActivity_ViewBinding<T extends ReleaseActivity> implements Unbinder {
  protected T target;

  public ReleaseActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mVideoview = finder.findRequiredViewAsType(source, R.id.movie_palyer_videoview, "field 'mVideoview'", VideoView.class);
    target.buttonVideo = finder.findRequiredViewAsType(source, R.id.button_video, "field 'buttonVideo'", ImageView.class);
    target.seekbar = finder.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", SeekBar.class);
    target.edTitle = finder.findRequiredViewAsType(source, R.id.ed_title, "field 'edTitle'", EditText.class);
    target.addButton = finder.findRequiredViewAsType(source, R.id.add_button, "field 'addButton'", TextView.class);
    target.search = finder.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
    // tabContaner and tabList are separate FlowLayout views under different ids, so each field
    // gets its own view.
    target.tabContaner = finder.findRequiredViewAsType(source, R.id.tabContaner, "field 'tabContaner'", FlowLayout.class);
    target.tagItem = finder.findRequiredViewAsType(source, R.id.tag_item, "field 'tagItem'", RelativeLayout.class);
    target.videoItem = finder.findRequiredViewAsType(source, R.id.video_item, "field 'videoItem'", RelativeLayout.class);
    target.tabList = finder.findRequiredViewAsType(source, R.id.tab_list, "field 'tabList'", FlowLayout.class);
    // Each share option binds as a CheckBox plus a separate TextView, so checked state lives in
    // the CheckBox and not in the text.
    target.wechatcircleShare = finder.findRequiredViewAsType(source, R.id.wechatcircle_share, "field 'wechatcircleShare'", CheckBox.class);
    target.wechatcircleText = finder.findRequiredViewAsType(source, R.id.wechatcircle_text, "field 'wechatcircleText'", TextView.class);
    target.sinaShare = finder.findRequiredViewAsType(source, R.id.sina_share, "field 'sinaShare'", CheckBox.class);
    target.sinaText = finder.findRequiredViewAsType(source, R.id.sina_text, "field 'sinaText'", TextView.class);
    target.mHuanYiHuan = finder.findRequiredViewAsType(source, R.id.btn_huanyihuan, "field 'mHuanYiHuan'", TextView.class);
    target.mTabContainerHint = finder.findRequiredViewAsType(source, R.id.container_hint, "field 'mTabContainerHint'", RelativeLayout.class);
  }

  /**
   * Fields are nulled in the order they were bound. Any field added to the constructor needs a
   * matching line here, or the activity keeps that view after unbind.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVideoview = null;
    target.buttonVideo = null;
    target.seekbar = null;
    target.edTitle = null;
    target.addButton = null;
    target.search = null;
    target.tabContaner = null;
    target.tagItem = null;
    target.videoItem = null;
    target.tabList = null;
    target.wechatcircleShare = null;
    target.wechatcircleText = null;
    target.sinaShare = null;
    target.sinaText = null;
    target.mHuanYiHuan = null;
    target.mTabContainerHint = null;

    this.target = null;
  }
}
