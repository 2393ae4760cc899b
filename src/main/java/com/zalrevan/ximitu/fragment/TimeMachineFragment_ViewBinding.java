/*
 * Butter Knife binding that sets the fragment's upload button field from the upload_picture view
 * and clears it on unbind. Unbind may run only once: a second call throws IllegalStateException
 * because target is already null.
 */
package com.zalrevan.ximitu.fragment;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zalrevan.ximitu.R;

public class TimeMachineFragment_ViewBinding<T extends TimeMachineFragment> implements Unbinder {
  protected T target;

  public TimeMachineFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mUploadButton = finder.findRequiredViewAsType(source, R.id.upload_picture, "field 'mUploadButton'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mUploadButton = null;

    this.target = null;
  }
}
