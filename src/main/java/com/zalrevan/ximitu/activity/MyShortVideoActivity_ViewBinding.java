/*
 * Generated binding that assigns the activity's barpanel view on construction and clears it on
 * unbind.
 */
package com.zalrevan.ximitu.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.customui.barstyle.BarPanel;

// Generated code from Butter Knife. Do not modify!
public class MyShortVideoActivity_ViewBinding<T extends MyShortVideoActivity> implements Unbinder {
  protected T target;

  public MyShortVideoActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Throws if the layout lacks R.id.barpanel or that view is not a BarPanel.
    target.barpanel = finder.findRequiredViewAsType(source, R.id.barpanel, "field 'barpanel'", BarPanel.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.barpanel = null;

    this.target = null;
  }
}
