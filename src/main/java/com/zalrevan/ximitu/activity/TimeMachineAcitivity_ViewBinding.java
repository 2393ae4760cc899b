/*
 * Binds the views of a time-machine screen to fields of a TimeMachineAcitivity and later releases
 * them. The constructor looks up each view by resource id through the Finder, casts it to the
 * field's type and stores it on the target. unbind nulls those same fields and drops the target,
 * so it may be called once after construction.
 */
package com.zalrevan.ximitu.activity;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.customui.timemachine.MyTimeSlidingTabStrip;

public class TimeMachineAcitivity_ViewBinding<T extends TimeMachineAcitivity> implements Unbinder {
  /**
   * Holds the bound screen until unbind; a null value marks the bindings as already cleared.
   */
  protected T target;

  public TimeMachineAcitivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not the
    // requested class; the quoted field name only labels that error message.
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.timemachine_viewpager, "field 'mViewPager'", ViewPager.class);
    target.mPagerTabs = finder.findRequiredViewAsType(source, R.id.timemachine_tab, "field 'mPagerTabs'", MyTimeSlidingTabStrip.class);
    target.mButton = finder.findRequiredViewAsType(source, R.id.timemachine_btn, "field 'mButton'", TextView.class);
    target.cancle = finder.findRequiredViewAsType(source, R.id.idea_cancal, "field 'cancle'", ImageView.class);
    target.homeCancle = finder.findRequiredViewAsType(source, R.id.usr_cancle, "field 'homeCancle'", ImageView.class);
    target.mUploadButton = finder.findRequiredViewAsType(source, R.id.upload_picture, "field 'mUploadButton'", TextView.class);
    target.mHomeLayout = finder.findRequiredViewAsType(source, R.id.timemachine_home, "field 'mHomeLayout'", RelativeLayout.class);
    target.mListLayout = finder.findRequiredViewAsType(source, R.id.timemachine_list, "field 'mListLayout'", LinearLayout.class);
    target.manage = finder.findRequiredViewAsType(source, R.id.btn_manage, "field 'manage'", TextView.class);
    target.timeLayout = finder.findRequiredViewAsType(source, R.id.time_layout, "field 'timeLayout'", LinearLayout.class);
    target.timeLayoutChild1 = finder.findRequiredViewAsType(source, R.id.size1, "field 'timeLayoutChild1'", LinearLayout.class);
    target.timeLayoutChild = finder.findRequiredViewAsType(source, R.id.size2, "field 'timeLayoutChild'", LinearLayout.class);
    target.time1 = finder.findRequiredViewAsType(source, R.id.machie_time, "field 'time1'", TextView.class);
    target.time2 = finder.findRequiredViewAsType(source, R.id.machie_time2, "field 'time2'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeat call fails loudly here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.mPagerTabs = null;
    target.mButton = null;
    target.cancle = null;
    target.homeCancle = null;
    target.mUploadButton = null;
    target.mHomeLayout = null;
    target.mListLayout = null;
    target.manage = null;
    target.timeLayout = null;
    target.timeLayoutChild1 = null;
    target.timeLayoutChild = null;
    target.time1 = null;
    target.time2 = null;

    // Clearing target releases the screen object and arms the guard above for any later unbind
    // call.
    this.target = null;
  }
}
