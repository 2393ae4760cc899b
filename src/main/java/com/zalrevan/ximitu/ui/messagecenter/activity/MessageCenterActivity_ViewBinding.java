/*
 * Binds the activity's back field to the ImageView with id idea_cancal when the binding is
 * constructed, and unbind clears it again. unbind may run only once, because a second call finds
 * target null and throws.
 */
package com.zalrevan.ximitu.ui.messagecenter.activity;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zalrevan.ximitu.R;

public class MessageCenterActivity_ViewBinding<T extends MessageCenterActivity> implements Unbinder {
  protected T target;

  public MessageCenterActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.back = finder.findRequiredViewAsType(source, R.id.idea_cancal, "field 'back'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;

    this.target = null;
  }
}
