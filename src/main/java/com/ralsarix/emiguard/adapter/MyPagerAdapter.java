/*
 * Supplies two pages to a ViewPager2: position 0 builds a new CustomerPersonalFragment and
 * position 1 a CustomerDocumentFragment, while FragmentStateAdapter keeps their state through the
 * given FragmentManager and Lifecycle.
 */
package com.ralsarix.emiguard.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.ralsarix.emiguard.customer.CustomerDocumentFragment;
import com.ralsarix.emiguard.customer.CustomerPersonalFragment;

public class MyPagerAdapter extends FragmentStateAdapter {
    private static final int NUM_PAGES = 2;

    public MyPagerAdapter(FragmentManager fm, Lifecycle lifecycle) {
        super(fm, lifecycle);
    }

    @Override
    public Fragment createFragment(int position) {
        // Any position outside 0 to NUM_PAGES - 1 throws IllegalArgumentException; getItemCount
        // keeps ViewPager2 from asking for one.
        switch (position) {
            case 0:
                return new CustomerPersonalFragment();
            case 1:
                return new CustomerDocumentFragment();
            default:
                throw new IllegalArgumentException("Invalid position: " + position);
        }
    }

    @Override
    public int getItemCount() {
        return NUM_PAGES;
    }
}
