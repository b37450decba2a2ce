/*
 * Pager adapter that serves fragments from a caller-supplied list by position. The adapter keeps
 * the given list reference, so that list's size and order decide the pages.
 */
package com.elrolor.ysdinghuo.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.elrolor.ysdinghuo.BaseFragment;

import java.util.List;

public class FragmentViewPagerAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> fragments;

    public FragmentViewPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
