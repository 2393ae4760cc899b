/*
 * Binds the views of a MeFragment's inflated layout to fields on the fragment and later releases
 * them. The constructor looks up fourteen views by resource id in the given source through the
 * Finder and stores each one, cast to its expected class, in a field of the target. unbind nulls
 * those same fields and then drops the target reference, so each binding can be released only
 * once.
 */
package com.zalrevan.ximitu.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.ximitu.R;

public class MeFragment_ViewBinding<T extends MeFragment> implements Unbinder {
  /**
   * Kept so unbind can reach the fragment's fields; it becomes null after unbind and serves as the
   * already-cleared marker.
   */
  protected T target;

  public MeFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Every lookup is required: if an id is missing or the view has a different class, Butter
    // Knife throws and cites the quoted field description. For example, myWatch must stay a
    // RelativeLayout in the layout.
    target.setListview = finder.findRequiredViewAsType(source, R.id.set_listview, "field 'setListview'", LinearLayout.class);
    target.avater = finder.findRequiredViewAsType(source, R.id.avater, "field 'avater'", SimpleDraweeView.class);
    target.setting = finder.findRequiredViewAsType(source, R.id.btn_setting, "field 'setting'", ImageView.class);
    target.edit = finder.findRequiredViewAsType(source, R.id.btn_edit, "field 'edit'", ImageView.class);
    target.myFans = finder.findRequiredViewAsType(source, R.id.myfans, "field 'myFans'", LinearLayout.class);
    target.myWatch = finder.findRequiredViewAsType(source, R.id.myWatch, "field 'myWatch'", RelativeLayout.class);
    target.myWeibo = finder.findRequiredViewAsType(source, R.id.myweibo, "field 'myWeibo'", LinearLayout.class);
    target.myShortVideo = finder.findRequiredViewAsType(source, R.id.myshortvideo, "field 'myShortVideo'", LinearLayout.class);
    target.fansCount = finder.findRequiredViewAsType(source, R.id.me_fans_count, "field 'fansCount'", TextView.class);
    target.weiboCount = finder.findRequiredViewAsType(source, R.id.me_weibo_count, "field 'weiboCount'", TextView.class);
    target.videoCount = finder.findRequiredViewAsType(source, R.id.me_video_count, "field 'videoCount'", TextView.class);
    target.followCount = finder.findRequiredViewAsType(source, R.id.me_follow_count, "field 'followCount'", TextView.class);
    target.sign = finder.findRequiredViewAsType(source, R.id.me_sign, "field 'sign'", TextView.class);
    target.name = finder.findRequiredViewAsType(source, R.id.me_name, "field 'name'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second call finds target already null, because the last step below cleared it, and fails
    // loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound view stops the fragment from keeping those views reachable after its
    // view hierarchy is gone.
    target.setListview = null;
    target.avater = null;
    target.setting = null;
    target.edit = null;
    target.myFans = null;
    target.myWatch = null;
    target.myWeibo = null;
    target.myShortVideo = null;
    target.fansCount = null;
    target.weiboCount = null;
    target.videoCount = null;
    target.followCount = null;
    target.sign = null;
    target.name = null;

    this.target = null;
  }
}
