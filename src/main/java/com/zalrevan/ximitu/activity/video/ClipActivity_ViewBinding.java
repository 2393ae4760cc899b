/*
 * Looks up seven views of a ClipActivity by resource id, stores them in its package-visible
 * fields, and clears the same fields on unbind so the activity no longer holds them. The
 * constructor has to run before unbind, and unbind works once only: a second call finds target
 * null and throws.
 */
package com.zalrevan.ximitu.activity.video;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zalrevan.ximitu.R;

// Generated code from Butter Knife. Do not modify!
public class ClipActivity_ViewBinding<T extends ClipActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup uses findRequiredViewAsType, which fails at bind time if the id is missing from
   * the source or the view is not of the given class; the quoted string names the field in that
   * error.
   */
  public ClipActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.currtime = finder.findRequiredViewAsType(source, R.id.currtime, "field 'currtime'", TextView.class);
    target.curr = finder.findRequiredViewAsType(source, R.id.curr, "field 'curr'", TextView.class);
    target.barItem = finder.findRequiredViewAsType(source, R.id.bar_item, "field 'barItem'", RelativeLayout.class);
    target.startItem = finder.findRequiredViewAsType(source, R.id.start_item, "field 'startItem'", RelativeLayout.class);
    target.endItem = finder.findRequiredViewAsType(source, R.id.end_item, "field 'endItem'", RelativeLayout.class);
    target.layoutItem = finder.findRequiredViewAsType(source, R.id.layout_item, "field 'layoutItem'", RelativeLayout.class);
    target.linItem = finder.findRequiredViewAsType(source, R.id.lin_item, "field 'linItem'", LinearLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.currtime = null;
    target.curr = null;
    target.barItem = null;
    target.startItem = null;
    target.endItem = null;
    target.layoutItem = null;
    target.linItem = null;

    // Clearing target is what makes a second unbind hit the IllegalStateException above.
    this.target = null;
  }
}
