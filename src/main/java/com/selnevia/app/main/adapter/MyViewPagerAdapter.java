/*
 * Supplies a FragmentPagerAdapter with one fragment per page, chosen by that page's title. getItem
 * reads the title at the position and builds a new HomeFragment, CalendarSignFragment or
 * MineFragment for the matching title. getCount reports the size given to the constructor, not the
 * list's length.
 */
package com.selnevia.app.main.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.selnevia.app.main.ui.fragment.CalendarSignFragment;
import com.selnevia.app.main.ui.fragment.HomeFragment;
import com.selnevia.app.main.ui.fragment.MineFragment;

import java.util.ArrayList;

public class MyViewPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<String> titleList  = new ArrayList<>();
    private int size;
    private Fragment mFragment;

    /**
     * The caller's title list is stored as given, not copied, and size must not exceed its length,
     * since getItem indexes it by position.
     */
    public MyViewPagerAdapter(FragmentManager fm, int size,
                              ArrayList<String> titleList){
        super(fm);
        this.titleList = titleList;
        this.size = size;
    }

    @Override
    public Fragment getItem(int position) {
        switch(titleList.get(position)) {
            case "首页":
                mFragment = HomeFragment.newInstance();
                break;
            case "签到":
                mFragment = CalendarSignFragment.newInstance();
                break;
            case "我的":
                mFragment = MineFragment.newInstance();
                break;
        }
        return mFragment;
    }
    @Override
    public int getCount() {
        return size;
    }
}
