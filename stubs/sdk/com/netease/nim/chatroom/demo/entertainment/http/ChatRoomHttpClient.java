package com.netease.nim.chatroom.demo.entertainment.http;

import com.netease.nimlib.NimCloud;

/** Stand-in for the NIM chatroom demo's ChatRoomHttpClient (the demo's room server): rooms are numbered in memory. */
public class ChatRoomHttpClient {
    private static final ChatRoomHttpClient instance = new ChatRoomHttpClient();
    private int lastRoomId;

    public interface ChatRoomHttpCallback<T> {
        void onSuccess(T t);

        void onFailed(int code, String errorMsg);
    }

    public static class EnterRoomParam {
        public final String roomId;

        EnterRoomParam(String roomId) {
            this.roomId = roomId;
        }
    }

    public static ChatRoomHttpClient getInstance() {
        return instance;
    }

    /** the host opens a new room */
    public void masterEnterRoom(String account, String ext, boolean isVideo, final ChatRoomHttpCallback<EnterRoomParam> callback) {
        final EnterRoomParam param = new EnterRoomParam("" + (++lastRoomId));
        NimCloud.post(() -> callback.onSuccess(param));
    }

    /** a viewer enters room roomId */
    public void studentEnterRoom(String account, final String roomId, final ChatRoomHttpCallback<EnterRoomParam> callback) {
        NimCloud.post(() -> callback.onSuccess(new EnterRoomParam(roomId)));
    }
}
