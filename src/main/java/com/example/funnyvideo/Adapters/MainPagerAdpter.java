/*
 * Keeps the home screen's tab pages in two parallel lists that addFrag fills together, one
 * fragment and one title per tab. The pager reads them by position, so getItem and getPageTitle
 * use the same index and each title stays paired with its fragment.
 */
package com.example.funnyvideo.Adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's tab pages, each with its title.
 */
public class MainPagerAdpter extends FragmentPagerAdapter {
    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();

    public MainPagerAdpter(FragmentManager manager) {
        // With this behaviour only the page on screen is resumed; the other pages are held at the
        // started state.
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /**
     * addFrag is the only writer of either list, so both lists always have the same length and
     * order.
     */
    public void addFrag(Fragment fragment, String title) {
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from the fragment list alone.
        return mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitleList.get(position);
    }
}
