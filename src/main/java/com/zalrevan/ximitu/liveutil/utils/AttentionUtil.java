/*
 * Sends follow and unfollow requests for a user id through OkHttpUtil and reports the outcome to a
 * caller-supplied callback. Both public methods follow one pattern. They build a single
 * attention_user_id form parameter and post it to an endpoint. On either outcome they hide the
 * shared wait dialog and then invoke the callback with true or false.
 */
package com.zalrevan.ximitu.liveutil.utils;

import com.zalrevan.ximitu.MyApp;
import com.zalrevan.ximitu.activity.common.BaseActivity;
import com.zalrevan.ximitu.utils.currency.HttpUrl;
import com.zalrevan.ximitu.utils.currency.ToastShow;
import com.zalrevan.ximitu.utils.http.OkHttpUtil;

import java.util.ArrayList;
import java.util.List;

public class AttentionUtil {
    /**
     * Single shared instance. It is created on the first getIntence call and reused after that.
     */
    static AttentionUtil intence;

    public static AttentionUtil getIntence() {
        if (intence == null)
            intence = new AttentionUtil();
        return intence;
    }

    /**
     * Posts to HttpUrl.ATTENTION. The callback gets true for any successful response, whatever its
     * body holds. On failure it gets false, after the exception message, when there is an
     * exception, is shown as a short toast.
     */
    public void attention(int User_id, final CallBack callBack) {
        OkHttpUtil.post(HttpUrl.ATTENTION, new OkHttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                // The wait dialog is hidden in both branches, before the callback runs.
                BaseActivity.hideWaitIngDialog();
                OkHttpUtil.decodeUnicode((String) response);
                callBack.CallBack(true);
            }

            @Override
            public void onFailure(Exception e) {
                BaseActivity.hideWaitIngDialog();
                if (e != null)
                    ToastShow.showShort(MyApp.getApp(), e.getMessage());
                callBack.CallBack(false);
            }
        }, OkHttpUtil.getParams(getPageParamsForattention(User_id)));
    }

    /**
     * Builds the form body. The id is sent as its decimal string, so 42 becomes "42".
     */
    private List<OkHttpUtil.Param> getPageParamsForattention(int User_id) {
        List<OkHttpUtil.Param> list = new ArrayList<>();
        list.add(new OkHttpUtil.Param("attention_user_id", User_id + ""));
        return list;
    }


    /**
     * Same flow as attention, but posts to HttpUrl.CANCEL_ATTENTION with the same parameter name
     * and value.
     */
    public void cancelAttention(int User_id, final CallBack callBack) {
        OkHttpUtil.post(HttpUrl.CANCEL_ATTENTION, new OkHttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                BaseActivity.hideWaitIngDialog();
                OkHttpUtil.decodeUnicode((String) response);
                callBack.CallBack(true);
            }

            @Override
            public void onFailure(Exception e) {
                BaseActivity.hideWaitIngDialog();
                if (e != null)
                    ToastShow.showShort(MyApp.getApp(), e.getMessage());
                callBack.CallBack(false);
            }
        }, OkHttpUtil.getParams(getPageParamsForCancelAttention(User_id)));
    }

    private List<OkHttpUtil.Param> getPageParamsForCancelAttention(int User_id) {
        List<OkHttpUtil.Param> list = new ArrayList<>();
        list.add(new OkHttpUtil.Param("attention_user_id", User_id + ""));
        return list;
    }

    /**
     * Receives true on a successful response and false on failure.
     */
    public interface CallBack {
        void CallBack(boolean isSuccess);
    }
}
