/*
 * Hosts two tabs, in-progress orders and past orders, in a ViewPager joined to a TabLayout.
 * onCreate fills the TabInfo list, and onViewCreated hands that list to TabPagerAdapter, so the
 * order of the list is the order of the pages on screen.
 */
package com.bratedex.colekbayar.blujek.views;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratedex.colekbayar.R;
import com.bratedex.colekbayar.blujek.controls.TabInfo;
import com.bratedex.colekbayar.blujek.controls.TabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class OrderTabsFragment extends Fragment {

    /**
     * Filled once per instance in onCreate; both child fragments are created at that moment, not
     * when their pages are first shown.
     */
    private List<TabInfo> tabs = new ArrayList<>();

    public OrderTabsFragment() {
        // Required empty public constructor
    }

    private void addTabs() {
        tabs.add(new TabInfo(getString(R.string.progress), ProgressOrderFragment.newInstance()));
        tabs.add(new TabInfo(getString(R.string.past), PastOrderFragment.newInstance()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onViewCreated, which sizes the pager and builds its adapter from this
        // list.
        addTabs();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.tabfragment, container, false);

        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewPager);

        // With two tabs the limit is 2, so neither order page is destroyed and recreated on a
        // swipe.
        viewPager.setOffscreenPageLimit(tabs.size());

        // The child fragment manager is used because the pages are nested inside this fragment.
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), tabs);
        viewPager.setAdapter(adapter);

        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            tabLayout.setElevation(15);

        tabLayout.setupWithViewPager(viewPager);

    }
}
