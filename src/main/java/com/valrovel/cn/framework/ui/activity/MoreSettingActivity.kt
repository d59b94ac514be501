/*
 * Shows a reading-settings page with one switch for turning pages with the volume keys, read from
 * and saved back to the shared ReadSettingManager instance.
 */
package com.valrovel.cn.framework.ui.activity

import android.view.View
import com.valrovel.cn.R
import com.valrovel.cn.base.activity.BaseTitleActivity
import com.valrovel.cn.databinding.ActivityMoreSettingBinding
import com.valrovel.cn.framework.model.local.ReadSettingManager

class MoreSettingActivity : BaseTitleActivity() {
    private var isVolumeTurnPage = false
    private lateinit var settingManager: ReadSettingManager
    override fun getTitleName(): String {
        return "阅读设置"
    }

    override fun getBodyViewResLayout(): Int {
        return R.layout.activity_more_setting
    }

    override fun initBodyView(bodyView: View) {
        settingManager = ReadSettingManager.getInstance()
        isVolumeTurnPage = settingManager.isVolumeTurnPage

        val binding = ActivityMoreSettingBinding.bind(bodyView)
        binding.switchSettingVolume.isChecked = isVolumeTurnPage
        // Tapping the whole row flips the local flag, then updates the switch and saves the value,
        // which keeps all three in step.
        binding.itemSettingVolume.setOnClickListener {
            isVolumeTurnPage = !isVolumeTurnPage
            binding.switchSettingVolume.isChecked = isVolumeTurnPage
            settingManager.isVolumeTurnPage = isVolumeTurnPage
        }
    }
}
