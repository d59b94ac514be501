/*
 * Inflates the 福利 layout through BaseFragment and keeps its view binding; nothing on the page is
 * filled in.
 */
package com.valrovel.cn.ui.fragment;

import android.view.View;

import com.valrovel.cn.R;
import com.valrovel.cn.base.fragment.BaseFragment;
import com.valrovel.cn.databinding.FragmentWelfareBinding;

/**
 * 福利 tab: the page of fragment_welfare (an empty ConstraintLayout in this build).
 */
public class WelfareFragment extends BaseFragment {
    private FragmentWelfareBinding binding;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_welfare;
    }

    @Override
    protected void initView(View view) {
        binding = FragmentWelfareBinding.bind(view);
    }
}
