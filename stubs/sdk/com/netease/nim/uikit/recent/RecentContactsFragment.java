package com.netease.nim.uikit.recent;

import android.support.v4.app.Fragment;

import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/** Stand-in for NIM UIKit's RecentContactsFragment: the app's own list (imutil.fragment.HistoryListFragment) is it. */
public abstract class RecentContactsFragment extends Fragment {
    /** recent contacts that changed (from MyApp's observer) */
    public abstract void setRecentContactList(List<RecentContact> changed);
}
