/*
 * Assigns the view fields of a SendWeiboActivity from its layout and clears them again. The
 * constructor looks up eleven views by id through the Finder, each required and cast to its widget
 * type, and writes them straight into the activity's fields. The unbind method nulls the same
 * fields and drops the target reference, so each binding can be unbound only once.
 */
package com.zalrevan.ximitu.ui.weibo.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.customui.gridview.FlowLayout;

public class SendWeiboActivity_ViewBinding<T extends SendWeiboActivity> implements Unbinder {
  /**
   * Held so unbind can reach the activity, and null once unbind has run, which is how a second
   * unbind is detected.
   */
  protected T target;

  public SendWeiboActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted field name is passed so that a missing or mistyped view fails with a message
    // naming the field.
    target.picture = finder.findRequiredViewAsType(source, R.id.picture, "field 'picture'", FrameLayout.class);
    target.mCancal = finder.findRequiredViewAsType(source, R.id.idea_cancal, "field 'mCancal'", ImageView.class);
    target.mSendButton = finder.findRequiredViewAsType(source, R.id.idea_send, "field 'mSendButton'", TextView.class);
    target.mInputType = finder.findRequiredViewAsType(source, R.id.inputType, "field 'mInputType'", TextView.class);
    target.mLimitTextView = finder.findRequiredViewAsType(source, R.id.limitTextView, "field 'mLimitTextView'", TextView.class);
    target.mHuanYiHuan = finder.findRequiredViewAsType(source, R.id.btn_huanyihuan, "field 'mHuanYiHuan'", TextView.class);
    target.mEditText = finder.findRequiredViewAsType(source, R.id.idea_content, "field 'mEditText'", EditText.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.ImgList, "field 'mRecyclerView'", RecyclerView.class);
    target.mFlowLayout = finder.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'mFlowLayout'", FlowLayout.class);
    target.mTabContainer = finder.findRequiredViewAsType(source, R.id.tabContaner, "field 'mTabContainer'", LinearLayout.class);
    target.mTabContainerHint = finder.findRequiredViewAsType(source, R.id.container_hint, "field 'mTabContainerHint'", RelativeLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.picture = null;
    target.mCancal = null;
    target.mSendButton = null;
    target.mInputType = null;
    target.mLimitTextView = null;
    target.mHuanYiHuan = null;
    target.mEditText = null;
    target.mRecyclerView = null;
    target.mFlowLayout = null;
    target.mTabContainer = null;
    target.mTabContainerHint = null;

    // Clearing the target last marks the binding as used up for the check above.
    this.target = null;
  }
}
