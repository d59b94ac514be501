/*
 * Supplies a ViewPager with one NewerInsideFragment per ranking, passing the ranking as the "data"
 * argument, and titles each tab with the ranking's name. getItemPosition always answers
 * POSITION_NONE, so a notifyDataSetChanged after setData makes the pager drop and recreate every
 * page instead of keeping stale ones. setData itself does not notify.
 */
package com.valrovel.cn.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.valrovel.cn.bean.NewerListBean;
import com.valrovel.cn.ui.fragment.NewerInsideFragment;

import java.util.List;

/**
 * One page per newcomer ranking: a NewerInsideFragment with the ranking under "data". New data
 * rebuilds every page.
 */
public class NewerPagerAdapter extends FragmentStatePagerAdapter {
    private List<NewerListBean.DataBean.RankingListBean> rankings;

    public NewerPagerAdapter(FragmentManager fm, List<NewerListBean.DataBean.RankingListBean> rankings) {
        // Only the visible page is resumed; the others are held at most at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.rankings = rankings;
    }

    public void setData(List<NewerListBean.DataBean.RankingListBean> rankings) {
        this.rankings = rankings;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        NewerInsideFragment fragment = new NewerInsideFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", rankings.get(position));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager.
        return rankings == null ? 0 : rankings.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return rankings.get(position).getName();
    }
}
