/*
 * Lets the user pick interest tags from a server list and posts the chosen ones. onCreate shows a
 * wait dialog and queues a message whose handler hides the dialog, requests the tag list, wires
 * the retry button and draws the tags held so far. getTagList replaces tagBeanList with the parsed
 * response and redraws the FlowLayout through addLabel and addItem, and tapping a tag toggles it
 * in selectTagList and in its checked flag. save accepts three or four selections, and saveTags
 * posts their ids, records the choice in preferences and moves to MainActivity.
 */
package com.zalrevan.ximitu.activity.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zalrevan.ximitu.utils.common.ScreenUtils;
import com.zalrevan.ximitu.MyApp;
import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.activity.MainActivity;
import com.zalrevan.ximitu.activity.common.BaseActivity;
import com.zalrevan.ximitu.bean.appbean.TagBean;
import com.zalrevan.ximitu.customui.barstyle.BarPanel;
import com.zalrevan.ximitu.customui.gridview.FlowLayout;
import com.zalrevan.ximitu.interfaces.BarInterface;
import com.zalrevan.ximitu.listeners.MClickListener;
import com.zalrevan.ximitu.utils.currency.HttpUrl;
import com.zalrevan.ximitu.utils.currency.IntentToActivity;
import com.zalrevan.ximitu.utils.currency.MyLog;
import com.zalrevan.ximitu.utils.currency.ShardPreferencesTool;
import com.zalrevan.ximitu.utils.currency.ToastShow;
import com.zalrevan.ximitu.utils.fastjson.FastJsonUtil;
import com.zalrevan.ximitu.utils.http.OkHttpUtil;

import java.util.ArrayList;
import java.util.List;

public class InterestActivity extends BaseActivity implements BarInterface {

    @BindView(R.id.id_flowlayout)
    FlowLayout idFlowlayout;
    LayoutInflater inflater;
    /**
     * tagBeanList is replaced whole by each successful fetch; selectTagList holds the tapped
     * TagBean objects in tap order and is what gets posted.
     */
    List<TagBean> tagBeanList = new ArrayList<>();
    List<TagBean> selectTagList = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_interest;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBar();
        showWaitDialog(-1,"加载中...");
        handler.sendEmptyMessage(1);
    }

    @BindView(R.id.btn_reTry)
    TextView retry;

    /**
     * Runs once the queued message is handled after onCreate returns, so bound views and the
     * dialog already exist. The addLabel call draws tagBeanList as it stands at that moment;
     * getTagList also redraws from its own success callback.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseActivity.hideWaitIngDialog();
            getTagList();
            setupLisener();
            addLabel();
        }
    };

    /**
     * Retry only refetches; a successful parse hides the button again.
     */
    private void setupLisener() {
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTagList();
            }
        });
    }

    @Override
    public void setBar() {
        BarPanel barpanel= (BarPanel)findViewById(R.id.barpanel);
        barpanel.setBar("兴趣推荐","",View.GONE,null);
        barpanel.getBack().setVisibility(View.GONE);
    }

    /**
     * Clears the layout first, so repeated calls from the handler and from each successful fetch
     * don't duplicate tags.
     */
    public void addLabel(){
        idFlowlayout.removeAllViews();
        if (inflater ==null) inflater=LayoutInflater.from(this);
        for(TagBean bean:tagBeanList){
            addItem(bean);
        }
    }

    /**
     * The tag_item layout must have a TextView at its root, since the inflated view is cast and
     * used as the tag label.
     */
    private void addItem(TagBean t) {
        View v =LayoutInflater.from(this).inflate(R.layout.tag_item,null);
        final TextView button_title= (TextView) v;
        button_title.setText(t.getName());
        button_title.setOnClickListener(new MClickListener(t,button_title,0) {
            @Override
            public void onClick(View view,Object bean,Object holldler,int position) {
                TagBean b= (TagBean) bean;
                // Membership goes by TagBean.equals. The view's selected state is set to the
                // opposite of the old checked flag before the flag is flipped, so tapping an
                // unchecked tag adds it, selects the view and marks it checked, and a second tap
                // undoes all three.
                if(!selectTagList.contains(b)){
                    selectTagList.add(b);
                }else {
                    selectTagList.remove(b);
                }
                if (b.isChecked() ){
                    ((TextView)view).setSelected(false);
                }else {
                    ((TextView)view).setSelected(true);
                }
                b.setChecked(b.isChecked()?false:true);

            }
        });
        // Shows the tag's checked state as it is when the view is built.
        button_title.setSelected(t.isChecked());

        //添加到FlowLayout中
        if (v.getLayoutParams() != null) {
            v.setLayoutParams(v.getLayoutParams());
        } else {
            // Inflating with a null parent sets no layout params, so this branch gives each tag
            // 5dp margins left, top and right and 10dp below.
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(ScreenUtils.dip2px(5), ScreenUtils.dip2px(5),
                    ScreenUtils.dip2px(5), ScreenUtils.dip2px(10));
            v.setLayoutParams(lp);
        }
        idFlowlayout.addView(v);
    }

    public void save(View v){
        // Only 3 or 4 selections are posted: with 2 the at-least-3 toast appears, with 5 the
        // at-most-4 toast.
        if (selectTagList!=null && selectTagList.size()<3){
            ToastShow.showShort(this,"亲，请至少选择3个兴趣哦");
        }else if (selectTagList!=null && selectTagList.size()>4){
            ToastShow.showShort(this,"亲，您最多选4个兴趣哦");
        }else{
            saveTags();
        }

    }

    private void saveTags() {
        OkHttpUtil.post(HttpUrl.SAVETAGS, new OkHttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                // The selectTags flag is written only after the server reports success; on failure
                // the exception message is toasted and the user stays on this screen.
                ShardPreferencesTool.saveshare("selectTags", true);

                IntentToActivity.intentFinish(MyApp.app.activity, MainActivity.class);

            }


            @Override
            public void onFailure(Exception e) {
                ToastShow.showShort(InterestActivity.this, e.getMessage());
            }
        },OkHttpUtil.getParams(getTagsParams(selectTagList)));
    }

    /**
     * Builds indexed form keys in tap order, e.g. tags with ids 7 and 12 give tags_id[0]=7 and
     * tags_id[1]=12.
     */
    private List<OkHttpUtil.Param> getTagsParams(List<TagBean> selectTagList) {
        List<OkHttpUtil.Param> list=new ArrayList<>();
        for (int i=0;i<selectTagList.size();i++){
            list.add(new OkHttpUtil.Param("tags_id["+i+"]",String.valueOf(selectTagList.get(i).getId())));
        }
        return list;
    }

    public void getTagList(){
        OkHttpUtil.get(HttpUrl.GETWEIBOTAGLIST, new OkHttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                // Unicode escapes are decoded before parsing, and the tag array is read from the
                // data field.
                String result = OkHttpUtil.decodeUnicode((String) response);
                try {
                    tagBeanList = FastJsonUtil.JsonToGetT(JSON.parseObject(result).getString("data"),
                            new TypeReference<ArrayList<TagBean>>() {});
                    // Any parse failure shows retry. A successful parse hides it even when the
                    // list is null or empty, and then addLabel is skipped, so tags already drawn
                    // stay on screen.
                    retry.setVisibility(View.GONE);
                    if(tagBeanList!=null&&tagBeanList.size()>0){
                        addLabel();

                    }
                } catch (Exception e) {
                    MyLog.I(MyApp.getLog()+"数据解析异常");
                    retry.setVisibility(View.VISIBLE);

                }
            }
            @Override
            public void onFailure(Exception e) {
                retry.setVisibility(View.VISIBLE);

            }
        });
    }


}
