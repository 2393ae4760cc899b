/*
 * Copies five views from the layout into the activity's fields by resource id, each cast to the
 * field's type, and nulls them again on unbind. The binding keeps the target only until unbind
 * clears it, so a second unbind call throws IllegalStateException.
 */
package com.zalrevan.ximitu.activity;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zalrevan.ximitu.R;

public class MyCollectionActivity_ViewBinding<T extends MyCollectionActivity> implements Unbinder {
  protected T target;

  public MyCollectionActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted field name is passed as the description that findRequiredViewAsType uses in its
    // error when the view is missing or of the wrong type.
    target.buttonSina = finder.findRequiredViewAsType(source, R.id.button_sina, "field 'buttonSina'", RadioButton.class);
    target.buttonRecommend = finder.findRequiredViewAsType(source, R.id.button_recommend, "field 'buttonRecommend'", RadioButton.class);
    target.buttonSelect = finder.findRequiredViewAsType(source, R.id.button_select, "field 'buttonSelect'", RadioGroup.class);
    target.seedPager = finder.findRequiredViewAsType(source, R.id.seeding_page, "field 'seedPager'", ViewPager.class);
    target.cancle = finder.findRequiredViewAsType(source, R.id.idea_cancal, "field 'cancle'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.buttonSina = null;
    target.buttonRecommend = null;
    target.buttonSelect = null;
    target.seedPager = null;
    target.cancle = null;

    // Clearing target is what makes a repeated unbind hit the exception above.
    this.target = null;
  }
}
