/*
 * Binds InterestActivity's idFlowlayout to the FlowLayout with id id_flowlayout and retry to the
 * TextView with id btn_reTry. unbind clears both fields and the stored target.
 */
package com.zalrevan.ximitu.activity.login;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.customui.gridview.FlowLayout;

public class InterestActivity_ViewBinding<T extends InterestActivity> implements Unbinder {
  protected T target;

  public InterestActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.idFlowlayout = finder.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'idFlowlayout'", FlowLayout.class);
    target.retry = finder.findRequiredViewAsType(source, R.id.btn_reTry, "field 'retry'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.idFlowlayout = null;
    target.retry = null;

    // Clearing the target makes a repeated unbind fail the null check above.
    this.target = null;
  }
}
