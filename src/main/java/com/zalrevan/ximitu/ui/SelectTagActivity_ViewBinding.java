/*
 * Fills each @BindView field of SelectTagActivity when it is constructed and clears them in
 * unbind. Each field is looked up by its view id in source and cast to its declared type. If a
 * required view is missing, the quoted field name goes into the error. The target is kept only so
 * that unbind can reach it later.
 */
package com.zalrevan.ximitu.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.customui.gridview.FlowLayout;

public class SelectTagActivity_ViewBinding<T extends SelectTagActivity> implements Unbinder {
  protected T target;

  public SelectTagActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup uses the same id as the matching @BindView annotation on the activity.
    target.mCancal = finder.findRequiredViewAsType(source, R.id.idea_cancal, "field 'mCancal'", ImageView.class);
    target.mInputType = finder.findRequiredViewAsType(source, R.id.inputType, "field 'mInputType'", TextView.class);
    target.mSendButton = finder.findRequiredViewAsType(source, R.id.idea_send, "field 'mSendButton'", TextView.class);
    target.mTabContainer = finder.findRequiredViewAsType(source, R.id.tabContaner, "field 'mTabContainer'", LinearLayout.class);
    target.mTabContainerHint = finder.findRequiredViewAsType(source, R.id.container_hint, "field 'mTabContainerHint'", RelativeLayout.class);
    target.mHuanYiHuan = finder.findRequiredViewAsType(source, R.id.btn_huanyihuan, "field 'mHuanYiHuan'", TextView.class);
    target.ideaLinearLayout = finder.findRequiredViewAsType(source, R.id.idea_linearLayout, "field 'ideaLinearLayout'", LinearLayout.class);
    target.idFlowlayout = finder.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'idFlowlayout'", FlowLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to these views.
    target.mCancal = null;
    target.mInputType = null;
    target.mSendButton = null;
    target.mTabContainer = null;
    target.mTabContainerHint = null;
    target.mHuanYiHuan = null;
    target.ideaLinearLayout = null;
    target.idFlowlayout = null;

    this.target = null;
  }
}
