/*
 * Assigns the close button and two text views of CheckInDialog from the bound source by id,
 * throwing if any is missing or has the wrong type. unbind sets them back to null.
 */
package com.zalrevan.ximitu.customui.dialog;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.ximitu.R;

public class CheckInDialog_ViewBinding<T extends CheckInDialog> implements Unbinder {
  protected T target;

  public CheckInDialog_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.buttonCancle = finder.findRequiredViewAsType(source, R.id.button_cancle, "field 'buttonCancle'", SimpleDraweeView.class);
    target.timeDay = finder.findRequiredViewAsType(source, R.id.time_day, "field 'timeDay'", TextView.class);
    target.timeDayText = finder.findRequiredViewAsType(source, R.id.time_day_text, "field 'timeDayText'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A cleared target means unbind already ran, so a repeat call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.buttonCancle = null;
    target.timeDay = null;
    target.timeDayText = null;

    this.target = null;
  }
}
