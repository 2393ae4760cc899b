/*
 * Shows a dialog, 250dp wide, that offers two choices and forwards them to a registered
 * OnItemClickListener as album or camera callbacks. The constructor inflates and binds the layout,
 * wires the two click handlers, then sets the window width. The dialog itself never acts on a
 * choice and does not dismiss when an option is clicked.
 */
package com.zalrevan.ximitu.popwindow;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.utils.common.ScreenUtils;

public class ImageSelectorPopwindow extends Dialog {


    /**
     * This field is public, so it can be set directly or through setOnItemClickListener. It is
     * read at click time, so setting it after construction still takes effect.
     */
    public OnItemClickListener onItemClickListener;
    @BindView(R.id.form_ablum)
    TextView mFormAblum;
    @BindView(R.id.from_camera)
    TextView mFormCamera;

    public ImageSelectorPopwindow(Context context) {
        super(context, R.style.customDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.image_selector_item_list, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        initView();

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The width is applied after setContentView, converting 250dp to pixels for the screen
        // density.
        params.width = ScreenUtils.dip2px(250);
        getWindow().setAttributes(params);
    }

    private void initView() {
        mFormAblum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks made before a listener is set are ignored.
                if (onItemClickListener != null)
                    onItemClickListener.onClickFromAlbum();
            }
        });
        mFormCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null)
                    onItemClickListener.onClickFromCamera();
            }
        });
    }

    @Override
    public void show() {
        super.show();

    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onClickFromAlbum();

        void onClickFromCamera();
    }


}
