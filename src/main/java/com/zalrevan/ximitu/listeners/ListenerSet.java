/*
 * Shared static click listeners for menu and settings rows, each a single instance that any number
 * of views can reuse. Most delegate to ListenerMethod or start an activity from the application's
 * current activity. The cache, update and account-binding listeners add their own logic. None keep
 * state between clicks beyond what the application singleton holds.
 */
package com.zalrevan.ximitu.listeners;

import android.view.View;
import android.widget.TextView;

import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.zalrevan.ximitu.MyApp;
import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.activity.ThreeUserActivity;
import com.zalrevan.ximitu.activity.UserProtrolActitvity;
import com.zalrevan.ximitu.activity.video.AboutUsActivity;
import com.zalrevan.ximitu.utils.currency.DataCleanManager;
import com.zalrevan.ximitu.utils.currency.IntentToActivity;
import com.zalrevan.ximitu.utils.currency.ToastShow;
import com.zalrevan.ximitu.utils.selfupdate.UpdateUtil;

import java.io.File;

public class ListenerSet
{



    //暂未开启
    public static View.OnClickListener founction_no = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            ListenerMethod.founction_no();
        }
    };

    //返回
    public static View.OnClickListener back = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            ListenerMethod.Back();
        }
    };

    //消息中心
    public static View.OnClickListener founction_messege = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            ListenerMethod.founction_messege();
        }
    };

    //档案
    public static View.OnClickListener founction_file = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            ListenerMethod.founction_file();
        }
    };

    //钱包
    public static View.OnClickListener founction_money = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            ListenerMethod.founction_money();
        }
    };

    //我的收藏
    public static View.OnClickListener founction_collect = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            ListenerMethod.founction_collect();
        }
    };

    //订单列表
    public static View.OnClickListener founction_list = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            ListenerMethod.founction_list();
        }
    };

    //时光机
    public static View.OnClickListener founction_time = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            ListenerMethod.founction_time();
        }
    };

    //清除缓存
    public static View.OnClickListener founction_clearcache = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Works on the app's internal cache directory. The size is read as a formatted string
            // and compared with "0B" to decide whether anything is cached.
            File file = MyApp.getApp().getCacheDir();
            try
            {
                if (!DataCleanManager.getCacheSize(file).
                        equals("0B"))
                {
                    // After cleaning, the size is measured again and written into the right_tv
                    // text view found inside the clicked row, so the row shows the new size.
                    DataCleanManager.cleanInternalCache(MyApp.getApp());
                    TextView right_tv = (TextView) v.findViewById(R.id.right_tv);
                    right_tv.setText(DataCleanManager.getCacheSize(file));
                }
                else
                {
                    ToastShow.showShort(MyApp.getApp(), "暂时没有缓存数据！");
                }
                // Fresco's in-memory image caches are cleared in both branches, even when the disk
                // cache was already empty.
                ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
            }
            catch (Exception e)
            {
                // Any exception from measuring, cleaning or updating the label is printed and
                // swallowed. Steps after the failing one, including the memory-cache clear, do not
                // run.
                e.printStackTrace();
            }
        }
    };

    //版本更新
    public static View.OnClickListener founction_check = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // The isSDKUpdate flag picks the path: false runs checkUpdate, and true calls update
            // with the current activity, which is not null-checked here.
            if (!MyApp.getApp().isSDKUpdate)
            {
                UpdateUtil.getInstence().checkUpdate();
            }
            else
            {
                UpdateUtil.getInstence().update(MyApp.getApp().activity);
            }
        }
    };

    //用户协议
    public static View.OnClickListener founction_userAgreement = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (MyApp.getApp().activity != null)
            {
                IntentToActivity.intent(MyApp.getApp().activity, UserProtrolActitvity.class);
            }
        }
    };

    //关于我们
    public static View.OnClickListener founction_aboutus = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (MyApp.getApp().activity != null)
            {
                IntentToActivity.intent(MyApp.getApp().activity, AboutUsActivity.class);
            }
        }
    };

    //用户反馈
    public static View.OnClickListener founction_feedback = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // The feedback page opens with a plain path and no identity query, unlike the wallet
            // and order pages.
            ListenerMethod.founction_ToWeb("", "/home/message/feedback");
        }
    };

    //绑定账户
    public static View.OnClickListener founction_bindonaccount = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // A recorded activity is needed both for the login gate and for the launch. The login
            // check then either opens ThreeUserActivity or redirects to login.
            if (MyApp.getApp().activity != null)
            {
                // The callback reads the activity again when it runs. Because founction_IsLogin
                // calls it synchronously, that is the same activity just checked.
                ListenerMethod.founction_IsLogin(new ListenerMethod.LoginCallBack()
                {
                    @Override
                    public void isLogin()
                    {
                        IntentToActivity.intent(MyApp.getApp().activity, ThreeUserActivity.class);
                    }
                });
            }
        }
    };

}
