/*
 * Starts live rooms for a host Activity, which is used for every toast, activity launch and
 * finish. masterEnterRoom asks ChatRoomHttpClient to enter a room as host, sending a JSON
 * extension that holds the chat type and a newly generated meeting name, and reports the outcome
 * through CallBack. createChannel creates an AVChat room with a given meeting name and then opens
 * MyLiveActivity with the room id and push URL from the LiveBean. enterRoom opens the audience
 * screen straight away, with no network call. None of these methods checks whether another has run
 * first.
 */
package com.zalrevan.ximitu.liveutil;

import android.app.Activity;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zalrevan.ximitu.utils.currency.StringUtil;
import com.netease.nim.chatroom.demo.base.util.log.LogUtil;
import com.netease.nim.chatroom.demo.entertainment.activity.LiveModeChooseActivity;
import com.netease.nim.chatroom.demo.entertainment.http.ChatRoomHttpClient;
import com.netease.nim.demo.DemoCache;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.zalrevan.ximitu.MyApp;
import com.zalrevan.ximitu.bean.httpbean.LiveBean;
import com.zalrevan.ximitu.liveutil.activity.MyAudienceActivity;
import com.zalrevan.ximitu.liveutil.activity.MyLiveActivity;
import com.zalrevan.ximitu.utils.currency.MyLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CreatLiveUtil
{
    /**
     * Log entries from this class are tagged with LiveModeChooseActivity's simple name, not this
     * class's name.
     */
    private final String TAG = LiveModeChooseActivity.class.getSimpleName();
    Activity activity;

    public CreatLiveUtil(Activity activity)
    {
        this.activity = activity;
    }

    /**
     * A new meeting name is generated on every call, so two calls never share one; callBack.finish
     * runs once per request, with true on success and false on failure.
     */
    public void masterEnterRoom(boolean isVideoMode, CallBack callBack)
    {
        Map<String,Object> ext=new HashMap<>();
        // The AVChatType value is stored as "type" in the extension JSON, so the server can tell
        // video rooms from audio rooms.
        ext.put("type", isVideoMode ? AVChatType.VIDEO.getValue() : AVChatType.AUDIO.getValue());
        String meetingName=StringUtil.get36UUID();
        ext.put("meetingName",meetingName);
        JSONObject jsonObject = null;
        try
        {
            jsonObject = parseMap(ext);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        ChatRoomHttpClient.getInstance().masterEnterRoom(DemoCache.getAccount(),
                jsonObject.toString(), isVideoMode, new ChatRoomHttpClient.ChatRoomHttpCallback<ChatRoomHttpClient.EnterRoomParam>()
                {
                    @Override
                    public void onSuccess(ChatRoomHttpClient.EnterRoomParam enterRoomParam)
                    {
                        // The meeting name is captured from the enclosing method, so the log ties
                        // this response to the name that was sent.
                        MyLog.I(MyApp.getLog()+"meetingName="+meetingName+"  enterRoomParam=="+ JSON.toJSONString(enterRoomParam));
                        callBack.finish(true);
                    }

                    @Override
                    public void onFailed(int code, String errorMsg)
                    {
                        // finish(false) is called before the toast is shown, so the caller can
                        // react before the user sees the error code and message.
                        callBack.finish(false);
                        Toast.makeText(activity, "创建直播间失败，code:" + code + ", errorMsg:" + errorMsg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    public interface CallBack
    {
        public void finish(boolean isSuccess);
    }

    private void fetchLiveUrl(CallBack callBack, boolean isVideoMode, String meetingName, String roomId, String url)
    {
        ChatRoomHttpClient.getInstance().studentEnterRoom(DemoCache.getAccount(), roomId, new ChatRoomHttpClient.ChatRoomHttpCallback<ChatRoomHttpClient.EnterRoomParam>()
        {
            @Override
            public void onSuccess(ChatRoomHttpClient.EnterRoomParam enterRoomParam)
            {
                callBack.finish(true);
            }

            @Override
            public void onFailed(int code, String errorMsg)
            {
                // A code of -1 gets a message saying the server could not be reached; any other
                // code shows both the code and the server's error message.
                if (code == -1)
                {
                    Toast.makeText(activity, "无法连接服务器, code=" + code, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Toast.makeText(activity, "观众进入房间失败, code=" + code + ", errorMsg:" + errorMsg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The room id and push URL given to MyLiveActivity come from bean, not from the AVChat reply.
     */
    public void createChannel(boolean isVideoMode, String meetingName, LiveBean bean)
    {
        MyLog.I(MyApp.getLog()+"开始 createChannel");
        AVChatManager.getInstance().createRoom(meetingName, null, new AVChatCallback<AVChatChannelInfo>()
        {
            @Override
            public void onSuccess(AVChatChannelInfo avChatChannelInfo)
            {
                MyLog.I(MyApp.getLog()+"登录直播间");
                MyLiveActivity.start(activity, meetingName, bean.getRoom_id(), bean.getPushUrl(), isVideoMode, true,bean);
                activity.finish();
            }

            @Override
            public void onFailed(int code)
            {
                // Failure code 417 is logged as "create room 417, enter room" and handled like
                // success: the live screen opens and the host activity finishes. Any other code
                // only logs and shows a toast, so the host activity stays open.
                if (code == 417)
                {
                    LogUtil.e(TAG, "create room 417, enter room");
                    MyLog.I(MyApp.getLog()+"登录直播间"+bean.getRoom_id());
                    MyLiveActivity.start(activity, meetingName, bean.getRoom_id(), bean.getPushUrl(), isVideoMode, true,bean);
                    activity.finish();
                }
                else
                {
                    MyLog.I(MyApp.getLog()+"登录直播间create room failed, code:" + code);
                    LogUtil.e(TAG, "create room failed, code:" + code);
                    Toast.makeText(activity, "创建直播失败！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onException(Throwable throwable)
            {
                // The throwable's message is logged and shown to the user; the host activity is
                // not finished.
                MyLog.I(MyApp.getLog()+"登录直播间异常："+throwable.getMessage());
                Toast.makeText(activity, "登录直播间异常："+throwable.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    // convert the map to a JSONObject
    private JSONObject parseMap(Map<String, Object> map) throws JSONException
    {
        // A null map yields null rather than an empty object.
        JSONObject obj = null;
        if (map != null)
        {
            obj = new JSONObject();
            Iterator<Map.Entry<String, Object>> ir = map.entrySet().iterator();
            while (ir.hasNext())
            {
                Map.Entry<String, Object> entry = ir.next();
                // String.valueOf makes the key a String even when the map holds a null key, which
                // becomes "null".
                String key = String.valueOf(entry.getKey());
                Object value = entry.getValue();
                // Entries are copied in the map's iteration order; for a HashMap that order is
                // unspecified, so the JSON key order can vary.
                obj.put(key, value);
            }
        }
        return obj;
    }

    /**
     * Only launches MyAudienceActivity with the room id and bean; the host activity is not
     * finished here.
     */
    public void enterRoom(String roomid, LiveBean bean)
    {
        MyAudienceActivity.start(activity, roomid,bean);
    }
}
