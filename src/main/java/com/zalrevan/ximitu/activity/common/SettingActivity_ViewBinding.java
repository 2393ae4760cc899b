/*
 * Generated binding that sets idFlowlayout and loginOut on the settings activity from its layout,
 * and nulls both on unbind.
 */
package com.zalrevan.ximitu.activity.common;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zalrevan.ximitu.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  public SettingActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Both views are required: a missing id or a wrong view type stops construction with an
    // exception.
    target.idFlowlayout = finder.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'idFlowlayout'", LinearLayout.class);
    target.loginOut = finder.findRequiredViewAsType(source, R.id.login_out, "field 'loginOut'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled after the first unbind, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.idFlowlayout = null;
    target.loginOut = null;

    this.target = null;
  }
}
