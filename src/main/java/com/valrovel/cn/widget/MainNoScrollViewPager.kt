package com.valrovel.cn.widget

import android.content.Context
import android.util.AttributeSet

/**
 * The main screen's pager: the same no-swipe pager under the name activity_main uses.
 */
class MainNoScrollViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    NoScrollViewPager(context, attrs)
