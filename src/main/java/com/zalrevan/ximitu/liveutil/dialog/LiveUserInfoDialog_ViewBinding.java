package com.zalrevan.ximitu.liveutil.dialog;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.ximitu.R;

/**
 * Connects a LiveUserInfoDialog to its layout: the constructor looks up each bound view by id in
 * source and stores it in the dialog's package-private fields, and unbind clears those same
 * fields. A binding is meant to be unbound once; the target reference doubles as the marker for
 * whether that has happened.
 */
public class LiveUserInfoDialog_ViewBinding<T extends LiveUserInfoDialog> implements Unbinder {
  protected T target;

  public LiveUserInfoDialog_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted field name appears in that error message.
    target.buttonCancle = finder.findRequiredViewAsType(source, R.id.button_cancle, "field 'buttonCancle'", SimpleDraweeView.class);
    target.avater = finder.findRequiredViewAsType(source, R.id.avater, "field 'avater'", SimpleDraweeView.class);
    target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.islive = finder.findRequiredViewAsType(source, R.id.islive, "field 'islive'", TextView.class);
    target.sign = finder.findRequiredViewAsType(source, R.id.sign, "field 'sign'", TextView.class);
    target.carenum = finder.findRequiredViewAsType(source, R.id.carenum, "field 'carenum'", TextView.class);
    target.fans = finder.findRequiredViewAsType(source, R.id.fans, "field 'fans'", TextView.class);
    target.isAttention = finder.findRequiredViewAsType(source, R.id.is_attention, "field 'isAttention'", TextView.class);
    target.userInfo = finder.findRequiredViewAsType(source, R.id.user_info, "field 'userInfo'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.buttonCancle = null;
    target.avater = null;
    target.name = null;
    target.islive = null;
    target.sign = null;
    target.carenum = null;
    target.fans = null;
    target.isAttention = null;
    target.userInfo = null;

    // Dropping the target both releases the dialog and makes any later unbind call throw.
    this.target = null;
  }
}
