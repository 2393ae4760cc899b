/*
 * Supplies pager pages from a list that addFragment fills, so position n is the n-th fragment
 * added. getItem and getCount both read that list, and there is no way to remove a page.
 */
package com.zalrevan.ximitu.utils.bottomnavigationview;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragmentList = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager manager) {
        super(manager);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    /**
     * Appends to the end; the fragment's page index is the list size just before the call.
     */
    public void addFragment(Fragment fragment) {
        mFragmentList.add(fragment);
    }
}
