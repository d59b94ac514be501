/*
 * Wires the register screen's fields to views under a given root: each field is looked up by id
 * and type and assigned. unbind later nulls every field and detaches the activity.
 */
package com.valrovel.cn.ui.activity.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrovel.cn.R;

public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity activity;

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity registerActivity) {
        // With no root given, the activity's window decor view is searched, so the layout must
        // already be set when this runs.
        this(registerActivity, registerActivity.getWindow().getDecorView());
    }

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity registerActivity, View view) {
        this.activity = registerActivity;
        // findRequiredViewAsType fails with the quoted field name when an id is missing or its
        // view has another type, so a layout change shows up at binding time.
        registerActivity.etAccount = Utils.findRequiredViewAsType(view, R.id.input_account, "field 'etAccount'", EditText.class);
        registerActivity.etPwd = Utils.findRequiredViewAsType(view, R.id.input_pwd, "field 'etPwd'", EditText.class);
        registerActivity.etPwdRepeat = Utils.findRequiredViewAsType(view, R.id.et_pwd_repeat, "field 'etPwdRepeat'", EditText.class);
        registerActivity.etYqm = Utils.findRequiredViewAsType(view, R.id.et_yqm, "field 'etYqm'", EditText.class);
        registerActivity.etMail = Utils.findRequiredViewAsType(view, R.id.et_mail, "field 'etMail'", EditText.class);
        registerActivity.tvRegister = Utils.findRequiredViewAsType(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
        registerActivity.cb = Utils.findRequiredViewAsType(view, R.id.cb, "field 'cb'", CheckBox.class);
        registerActivity.tvDeal = Utils.findRequiredViewAsType(view, R.id.tv_deal, "field 'tvDeal'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterActivity registerActivity = this.activity;
        // A second unbind finds the activity already cleared and throws rather than running twice.
        if (registerActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the reference and every field keeps the activity from holding views after
        // unbind.
        this.activity = null;
        registerActivity.etAccount = null;
        registerActivity.etPwd = null;
        registerActivity.etPwdRepeat = null;
        registerActivity.etYqm = null;
        registerActivity.etMail = null;
        registerActivity.tvRegister = null;
        registerActivity.cb = null;
        registerActivity.tvDeal = null;
    }
}
