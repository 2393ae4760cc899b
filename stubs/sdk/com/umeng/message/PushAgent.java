package com.umeng.message;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.taobao.accs.ACCSManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for UMeng push's PushAgent (the push cloud can't be reached): register() gives a generated device token,
 * aliases are kept per type, and deliver() hands a pushed message to the service class the app set.
 */
public class PushAgent {
    private static PushAgent instance;
    private final Context context;
    private final Map<String, Set<String>> aliases = new HashMap<>();
    private volatile String registrationId = "";
    private Class<?> serviceClass;

    private PushAgent(Context context) {
        this.context = context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new PushAgent(app);
            ACCSManager.mContext = app;
        }
        return instance;
    }

    /**
     * Entry point for simulating a push arriving: the message (UMeng's JSON, e.g.
     * {"body":{"title":..,"text":..,"custom":..}}) goes to the app's push service as extra "body".
     * alias null: a push to this device; otherwise only delivered when the device holds that alias.
     */
    public static boolean deliver(Context context, String alias, String body) {
        PushAgent agent = getInstance(context);
        boolean held = alias == null;
        for (Set<String> names : agent.aliases.values()) held |= names.contains(alias);
        if (!held || agent.serviceClass == null) return false;
        agent.context.startService(new Intent(agent.context, agent.serviceClass).putExtra("body", body));
        return true;
    }

    public void register(final IUmengRegisterCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (registrationId.length() == 0) registrationId = UUID.randomUUID().toString().replace("-", "");
                callback.onSuccess(registrationId);
            }
        });
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public void setPushIntentServiceClass(Class<?> clazz) {
        serviceClass = clazz;
    }

    private Set<String> aliases(String type) {
        Set<String> names = aliases.get(type);
        if (names == null) aliases.put(type, names = new HashSet<>());
        return names;
    }

    /**
     * Success is reported at once on the caller's thread; UMeng's agent reports its server's
     * answer to the callback later.
     */
    public void addAlias(String alias, String type, UTrack.ICallBack callBack) {
        aliases(type).add(alias);
        callBack.onMessage(true, "");
    }

    public void addExclusiveAlias(String alias, String type, UTrack.ICallBack callBack) {
        aliases(type).clear();
        addAlias(alias, type, callBack);
    }

    public void removeAlias(String alias, String type, UTrack.ICallBack callBack) {
        aliases(type).remove(alias);
        callBack.onMessage(true, "");
    }

    //messages go to the app's own service, so the stand-in shows no notifications of its own:
    //these display settings and the click handler have nothing to act on
    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
    }

    public void setDebugMode(boolean debug) {
    }

    public void setDisplayNotificationNumber(int number) {
    }

    public void setNotificationPlaySound(int mode) {
    }

    public void setNotificationPlayLights(int mode) {
    }

    public void setNotificationPlayVibrate(int mode) {
    }

    /**
     * Does nothing here; UMeng's agent records the app launch for its statistics.
     */
    public void onAppStart() {
    }
}
