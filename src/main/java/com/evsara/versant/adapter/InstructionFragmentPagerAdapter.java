/*
 * Feeds a FragmentPagerAdapter from a list of fragment classes, creating a new instance of the
 * class at the requested position through its no-argument constructor whenever the fragment
 * manager asks for that page.
 */
package com.evsara.versant.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evsara.versant.viewControllers.fragment.BaseFragment;

import java.util.List;

public class InstructionFragmentPagerAdapter extends FragmentPagerAdapter {
    private final List<Class<? extends BaseFragment>> pages;

    public InstructionFragmentPagerAdapter(FragmentManager fm, List<Class<? extends BaseFragment>> pages) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Fragment getItem(int position) {
        try{
            // newInstance needs an accessible no-argument constructor; on InstantiationException
            // or IllegalAccessException the page is returned as null.
            return pages.get( position).newInstance();
        }catch (InstantiationException | IllegalAccessException e) {
            return null;
        }
    }
}
