package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.NimCloud;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;

import java.util.HashSet;
import java.util.Set;

/** Stand-in for NIM SDK's AVChatManager: multi-party rooms kept in memory; a name already taken fails with 417. */
public class AVChatManager {
    private static final AVChatManager instance = new AVChatManager();
    private final Set<String> rooms = new HashSet<>();

    public static AVChatManager getInstance() {
        return instance;
    }

    public void createRoom(String roomName, String extraMessage, final AVChatCallback<AVChatChannelInfo> callback) {
        final boolean created = rooms.add(roomName);
        NimCloud.post(() -> {
            if (created) callback.onSuccess(new AVChatChannelInfo());
            else callback.onFailed(417);
        });
    }
}
