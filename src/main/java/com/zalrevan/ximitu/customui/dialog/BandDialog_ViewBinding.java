/*
 * Binds the four input and button fields of BandDialog to views by id when constructed, and clears
 * them again on unbind.
 */
package com.zalrevan.ximitu.customui.dialog;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zalrevan.ximitu.R;

public class BandDialog_ViewBinding<T extends BandDialog> implements Unbinder {
  protected T target;

  public BandDialog_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or holds another view type, and the
    // quoted field name appears in that error.
    target.bandPhone = finder.findRequiredViewAsType(source, R.id.band_phone, "field 'bandPhone'", EditText.class);
    target.bandCode = finder.findRequiredViewAsType(source, R.id.band_code, "field 'bandCode'", EditText.class);
    target.getCode = finder.findRequiredViewAsType(source, R.id.get_code, "field 'getCode'", TextView.class);
    target.bandbutton = finder.findRequiredViewAsType(source, R.id.bandbutton, "field 'bandbutton'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // unbind works once. A second call throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bandPhone = null;
    target.bandCode = null;
    target.getCode = null;
    target.bandbutton = null;

    this.target = null;
  }
}
