/*
 * Assigns CommunityPopwindow's flow layout and confirm button from the inflated view, and clears
 * both fields again on unbind.
 */
package com.zalrevan.ximitu.popwindow;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.customui.weibo.TagFlowLayout;

public class CommunityPopwindow_ViewBinding<T extends CommunityPopwindow> implements Unbinder {
  protected T target;

  public CommunityPopwindow_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type, and it names
    // the quoted field in the error.
    target.mFlowLayout = finder.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'mFlowLayout'", TagFlowLayout.class);
    target.confirm = finder.findRequiredViewAsType(source, R.id.btn_confirm, "field 'confirm'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works once. A second call throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFlowLayout = null;
    target.confirm = null;

    this.target = null;
  }
}
