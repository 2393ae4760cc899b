/*
 * Runs a one-to-one text chat through the NIM SDK with the account named by the "account" intent
 * extra. onCreate titles the screen with that contact's nickname, loads stored history into an
 * ArrayAdapter and registers an observer that appends incoming messages from the contact. send
 * appends an outgoing message only after the SDK reports success. The static mContactId names the
 * contact whose chat is in front: it is set on create and resume, and cleared on destroy only
 * while it still names this screen's contact.
 */
package com.zalrevan.ximitu.imutil.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.activity.OthersHomeActivity;
import com.zalrevan.ximitu.activity.common.BaseActivity;
import com.zalrevan.ximitu.utils.currency.ToastShow;

import java.util.List;

/**
 * 私信：与云信账号 account 的单聊
 */
public class IMP2PMessageActivity extends BaseActivity {
    /**
     * 当前聊天对象的云信账号，不在聊天时为null
     */
    public static String mContactId;
    /**
     * 本界面聊天对象的云信账号（后开的聊天界面不改变它）
     */
    private String account;

    /**
     * Holds both directions of the conversation in arrival order; getView decides left or right
     * per message.
     */
    private ArrayAdapter<IMMessage> adapter;
    private EditText editMessage;

    public static void start(Context context, String contactId) {
        Intent intent = new Intent(context, IMP2PMessageActivity.class);
        intent.putExtra("account", contactId);
        context.startActivity(intent);
    }

    /**
     * 云信账号的昵称，没有时用账号
     */
    public static String getName(String account) {
        // Falls back to the raw account when the SDK has no profile or the profile's name is
        // empty.
        NimUserInfo user = NIMClient.getService(UserService.class).getUserInfo(account);
        return user == null || TextUtils.isEmpty(user.getName()) ? account : user.getName();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_im_p2p_message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both fields are set together; account stays fixed for this screen, while mContactId may
        // later be overwritten by another chat screen.
        mContactId = account = getIntent().getStringExtra("account");
        TextView title = (TextView) findViewById(R.id.im_title);
        title.setText(getName(account));
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //对方主页
                startActivity(new Intent(IMP2PMessageActivity.this, OthersHomeActivity.class).putExtra("accid", account));
            }
        });
        editMessage = (EditText) findViewById(R.id.im_edit);
        adapter = new ArrayAdapter<IMMessage>(this, R.layout.item_im_message) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The cast relies on the row layout being a single TextView, because an
                // ArrayAdapter built with only a layout id treats the whole row as its text view.
                TextView view = (TextView) super.getView(position, convertView, parent);
                IMMessage message = getItem(position);
                view.setText(message.getContent());
                //对方的消息靠左，自己的靠右
                view.setGravity(message.getFromAccount().equals(account) ? Gravity.LEFT : Gravity.RIGHT);
                return view;
            }
        };
        ((ListView) findViewById(R.id.im_message_list)).setAdapter(adapter);
        // History loads once here; a null result leaves the list as it is, and the result code is
        // not examined.
        NIMClient.getService(MsgService.class).queryMessageList(account, SessionTypeEnum.P2P, 0, 100)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        if (result != null) {
                            adapter.addAll(result);
                        }
                    }
                });
        // Registering with true is undone with false in onDestroy so the observer does not outlive
        // this screen.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(receiveObserver, true);
        findViewById(R.id.im_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    Observer<List<IMMessage>> receiveObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            for (IMMessage message : messages) {
                // Messages from any other sender are dropped, so each open chat screen shows only
                // its own contact.
                if (message.getFromAccount().equals(account)) {
                    adapter.add(message);
                }
            }
        }
    };

    private void send() {
        String text = editMessage.getText().toString();
        // Whitespace-only input is rejected, but the untrimmed text is what gets sent.
        if (TextUtils.isEmpty(text.trim())) {
            ToastShow.showShort(this, "消息不能为空！");
            return;
        }
        final IMMessage message = MessageBuilder.createTextMessage(account, SessionTypeEnum.P2P, text);
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                // Only code 200 counts as success; on any other code the message is not listed and
                // the text stays in the box for a retry.
                if (code == 200) {
                    adapter.add(message);
                    editMessage.setText("");
                } else {
                    ToastShow.showShort(IMP2PMessageActivity.this, "发送失败！");
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mContactId = account;//回到本界面时，当前聊天对象是本界面的
    }

    @Override
    protected void onDestroy() {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(receiveObserver, false);
        // If chat B was opened on top of chat A and A is then destroyed, mContactId is B, not A,
        // so it is kept.
        if (TextUtils.equals(mContactId, account)) {
            mContactId = null;
        }
        super.onDestroy();
    }
}
