/*
 * Finds six required views in a PublicActivity's source by resource id and assigns them to the
 * activity's fields, then nulls those fields on unbind. The constructor does all the binding, so
 * unbind only undoes it.
 */
package com.zalrevan.ximitu.activity.common;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.customui.common.SimpleTextCircleView;

public class PublicActivity_ViewBinding<T extends PublicActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, and its null state is what marks the bindings as
   * cleared.
   */
  protected T target;

  public PublicActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required, and the quoted string names the field in the failure reported when
    // the id is absent or the view has another type.
    target.layoutItem = finder.findRequiredViewAsType(source, R.id.layout_item, "field 'layoutItem'", RelativeLayout.class);
    target.image1 = finder.findRequiredViewAsType(source, R.id.image_1, "field 'image1'", SimpleTextCircleView.class);
    target.image2 = finder.findRequiredViewAsType(source, R.id.image_2, "field 'image2'", SimpleTextCircleView.class);
    target.image3 = finder.findRequiredViewAsType(source, R.id.image_3, "field 'image3'", SimpleTextCircleView.class);
    target.image4 = finder.findRequiredViewAsType(source, R.id.image_4, "field 'image4'", SimpleTextCircleView.class);
    target.mBlurredImageHeader = finder.findRequiredViewAsType(source, R.id.blurred_image_header, "field 'mBlurredImageHeader'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call stops here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layoutItem = null;
    target.image1 = null;
    target.image2 = null;
    target.image3 = null;
    target.image4 = null;
    target.mBlurredImageHeader = null;

    // Dropping the reference lets the activity be released and makes any later unbind hit the
    // check above.
    this.target = null;
  }
}
