package com.netease.nimlib;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for NetEase's IM cloud (it can't be reached): for the whole process it keeps who is signed in,
 * the user info each account set, and every message sent between accounts; observers hear on the main looper.
 */
public class NimCloud {
    public static String account;//signed-in account, null when signed out
    public static int kickedClientType;
    public static final List<IMMessage> messages = new ArrayList<>();
    public static final Map<String, Map<UserInfoFieldEnum, Object>> users = new HashMap<>();
    public static final List<Observer<StatusCode>> statusObservers = new ArrayList<>();
    public static final List<Observer<List<RecentContact>>> recentObservers = new ArrayList<>();
    public static final List<Observer<List<IMMessage>>> receiveObservers = new ArrayList<>();

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static <T> void observe(List<Observer<T>> list, Observer<T> observer, boolean register) {
        list.remove(observer);
        if (register) list.add(observer);
    }

    public static <T> void tell(List<Observer<T>> list, final T event) {
        for (final Observer<T> o : new ArrayList<>(list)) post(() -> o.onEvent(event));
    }

    public static String name(String account) {
        Map<UserInfoFieldEnum, Object> u = users.get(account);
        return u == null ? null : (String) u.get(UserInfoFieldEnum.Name);
    }

    /** A message reaches the cloud: it is kept, and the signed-in side (sender or receiver) hears of it. */
    public static void send(IMMessage m) {
        messages.add(m);
        if (m.getSessionId().equals(account)) tell(receiveObservers, Collections.singletonList(m));
        RecentContact r = recent(m);
        if (r != null) tell(recentObservers, Collections.singletonList(r));
    }

    /** The signed-in account's recent contact this message makes, or null if it is not theirs. */
    static RecentContact recent(IMMessage m) {
        if (m.getFromAccount().equals(account)) return new RecentContact(m.getSessionId(), m);
        return m.getSessionId().equals(account) ? new RecentContact(m.getFromAccount(), m) : null;
    }

    /** The signed-in account's recent contacts (last message with each), newest first. */
    public static List<RecentContact> recents() {
        Map<String, RecentContact> map = new LinkedHashMap<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            RecentContact r = recent(messages.get(i));
            if (r != null && !map.containsKey(r.getContactId())) map.put(r.getContactId(), r);
        }
        return new ArrayList<>(map.values());
    }

    /** Messages between the signed-in account and contact, oldest first. */
    public static List<IMMessage> between(String contact) {
        List<IMMessage> list = new ArrayList<>();
        for (IMMessage m : messages) {
            RecentContact r = recent(m);
            if (r != null && r.getContactId().equals(contact)) list.add(m);
        }
        return list;
    }

    /** Another client of type clientType signs in with this account: this one is put offline. */
    public static void kick(int clientType) {
        kickedClientType = clientType;
        account = null;
        tell(statusObservers, StatusCode.KICKOUT);
    }
}
