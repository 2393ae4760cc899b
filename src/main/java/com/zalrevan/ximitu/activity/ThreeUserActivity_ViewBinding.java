/*
 * Sets six view fields of a ThreeUserActivity (three TextViews and three RelativeLayouts) from
 * views found by id in the source, then sets them all to null in unbind. The binding keeps the
 * target until unbind, which can succeed only once.
 */
package com.zalrevan.ximitu.activity;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zalrevan.ximitu.R;

public class ThreeUserActivity_ViewBinding<T extends ThreeUserActivity> implements Unbinder {
  protected T target;

  public ThreeUserActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // A missing id or a view of the wrong type makes the finder fail here, with the quoted field
    // name in its message.
    target.sinaValue = finder.findRequiredViewAsType(source, R.id.sina_value, "field 'sinaValue'", TextView.class);
    target.wxValue = finder.findRequiredViewAsType(source, R.id.wx_value, "field 'wxValue'", TextView.class);
    target.phoneValue = finder.findRequiredViewAsType(source, R.id.phone_value, "field 'phoneValue'", TextView.class);
    target.bandsinaItem = finder.findRequiredViewAsType(source, R.id.bandsina_item, "field 'bandsinaItem'", RelativeLayout.class);
    target.bandwxItem = finder.findRequiredViewAsType(source, R.id.bandwx_item, "field 'bandwxItem'", RelativeLayout.class);
    target.bandphoneItem = finder.findRequiredViewAsType(source, R.id.bandphone_item, "field 'bandphoneItem'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sinaValue = null;
    target.wxValue = null;
    target.phoneValue = null;
    target.bandsinaItem = null;
    target.bandwxItem = null;
    target.bandphoneItem = null;

    // Dropping the target makes a repeated unbind hit the null check above rather than clearing
    // the fields twice.
    this.target = null;
  }
}
