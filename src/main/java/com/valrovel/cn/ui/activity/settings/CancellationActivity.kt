/*
 * Runs the account-deletion screen. Cancel closes it, and Continue asks for confirmation before
 * sending an UnregisterTask request. Only a confirmed dialog triggers the request. The outcome
 * takes one of three paths: a transport error shows its message, a response with code 0 logs the
 * user out, clears the activity stack and opens LoginActivity, and any other code shows the
 * server's message while keeping the user signed in.
 */
package com.valrovel.cn.ui.activity.settings

import android.content.Intent
import android.view.View
import android.widget.Toast
import com.valrovel.cn.R
import com.valrovel.cn.base.activity.ActivityStacks
import com.valrovel.cn.base.activity.BaseTitleActivity
import com.valrovel.cn.bean.UnregisterResp
import com.valrovel.cn.databinding.ActivityCancellationBinding
import com.valrovel.cn.network.task.UnregisterTask
import com.valrovel.cn.ui.activity.login.LoginActivity
import com.valrovel.cn.util.UserManager
import com.valrovel.cn.widget.ConfirmDialog
import com.welveria.network.callback.LoadingCallback

class CancellationActivity : BaseTitleActivity() {
    private lateinit var binding: ActivityCancellationBinding

    override fun getTitleName(): String = "注销账号"

    override fun getBodyViewResLayout(): Int {
        return R.layout.activity_cancellation
    }

    override fun initBodyView(view: View) {
        binding = ActivityCancellationBinding.bind(view)
        // Both handlers receive this activity explicitly; the view argument goes unused in
        // onCloseClick.
        binding.btnCancel.setOnClickListener { onCloseClick(this, it) }
        binding.btnContinue.setOnClickListener { onContinueClick(this, it) }
    }

    private fun onCloseClick(activity: CancellationActivity, view: View) {
        activity.finish()
    }

    /**
     * Declining the dialog does nothing, so the user stays on this screen.
     */
    private fun onContinueClick(activity: CancellationActivity, view: View) {
        ConfirmDialog(view.context).setMessage("是否确认注销账号？")
            .setCallback(object : ConfirmDialog.Callback {
                override fun onConfirm() {
                    activity.unregister()
                }

                override fun onCancel() {

                }
            }).show()
    }

    private fun unregister() {
        // The request is tagged with this activity before it runs.
        UnregisterTask(object : LoadingCallback<UnregisterResp>() {
            override fun onError(errorCode: Int, errorMessage: String) {
                Toast.makeText(this@CancellationActivity, errorMessage, Toast.LENGTH_SHORT).show()
            }

            override fun onSuccess(data: UnregisterResp) {
                data.let {
                    // A successful HTTP result is not enough: only code 0 counts as deletion, and
                    // any other code leaves local login state untouched.
                    if (it.code == 0) {
                        // Local user state is cleared before ActivityStacks closes the tracked
                        // screens and LoginActivity is started from this activity.
                        UserManager.userLogout()
                        Toast.makeText(
                            this@CancellationActivity,
                            getString(R.string.cancellation_success),
                            Toast.LENGTH_SHORT
                        ).show()
                        ActivityStacks.closeAll()
                        val intent = Intent(this@CancellationActivity, LoginActivity::class.java)
                        startActivity(intent)
                    } else {
                        Toast.makeText(this@CancellationActivity, it.message, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }).setTag(this).exe()
    }
}
