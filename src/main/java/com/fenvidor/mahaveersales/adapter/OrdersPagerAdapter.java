/*
 * Supplies a view pager's fragments and tab titles from two lists filled by addFragment, where the
 * same index in each list gives a page and its title.
 */
package com.fenvidor.mahaveersales.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages appear in the order they are added; each title labels its tab.
 */
public class OrdersPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragmentList = new ArrayList<>();
    private final List<String> titleList = new ArrayList<>();

    public OrdersPagerAdapter(FragmentManager manager) {
        super(manager);
    }

    /**
     * Appends to both lists in one step so their indexes stay paired; otherwise getPageTitle would
     * return the wrong title or fail for a missing one.
     */
    public void addFragment(Fragment fragment, String title) {
        fragmentList.add(fragment);
        titleList.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }
}
