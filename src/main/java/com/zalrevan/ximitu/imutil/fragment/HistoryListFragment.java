/*
 * Private-message list built on the NIM recent contacts fragment: it inflates its own list,
 * refills it from queryRecentContacts on every resume, and opens a one-to-one chat when a row is
 * tapped. It registers itself on the app object so updates can reach setRecentContactList, and
 * unregisters in onDestroyView, where the adapter is also dropped.
 */
package com.zalrevan.ximitu.imutil.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.recent.RecentContactsFragment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.zalrevan.ximitu.MyApp;
import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.imutil.activity.IMP2PMessageActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 消息中心“私信”：云信最近联系人，点击进入聊天
 */
public class HistoryListFragment extends RecentContactsFragment {
    private ArrayAdapter<RecentContact> adapter;
    /**
     * Used by getView to show each row's time in month-day hour:minute form.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

    public static HistoryListFragment newInstance(String info) {
        Bundle args = new Bundle();
        HistoryListFragment fragment = new HistoryListFragment();
        args.putString("info", info);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_history_list, container, false);
        ListView listView = (ListView) rootView.findViewById(R.id.history_list);
        listView.setEmptyView(rootView.findViewById(R.id.history_empty));
        adapter = new ArrayAdapter<RecentContact>(getActivity(), R.layout.item_history_list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses recycled rows and inflates only when none is given; child views are
                // looked up again on every bind.
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_history_list, parent, false);
                }
                RecentContact contact = getItem(position);
                ((TextView) convertView.findViewById(R.id.history_name)).setText(IMP2PMessageActivity.getName(contact.getContactId()));
                ((TextView) convertView.findViewById(R.id.history_time)).setText(format.format(new Date(contact.getTime())));
                ((TextView) convertView.findViewById(R.id.history_content)).setText(contact.getContent());
                return convertView;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IMP2PMessageActivity.start(getActivity(), adapter.getItem(position).getContactId());
            }
        });
        // Stored on the app object; onDestroyView clears it only if it still points to this
        // fragment.
        MyApp.getApp().recentContactsFragment = this;
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> result, Throwable exception) {
                // The callback can arrive after onDestroyView has nulled the adapter, and that
                // case is skipped; otherwise the whole list is replaced in the order returned.
                if (result != null && adapter != null) {
                    adapter.clear();
                    adapter.addAll(result);
                }
            }
        });
    }

    /**
     * 有变动的联系人移到最前
     */
    @Override
    public void setRecentContactList(List<RecentContact> changed) {
        // For each changed contact, every entry with the same contact id is removed, scanning
        // backward so removals do not shift entries not yet checked, and the new entry goes to the
        // top; with changes A then B, B ends up first.
        for (RecentContact contact : changed) {
            for (int i = adapter.getCount() - 1; i >= 0; i--) {
                if (adapter.getItem(i).getContactId().equals(contact.getContactId())) {
                    adapter.remove(adapter.getItem(i));
                }
            }
            adapter.insert(contact, 0);
        }
    }

    @Override
    public void onDestroyView() {
        // Clears the app reference only if a newer fragment has not replaced it.
        if (MyApp.getApp().recentContactsFragment == this) {
            MyApp.getApp().recentContactsFragment = null;
        }
        // Dropping the adapter makes a late query callback do nothing.
        adapter = null;
        super.onDestroyView();
    }
}
