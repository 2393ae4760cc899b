package com.taobao.accs;

import android.content.Context;

/** Stand-in for ACCS (UMeng push's channel): only its app context is used; set by com.umeng.message.PushAgent. */
public class ACCSManager {
    public static Context mContext;
}
