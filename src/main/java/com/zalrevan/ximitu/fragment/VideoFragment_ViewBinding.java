/*
 * Fills VideoFragment's view fields from a layout source and clears them again in unbind. The
 * constructor looks up each required view by id, casts it to the field's type, and routes the
 * avatar view's clicks to target.onClick. unbind nulls every field and detaches that listener.
 * Each instance serves a single bind: unbind drops the target, so a second call throws.
 */
package com.zalrevan.ximitu.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.customui.common.SimpleTextCircleView;

public class VideoFragment_ViewBinding<T extends VideoFragment> implements Unbinder {
  protected T target;

  private View shortvideoAvatarView;

  public VideoFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.buttonVideo = finder.findRequiredViewAsType(source, R.id.button_video, "field 'buttonVideo'", RadioButton.class);
    target.buttonStream = finder.findRequiredViewAsType(source, R.id.button_stream, "field 'buttonStream'", RadioButton.class);
    target.buttonSelect = finder.findRequiredViewAsType(source, R.id.button_select, "field 'buttonSelect'", RadioGroup.class);
    target.seedPager = finder.findRequiredViewAsType(source, R.id.seeding_page, "field 'seedPager'", ViewPager.class);
    // The avatar is looked up once with the plain finder because the same view both fills a field
    // and takes the click listener; the cast to SimpleDraweeView is done separately.
    View view = finder.findRequiredView(source, R.id.shortvideo_avatar, "field 'shortvideoAvatar' and method 'onClick'");
    target.shortvideoAvatar = finder.castView(view, R.id.shortvideo_avatar, "field 'shortvideoAvatar'", SimpleDraweeView.class);
// Kept so that unbind can still remove the click listener after the target's field has been
// nulled.
shortvideoAvatarView = view;
    // Butter Knife's debouncing listener ignores repeated clicks that come in quick succession
    // before passing a click on to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.image1 = finder.findRequiredViewAsType(source, R.id.image_1, "field 'image1'", SimpleTextCircleView.class);
    target.image2 = finder.findRequiredViewAsType(source, R.id.image_2, "field 'image2'", SimpleTextCircleView.class);
    target.image3 = finder.findRequiredViewAsType(source, R.id.image_3, "field 'image3'", SimpleTextCircleView.class);
    target.image4 = finder.findRequiredViewAsType(source, R.id.image_4, "field 'image4'", SimpleTextCircleView.class);
    target.search = finder.findRequiredViewAsType(source, R.id.search, "field 'search'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call fails at once instead of
    // touching cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.buttonVideo = null;
    target.buttonStream = null;
    target.buttonSelect = null;
    target.seedPager = null;
    target.shortvideoAvatar = null;
    target.image1 = null;
    target.image2 = null;
    target.image3 = null;
    target.image4 = null;
    target.search = null;

    shortvideoAvatarView.setOnClickListener(null);
    shortvideoAvatarView = null;

    this.target = null;
  }
}
