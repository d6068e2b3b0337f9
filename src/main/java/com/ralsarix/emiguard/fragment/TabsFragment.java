package com.ralsarix.emiguard.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.ralsarix.emiguard.R;
import com.ralsarix.emiguard.customer.AllCutomerFragment;
import com.ralsarix.emiguard.customer.ApexCutomerFragment;
import com.ralsarix.emiguard.customer.ZteCutomerFragment;

/**
 * Tab host over the three kinds of device, Android, ZTE and Apex. The String argument "tabs"
 * picks the pages: "devices" (the device lists), "customers" (the customer lists) or "licences"
 * (the licence histories).
 */
public class TabsFragment extends Fragment {

    private static final String[] TITLES = {"Android", "ZTE", "Apex"};

    public TabsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tabs, container, false);
        // requireArguments throws if no arguments were set. A null "tabs" makes the switch below
        // throw NullPointerException, and any unknown value shows the device lists.
        String tabs = requireArguments().getString("tabs");

        TabLayout tabLayout = view.findViewById(R.id.tabLayout);
        ViewPager2 viewPager = view.findViewById(R.id.viewPager);
        // Uses the child manager and the view lifecycle, so the pages live and die with this
        // fragment's view.
        viewPager.setAdapter(new FragmentStateAdapter(getChildFragmentManager(), getViewLifecycleOwner().getLifecycle()) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Positions follow TITLES: 0 Android, 1 ZTE, and anything else Apex.
                switch (tabs) {
                    case "customers":
                        return position == 0 ? new AllCutomerFragment()
                                : position == 1 ? new ZteCutomerFragment() : new ApexCutomerFragment();
                    case "licences":
                        return position == 0 ? new LicenceHistoryFragment()
                                : position == 1 ? new ZteLicenceHistoryFragment() : new ApexLicenceHistoryFragment();
                    default:
                        return position == 0 ? new DevicesFragment()
                                : position == 1 ? new ZteDevicesFragment() : new ApexDevicesFragment();
                }
            }

            @Override
            public int getItemCount() {
                // The page count is tied to TITLES; adding a title needs a matching page in every
                // case.
                return TITLES.length;
            }
        });
        // Every page stays attached: the customer sheets navigate through the static view of the
        // Android customer page (AllCutomerFragment.rootView), which must still be in the window.
        viewPager.setOffscreenPageLimit(TITLES.length - 1);
        // Tab labels come from TITLES by position, in the same order as the pages.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> tab.setText(TITLES[position])).attach();
        return view;
    }
}
