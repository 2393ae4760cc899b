/*
 * Shows the signed-in user's profile screen, with avatar, name, sex icon, signature and counts,
 * plus a menu of entries built from DataUtil items. onCreateView first fills the views from the
 * profile cached in MyApp, then asks the server for a fresh copy, which replaces the cache and
 * repaints the views. setListview wires the click handlers and builds the menu, and it also
 * creates the inflater that addItem and refreshData rely on, so it must run before either of them.
 * refreshData can be called later to redraw the menu with a red-point tip and reload the profile.
 */
package com.zalrevan.ximitu.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.ximitu.MyApp;
import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.activity.MyFansActivity;
import com.zalrevan.ximitu.activity.MyInfoActivity;
import com.zalrevan.ximitu.activity.MyShortVideoActivity;
import com.zalrevan.ximitu.activity.MyWatchActivity;
import com.zalrevan.ximitu.activity.MyWeiboActivity;
import com.zalrevan.ximitu.activity.common.SettingActivity;
import com.zalrevan.ximitu.bean.appbean.MyFraItemBean;
import com.zalrevan.ximitu.bean.appbean.UserInfoBean;
import com.zalrevan.ximitu.bean.appbean.WeiboImageBean;
import com.zalrevan.ximitu.ui.weibo.activity.ImageDetailsActivity;
import com.zalrevan.ximitu.utils.DataUtil;
import com.zalrevan.ximitu.utils.MString;
import com.zalrevan.ximitu.utils.common.RedPointUtil;
import com.zalrevan.ximitu.utils.currency.HttpUrl;
import com.zalrevan.ximitu.utils.currency.IntentToActivity;
import com.zalrevan.ximitu.utils.currency.StringUtil;
import com.zalrevan.ximitu.utils.fastjson.FastJsonUtil;
import com.zalrevan.ximitu.utils.http.OkHttpUtil;
import com.zalrevan.ximitu.utils.imageutil.UriUtil;

import java.util.ArrayList;
import java.util.List;

public class MeFragment extends BaseFragment {

    @BindView(R.id.btn_setting)
    ImageView setting;

    @BindView(R.id.btn_edit)
    ImageView edit;

    @BindView(R.id.avater)
    SimpleDraweeView avater;

    @BindView(R.id.me_name)
    TextView name;

    @BindView(R.id.me_sign)
    TextView sign;

    @BindView(R.id.me_fans_count)
    TextView fansCount;

    @BindView(R.id.me_weibo_count)
    TextView weiboCount;

    @BindView(R.id.me_video_count)
    TextView videoCount;

    @BindView(R.id.me_follow_count)
    TextView followCount;

    @BindView(R.id.set_listview)
    LinearLayout setListview;

    @BindView(R.id.myfans)
    LinearLayout myFans;

    @BindView(R.id.myshortvideo)
    LinearLayout myShortVideo;

    @BindView(R.id.myweibo)
    LinearLayout myWeibo;

    @BindView(R.id.myWatch)
    RelativeLayout myWatch;

    /**
     * Profile the views and click handlers read. It starts as the cached copy and is replaced by
     * each fetch; a usable reply is also written back to MyApp.
     */
    private UserInfoBean user;

    /**
     * Created lazily in setListview and used by addItem. Any rebuild of the menu needs setListview
     * to have run first.
     */
    LayoutInflater inflater;
    private View rootView;

    /**
     * The string goes into the fragment arguments under the key "info", so it is kept if the
     * system recreates the fragment.
     */
    public static MeFragment newInstance(String info) {
        Bundle args = new Bundle();
        MeFragment fragment = new MeFragment();
        args.putString("info", info);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * The menu is only rebuilt when RedPointUtil reports at least one pending point; for example,
     * a count of 2 clears the menu and re-adds it with the tip on the first entry. The profile is
     * reloaded in every case.
     */
    public void refreshData() {
        int msgSize = RedPointUtil.getInstence().getAllPoint();
        if (msgSize > 0) {
            setListview.removeAllViews();
            refreshMsg(true);
        }
        getUsersInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout
                .fragment_me, container, false);
        ButterKnife.bind(this, rootView);
        // The cached profile is drawn straight away so the screen is not blank while the request
        // below is in flight.
        user = MyApp.getApp().userInfo.getUserInfo();
        initData(user);
        getUsersInfo();
        setListview();
        return rootView;
    }

    /**
     * 获取用户信息
     */
    private void getUsersInfo() {
        // Posts with no extra parameters. A failure is ignored, so the views keep whatever was
        // drawn last.
        OkHttpUtil.post(HttpUrl.GETUSERINFO, new OkHttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                String str = (String) response;
                str = OkHttpUtil.decodeUnicode(str);
                // A reply that is missing, or that parses to an id of 0 (such as an error body),
                // falls back to the cached profile, so the screen and cache are never overwritten
                // by it.
                user = FastJsonUtil.JsonToGetT(str, new TypeReference<UserInfoBean>() {
                });
                if (user == null || user.getId() == 0) { // 不是用户信息（如错误应答）：保留已有的
                    user = MyApp.getApp().userInfo.getUserInfo();
                }
                if (user != null) {
                    MyApp.getApp().userInfo.setUserInfo(user);
                    // The callback can arrive after the fragment is detached; isAdded keeps
                    // initData from calling getResources then.
                    if (isAdded()) initData(user);
                }
            }

            @Override
            public void onFailure(Exception ex) {

            }
        }, OkHttpUtil.getParams(null));
    }

    /**
     * Null input leaves every view unchanged.
     */
    private void initData(UserInfoBean user) {
        if (user != null) {
            fansCount.setText(String.valueOf(user.getMy_fans()));
            weiboCount.setText(String.valueOf(user.getWeibo_count()));
            videoCount.setText(String.valueOf(user.getVideo_count()));
            followCount.setText("关注  " + String.valueOf(user.getAttention_count()));
            name.setText(user.getNickname());
            // A sex value of 0 selects sex1; any other value, including unexpected ones, selects
            // sex2. The icon is drawn to the right of the name.
            if (user.getSex() == 0) {
                Drawable drawable = getResources().getDrawable(R.mipmap.sex1);
                //这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                name.setCompoundDrawables(null, null, drawable, null);
            } else {
                Drawable drawable = getResources().getDrawable(R.mipmap.sex2);
                //这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                name.setCompoundDrawables(null, null, drawable, null);
            }
            if (!StringUtil.isEmpty(user.getSigns())) {
                sign.setText(user.getSigns());
            } else {
                sign.setText("这个人很懒，什么都没留下");
            }
            // Set on every call, so each repaint replaces the previous listener rather than
            // stacking another one.
            sign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IntentToActivity.intentActivityForResult(getActivity(), MyInfoActivity.class, 0);
                }
            });
            // With no photo URL the avatar keeps its current image.
            if (user.getPhoto() != null)
                avater.setImageURI(UriUtil.getUri(user.getPhoto()));
        }
    }

    /**
     * The click handlers read the user field when they fire, not when they are set, so they see
     * the profile from the latest fetch.
     */
    public void setListview() {
        myShortVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens on tap until some profile has been loaded.
                if (user != null) {
                    Intent intent = new Intent(getActivity(), MyShortVideoActivity.class);
                    intent.putExtra("userId", user.getId());
                    startActivity(intent);
                }
            }
        });
        myWeibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (user != null) {

                    Intent intent = new Intent(getActivity(), MyWeiboActivity.class);
                    intent.putExtra("userId", user.getId());
                    startActivity(intent);
                }
            }
        });
        avater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the image viewer with a one-element list holding the avatar URL, starting
                // at position 0.
                if (user != null && user.getPhoto() != null) {
                    ArrayList<WeiboImageBean> list = new ArrayList<>();
                    WeiboImageBean bean = new WeiboImageBean();
                    bean.setPath(user.getPhoto());
                    list.add(bean);
                    Intent intent = new Intent(getActivity(), ImageDetailsActivity.class);
                    intent.putParcelableArrayListExtra("imagelist_url", list);
                    intent.putExtra("image_position", 0);
                    getActivity().startActivity(intent);
                }
            }
        });
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SettingActivity.class);
                // Started from the host activity with request code 1, so the result is delivered
                // to the activity's onActivityResult.
                getActivity().startActivityForResult(intent, 1);
            }
        });
        myFans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentToActivity.intent(getActivity(), MyFansActivity.class);
            }
        });
        myWatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentToActivity.intent(getActivity(), MyWatchActivity.class);
            }
        });
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentToActivity.intentActivityForResult(getActivity(), MyInfoActivity.class, 0);
            }
        });
        // The menu is cleared before it is filled, so calling setListview again does not duplicate
        // the entries.
        if (setListview != null) {
            setListview.removeAllViews();
            if (inflater == null)
                inflater = LayoutInflater.from(getActivity());
            refreshMsg(false);
        }
    }

    private void refreshMsg(boolean showTip) {
        List<MyFraItemBean> list = DataUtil.getMyFraItemData();
        // Only the entry at index 0 can carry the tip; all the others are added without it.
        for (int i = 0; i < list.size(); i++) {
            MyFraItemBean bean = list.get(i);
            if (i == 0) {
                if (showTip) {
                    addItem(bean, true);
                } else {
                    addItem(bean, false);
                }
            } else {
                addItem(bean, false);
            }
        }
    }

    private void addItem(MyFraItemBean bean, boolean showtip) {
        // Inflated with no parent and then appended to setListview in the order addItem is called.
        View item = inflater.inflate(R.layout.listview_item_my, null);
        RelativeLayout list_item = (RelativeLayout) item.findViewById(R.id.list_item);
        SimpleDraweeView icon = (SimpleDraweeView) item.findViewById(R.id.list_icon);
        TextView list_name = (TextView) item.findViewById(R.id.list_name);
        TextView list_num = (TextView) item.findViewById(R.id.list_num);
        ImageView tips = (ImageView) item.findViewById(R.id.msgtips);
        // When showtip is false the tip keeps the visibility it has in the layout.
        if (showtip)
            tips.setVisibility(View.VISIBLE);
        icon.setImageURI(UriUtil.getUri(MString.getInstence().LOCALIMAGEHEAD + bean.getItemResourse()));
        list_name.setText(bean.getItemName());
        // The count badge only appears for positive counts; for example, 3 shows "3", while 0 or a
        // negative value hides it.
        if (bean.getItemMessageNum() > 0) {
            list_num.setVisibility(View.VISIBLE);
            list_num.setText(bean.getItemMessageNum() + "");
        } else {
            list_num.setVisibility(View.GONE);
        }
        list_item.setOnClickListener(bean.getItemListener());
        setListview.addView(item);
    }
}
