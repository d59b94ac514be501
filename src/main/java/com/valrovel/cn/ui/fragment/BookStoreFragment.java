/*
 * Holds the store channels as child fragments in a ViewPager, with a horizontal RecyclerView of
 * their titles as tabs, and tints the top bar to the channel on screen. titles, tags and fragments
 * are parallel lists filled together, so one index means the same channel in all three; the tab
 * list, the pager adapter and the colour lookup all index them by pager position. Page changes
 * flow from the pager to the tab highlight and the bar colour, while tab clicks flow the other way
 * through setCurrentItem. Colours also arrive over EventBus and apply only when their tag matches
 * the page shown.
 */
package com.valrovel.cn.ui.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrovel.cn.R;
import com.valrovel.cn.base.NoDoubleClickListener;
import com.valrovel.cn.base.fragment.BaseFragment;
import com.valrovel.cn.bean.OnTopColorEvent;
import com.valrovel.cn.biz.BizUtils;
import com.valrovel.cn.databinding.FragmentBookStoreBinding;
import com.valrovel.cn.ui.activity.SearchActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 书城: the channels 精选, 男生, 女生, 分类 (and 新人 for newcomers) in a pager under a row of channel
 * tabs. The top bar takes the colour of the channel shown; the search icon opens search.
 */
public class BookStoreFragment extends BaseFragment {
    /**
     * Tab titles, parallel to tags and fragments; addChannel is the only place that appends to
     * them, which keeps the three lists the same length.
     */
    private final List<String> titles = new ArrayList<>();
    /** The tag each channel posts its OnTopColorEvent with ("" for a channel without colour). */
    private final List<String> tags = new ArrayList<>();
    /**
     * Channel fragments kept by this fragment across view recreation and handed by reference to
     * ChannelAdapter.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private FragmentBookStoreBinding binding;
    private TabAdapter tabAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered from onCreate to onDestroy, longer than any view lives, so onTopColorEvent
        // checks binding, which is null until the first initView.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_book_store;
    }

    /**
     * Appends one channel to all three lists at once; the index it lands on is both its tab
     * position and its pager position.
     */
    private void addChannel(String title, String tag, Fragment fragment) {
        titles.add(title);
        tags.add(tag);
        fragments.add(fragment);
    }

    @Override
    protected void initView(View rootView) {
        binding = FragmentBookStoreBinding.bind(rootView);
        // Built once: a new view of this fragment shows the same channel fragments again.
        if (fragments.isEmpty()) {
            // Insertion order is tab and page order, so 精选 at index 0 is the page shown first and
            // the one coloured before any page change.
            addChannel("精选", "jx", new JxFragment());
            addChannel("男生", "male", new MaleFragment());
            addChannel("女生", "female", new FemaleFragment());
            addChannel("分类", "", new FlFragment());
            // The newcomer channel is appended last, and only when shouldShowNewbie is true at the
            // first build; later views reuse the lists without asking again.
            if (BizUtils.shouldShowNewbie()) {
                addChannel("新人", "new", new NewerFragment());
            }
        }

        // Tabs are rebuilt for each view over the shared titles list; a tab click jumps the pager
        // without animation, and the page listener then moves the highlight.
        tabAdapter = new TabAdapter(titles);
        binding.rvTab.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.rvTab.setAdapter(tabAdapter);
        tabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                binding.vp.setCurrentItem(position, false);
            }
        });

        // Keeps every channel page alive (a limit of 5 when 新人 is present) so that switching tabs
        // never destroys and rebuilds a channel.
        binding.vp.setOffscreenPageLimit(fragments.size());
        // Child fragment manager, because the channels are nested inside this fragment.
        binding.vp.setAdapter(new ChannelAdapter(getChildFragmentManager(), fragments));
        binding.vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Highlight, tab scroll and bar colour follow the page here, however the change
                // started.
                tabAdapter.select(position);
                binding.rvTab.scrollToPosition(position);
                setTopColor(colorOf(fragments.get(position)));
            }
        });
        // The listener above reacts only to page changes, so the first page's colour is applied
        // directly.
        setTopColor(colorOf(fragments.get(0)));

        binding.ivSearch.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                SearchActivity.open(getActivity());
            }
        });
    }

    /**
     * The channel's own top colour; 分类 has none and takes the theme colour.
     */
    private String colorOf(Fragment fragment) {
        // Asks the channel fragment itself; whatever getColor returns goes straight to
        // Color.parseColor in setTopColor.
        if (fragment instanceof JxFragment) {
            return ((JxFragment) fragment).getColor();
        } else if (fragment instanceof MaleFragment) {
            return ((MaleFragment) fragment).getColor();
        } else if (fragment instanceof FemaleFragment) {
            return ((FemaleFragment) fragment).getColor();
        } else if (fragment instanceof NewerFragment) {
            return ((NewerFragment) fragment).getColor();
        }
        // Fallback for 分类 and any other type: the mask drops the alpha byte and the rest is
        // printed as #RRGGBB, e.g. a theme colour 0xFF3A7BD5 gives "#3A7BD5", a form
        // Color.parseColor reads back.
        return String.format("#%06X", 0xFFFFFF & getResources().getColor(R.color.colorTheme, null));
    }

    private void setTopColor(String color) {
        // Color.parseColor throws IllegalArgumentException on a string it cannot read; event
        // colours reach here only after the empty check.
        binding.llTop.setBackgroundColor(Color.parseColor(color));
    }

    /**
     * A channel's colour arrives with its data; it is shown when that channel is the current one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopColorEvent(OnTopColorEvent event) {
        if (binding == null || TextUtils.isEmpty(event.getColor())) {
            return;
        }
        // getCurrentItem indexes tags directly; the bound check keeps an index past the list from
        // throwing.
        int current = binding.vp.getCurrentItem();
        // A colour for a page not shown is dropped rather than stored, so moving to that page
        // later takes colorOf's value instead.
        if (current < tags.size() && TextUtils.equals(tags.get(current), event.getTag())) {
            setTopColor(event.getColor());
        }
    }

    private static class ChannelAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments;

        ChannelAdapter(FragmentManager fm, List<Fragment> fragments) {
            // Only the current page reaches RESUMED; the others stop at STARTED, so channel work
            // tied to onResume runs for the visible one only.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.fragments = fragments;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Returns the held instances; FragmentPagerAdapter calls getItem only when its manager
            // holds no fragment for that position yet.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * The channel names; the selected one is larger and bold.
     */
    private static class TabAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        /**
         * Index of the highlighted tab, starting at the first channel.
         */
        private int selected = 0;

        TabAdapter(List<String> titles) {
            super(R.layout.item_store_tab, titles);
        }

        void select(int position) {
            selected = position;
            // Rebinds every row so the old tab loses the large bold style and the new one gains
            // it.
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            TextView textView = helper.getView(R.id.tv_name);
            // Compared by adapter position, not by title, so exactly one row is highlighted even
            // if two titles matched.
            boolean isSelected = helper.getAdapterPosition() == selected;
            textView.setText(item);
            // Sizes are in sp, the unit setTextSize(float) uses.
            textView.setTextSize(isSelected ? 19 : 16);
            textView.setTypeface(isSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }
}
