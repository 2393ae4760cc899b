/*
 * Compound linear layout that, once its XML children are inflated, looks up a background
 * container, a drawee image and a title, then lets callers set all three in one call or one at a
 * time. Each setter checks its view for null, so a call made before inflation ends, or in a layout
 * lacking that id, changes nothing.
 */
package com.zalrevan.ximitu.customui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.utils.MString;
import com.zalrevan.ximitu.utils.imageutil.UriUtil;

public class SimpleTextCircleView extends LinearLayout {

    LinearLayout layout;
    SimpleDraweeView image;
    TextView title;

    public SimpleTextCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // The lookups run here rather than in the constructor because child views declared in XML
        // exist only after inflation finishes.
        layout = (LinearLayout) findViewById(R.id.button);
        image = (SimpleDraweeView) findViewById(R.id.image);
        title = (TextView) findViewById(R.id.title);
    }

    public void setButton(int button, int imageresourse, String text) {
        setBackgroundR(button);
        setImage(imageresourse);
        setText(text);
    }

    public void setButton2(int button, int imageresourse, String text) {
        setBackgroundR(button);
        setImage(imageresourse);
        setText(text);
    }

    public void setBackgroundR(int button) {
        if (layout != null) {
            layout.setBackgroundResource(button);
        }
    }

    public void setImage(int imageresourse) {
        if (image != null) {
            // The image is loaded by URI. The integer is appended to the LOCALIMAGEHEAD prefix and
            // the resulting string goes to UriUtil.
            image.setImageURI(UriUtil.getUri(MString.getInstence().LOCALIMAGEHEAD + imageresourse));
        }
    }

    public void setText(String text) {
        if (title != null) {
            title.setText(text);
        }
    }

}
