package com.netease.nim.chatroom.demo.entertainment.activity;

import android.app.Activity;

/** Stand-in for the NIM chatroom demo's LiveModeChooseActivity (only its name is used, as a log tag). */
public class LiveModeChooseActivity extends Activity {
}
