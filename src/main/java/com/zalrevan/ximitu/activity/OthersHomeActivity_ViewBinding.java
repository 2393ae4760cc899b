/*
 * Fills twelve view fields of an OthersHomeActivity from a view source, then clears them on
 * request. The constructor looks up each field by resource id through the Finder. unbind sets each
 * of those fields to null and drops the stored target, so it only works after binding and only
 * once.
 */
package com.zalrevan.ximitu.activity;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.ximitu.R;

public class OthersHomeActivity_ViewBinding<T extends OthersHomeActivity> implements Unbinder {
  protected T target;

  /**
   * The target is stored first so unbind can later reach the same activity.
   */
  public OthersHomeActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup makes the Finder fail when the id is absent or the view is not of the
    // requested class, and the quoted field name identifies the failing field in that error.
    target.buttonSina = finder.findRequiredViewAsType(source, R.id.button_sina, "field 'buttonSina'", RadioButton.class);
    target.buttonRecommend = finder.findRequiredViewAsType(source, R.id.button_recommend, "field 'buttonRecommend'", RadioButton.class);
    target.buttonSelect = finder.findRequiredViewAsType(source, R.id.button_select, "field 'buttonSelect'", RadioGroup.class);
    target.seedPager = finder.findRequiredViewAsType(source, R.id.seeding_page, "field 'seedPager'", ViewPager.class);
    target.cancle = finder.findRequiredViewAsType(source, R.id.usr_cancle, "field 'cancle'", ImageView.class);
    target.userImage = finder.findRequiredViewAsType(source, R.id.usr_image, "field 'userImage'", SimpleDraweeView.class);
    target.userName = finder.findRequiredViewAsType(source, R.id.usr_name, "field 'userName'", TextView.class);
    target.userFans = finder.findRequiredViewAsType(source, R.id.user_fans, "field 'userFans'", TextView.class);
    target.userWatch = finder.findRequiredViewAsType(source, R.id.user_watch, "field 'userWatch'", TextView.class);
    target.userSign = finder.findRequiredViewAsType(source, R.id.user_sign, "field 'userSign'", TextView.class);
    target.btn_Watch = finder.findRequiredViewAsType(source, R.id.userinfo_watch, "field 'btn_Watch'", TextView.class);
    target.btn_Sixin = finder.findRequiredViewAsType(source, R.id.userinfo_sixin, "field 'btn_Sixin'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so a repeated unbind is reported instead
    // of silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.buttonSina = null;
    target.buttonRecommend = null;
    target.buttonSelect = null;
    target.seedPager = null;
    target.cancle = null;
    target.userImage = null;
    target.userName = null;
    target.userFans = null;
    target.userWatch = null;
    target.userSign = null;
    target.btn_Watch = null;
    target.btn_Sixin = null;

    // Clearing the reference releases the activity and marks this binding as used up.
    this.target = null;
  }
}
