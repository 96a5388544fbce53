/*
 * Supplies one fragment per development unit in the list, giving each fragment its unit, its index
 * and the shared fullscreen flag. The page count is the list size, and the list is kept as passed
 * rather than copied.
 */
package com.project.vivareal.core.common.pdp.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.project.vivareal.core.common.pdp.DevelopmentUnitTypeResourceAdapterCommon;
import com.project.vivareal.core.common.pdp.fragment.DevelopmentUnitTypeResourceFragment;

import java.util.List;

public class DevelopmentUnitPagerAdapter extends FragmentPagerAdapter {

    private List<DevelopmentUnitTypeResourceAdapterCommon> developmentUnitTypeResourceList;
    private boolean fullscreen;

    public DevelopmentUnitPagerAdapter(FragmentManager fragmentManager,
                                       List<DevelopmentUnitTypeResourceAdapterCommon> developmentUnitTypeResourceList,
                                       boolean fullscreen) {
        super(fragmentManager);
        this.developmentUnitTypeResourceList = developmentUnitTypeResourceList;
        this.fullscreen = fullscreen;
    }

    /**
     * This constructor does not assign fullscreen, so it keeps Java's default of false for every
     * page.
     */
    public DevelopmentUnitPagerAdapter(FragmentManager fragmentManager,
                                       List<DevelopmentUnitTypeResourceAdapterCommon> developmentUnitTypeResourceList) {
        super(fragmentManager);
        this.developmentUnitTypeResourceList = developmentUnitTypeResourceList;
    }

    @Override
    public int getCount() {
        return developmentUnitTypeResourceList.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Position must be between 0 and size minus 1, or List.get throws
        // IndexOutOfBoundsException.
        return DevelopmentUnitTypeResourceFragment.getInstance(developmentUnitTypeResourceList.get(position), position, fullscreen);
    }
}
