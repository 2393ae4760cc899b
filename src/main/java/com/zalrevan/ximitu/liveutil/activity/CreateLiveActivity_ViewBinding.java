/*
 * Looks up the create-live screen's views by resource id and stores them in the target activity's
 * fields, then clears those fields again on unbind. The constructor does every lookup at once
 * against the given source. Call unbind at most once after construction, because a second call
 * finds no target and throws.
 */
package com.zalrevan.ximitu.liveutil.activity;

import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.netease.nim.uikit.common.ui.widget.ClearableEditTextWithIcon;
import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.customui.gridview.FlowLayout;

public class CreateLiveActivity_ViewBinding<T extends CreateLiveActivity> implements Unbinder {
  /**
   * Kept only so unbind can reach the same activity; null marks the bindings as cleared.
   */
  protected T target;

  public CreateLiveActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required: the quoted field name goes into the error raised when the id is
    // absent from the source or the view has another type.
    target.liveName = finder.findRequiredViewAsType(source, R.id.live_name, "field 'liveName'", ClearableEditTextWithIcon.class);
    target.addCover = finder.findRequiredViewAsType(source, R.id.add_cover, "field 'addCover'", RelativeLayout.class);
    target.imageCover = finder.findRequiredViewAsType(source, R.id.image_cover, "field 'imageCover'", SimpleDraweeView.class);
    target.wechatcircleShare = finder.findRequiredViewAsType(source, R.id.wechatcircle_share, "field 'wechatcircleShare'", CheckBox.class);
    target.wechatcircleText = finder.findRequiredViewAsType(source, R.id.wechatcircle_text, "field 'wechatcircleText'", TextView.class);
    target.add_tagbutton = finder.findRequiredViewAsType(source, R.id.addtagbutton, "field 'add_tagbutton'", TextView.class);
    target.sinaShare = finder.findRequiredViewAsType(source, R.id.sina_share, "field 'sinaShare'", CheckBox.class);
    target.sinaText = finder.findRequiredViewAsType(source, R.id.sina_text, "field 'sinaText'", TextView.class);
    target.creatItem = finder.findRequiredViewAsType(source, R.id.creat_item, "field 'creatItem'", RelativeLayout.class);
    target.mTabContainer = finder.findRequiredViewAsType(source, R.id.tabContaner, "field 'mTabContainer'", FlowLayout.class);

  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call ends here, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.liveName = null;
    target.addCover = null;
    target.imageCover = null;
    target.wechatcircleShare = null;
    target.wechatcircleText = null;
    target.add_tagbutton = null;
    target.sinaShare = null;
    target.sinaText = null;
    target.creatItem = null;
    target.mTabContainer = null;

    // Cleared last, after every field, so the guard above rejects any later call.
    this.target = null;
  }
}
