/*
 * Shows a swipeable sequence of welcome images with a row of dot indicators, then sends the user
 * on to login or the main screen. onCreate fixes the image list and calls initView, which builds
 * one cropped ImageView and one dot per image, hands the views to WelcomePagerAdapter and reopens
 * on the page kept in the static MyApp.currPoint. onPageSelected writes the current page back into
 * MyApp.currPoint and recolours the dots, and the two exits to MainActivity reset it to -1, so a
 * later visit starts on the first page.
 */
package com.zalrevan.ximitu.activity.login;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrevan.ximitu.activity.common.BaseActivity;
import com.zalrevan.ximitu.MyApp;
import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.activity.MainActivity;
import com.zalrevan.ximitu.utils.currency.IntentToActivity;
import com.zalrevan.ximitu.utils.currency.MyLog;
import com.zalrevan.ximitu.utils.pageboot.WelcomePagerAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class BootPageActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private Context                 context;
    private ViewPager viewPager;
    private ArrayList<View> views;
    private PagerAdapter               pagerAdapter;
    private TextView[]              indicators = null;
    private LinearLayout indicatorLayout;

    private TextView                startButton;
    private TextView left_Button;
    private TextView experience_Button;
    private int[] images;
    private LinearLayout layout_item;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bootpage);
        context = this;

        // Each resource here yields one page and one indicator dot, so this array's order is the
        // swipe order and its length sets the dot count.
        images = new int[] { R.mipmap.welcome_02, R.mipmap.welcome_03,
                R.mipmap.welcome_04 };
        initView();
    }

    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.viewpage);

        startButton = (TextView) findViewById(R.id.start_Button);
        left_Button = (TextView) findViewById(R.id.left_Button);
        experience_Button = (TextView) findViewById(R.id.experience_Button);
        indicatorLayout = (LinearLayout) findViewById(R.id.indicator);

        layout_item = (LinearLayout) findViewById(R.id.layout_item);
        layout_item.setVisibility(View.VISIBLE);

        views = new ArrayList<View>();
        // Sized from images before the loop, so indicators[i] pairs with views.get(i).
        indicators = new TextView[images.length];

        for (int i = 0; i < images.length; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setImageBitmap(readBitMap(this, images[i]));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            views.add(imageView);
            indicators[i] = new TextView(context);
            indicators[i].setBackgroundResource(R.drawable.circular_white_all);
            indicators[i].setGravity(Gravity.CENTER);
            // Only the first dot starts red, matching page 0 before any swipe; onPageSelected
            // handles the colouring after that.
            if (i == 0) {
                indicators[i]
                        .setBackgroundResource(R.drawable.circular_red_all);
            }
            // Each 26 by 26 pixel dot is followed by a transparent view of the same size that acts
            // as a gap, so three images give six children in the indicator row.
            indicatorLayout.addView(indicators[i], 26, 26);
            View v =new View(this);
            v.setBackgroundColor(getResources().getColor(R.color.transparent));
            indicatorLayout.addView(v, 26,26);
        }

        pagerAdapter = new WelcomePagerAdapter(views);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);

        // -1 means no saved page, as set by onClick before leaving, so it maps to the first page.
        if (MyApp.currPoint == -1) {
            MyApp.currPoint = 0;
        }

        if (MyApp.currPoint <= views.size())
            viewPager.setCurrentItem(MyApp.currPoint);
    }

    /**
     * Decodes the raw resource with RGB_565, two bytes per pixel instead of four for ARGB_8888,
     * halving memory for full-screen images. A failed close is ignored and the bitmap is still
     * returned, which is null if decoding failed.
     */
    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        // 获取资源图片
        InputStream is = context.getResources().openRawResource(resId);
        Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
        try {
            is.close();
        } catch (IOException e) {
        }
        return bitmap;
    }

    /**
     * The login path leaves MyApp.currPoint as it is, while both paths to MainActivity reset it to
     * -1 so the guide starts again at page one.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.start_Button){
            MyLog.I(MyApp.getLog()+"跳转到登录页：boot");
            IntentToActivity.intentFinish(this, LoginActivity.class);
        }
        else if (v.getId() ==  R.id.left_Button) {
            MyApp.currPoint = -1;
            IntentToActivity.intentFinish(this, MainActivity.class);
        }

        else if (v.getId() == R.id.experience_Button) {
            MyApp.currPoint = -1;
            IntentToActivity.intentFinish(this, MainActivity.class);
        }


    }


    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // Stores the page so initView can reopen on it; the selected dot ends red and every other
        // dot white.
        MyApp.currPoint = arg0;
        layout_item.setVisibility(View.VISIBLE);
        for (int i = 0; i < indicators.length; i++) {
            indicators[arg0].setBackgroundResource(R.drawable.circular_red_all);
            if (arg0 != i) {
                indicators[i].setBackgroundResource(R.drawable.circular_white_all);
            }
        }
    }

}
