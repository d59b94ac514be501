/*
 * Runs a phone-number registration screen: it shows an agreement line with tappable links, checks
 * the typed fields one by one on a filtered tap, and sends a register request through the
 * presenter. Replies come back to onRequestDataSuccess keyed by request code. A successful
 * registration at once triggers a login with the same account and password. A login that returns a
 * non-empty token saves it, posts a login event and closes the screen. The account and password
 * fields carry state from the tap handler to the reply handler, so the login reuses exactly what
 * was registered.
 */
package com.valrovel.cn.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.valrovel.baseutils.AppConstants;
import com.valrovel.baseutils.PhoneUtils;
import com.valrovel.baseutils.ToastUtils2;
import com.valrovel.baseutils.SpUtils;
import com.valrovel.cn.R;
import com.valrovel.cn.base.NoDoubleClickListener;
import com.valrovel.cn.base.activity.BaseTitleActivity;
import com.valrovel.cn.bean.AccountLoginBean;
import com.valrovel.cn.bean.LoginSuccessEvent;
import com.valrovel.cn.bean.RegisterBean;
import com.valrovel.cn.presenter.MyPresenter;
import com.valrovel.cn.ui.H5Activity;
import com.valrovel.cn.util.UserManager;
import com.valrovel.myokhttp.HttpResponse;

import org.greenrobot.eventbus.EventBus;

public class RegisterActivity extends BaseTitleActivity {

    /**
     * Filled by RegisterActivity_ViewBinding from the layout; that class assigns and clears each
     * of these fields by name, so renaming one here means changing it there too.
     */
    @BindView(R.id.input_account)
    EditText etAccount;

    @BindView(R.id.input_pwd)
    EditText etPwd;

    @BindView(R.id.et_pwd_repeat)
    EditText etPwdRepeat;

    @BindView(R.id.et_yqm)
    EditText etYqm;

    @BindView(R.id.et_mail)
    EditText etMail;

    @BindView(R.id.tv_register)
    TextView tvRegister;

    @BindView(R.id.cb)
    CheckBox cb;

    @BindView(R.id.tv_deal)
    TextView tvDeal;

    private MyPresenter presenter;

    /**
     * Copied from the inputs at the last accepted tap and read again when the registration reply
     * arrives, so the follow-up login uses the values that were checked.
     */
    private String account;
    private String password;
    private String passwordRepeat;
    private String email;

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK to the intent, so the screen is launched with the new-task flag
     * rather than as a plain start from the caller.
     */
    public static void open(Activity activity) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    @Override
    protected int getBodyViewResLayout() {
        return R.layout.activity_register;
    }

    @Override
    protected String getTitleName() {
        return "用户注册";
    }

    @Override
    protected void initBodyView(View bodyView) {
        presenter = new MyPresenter(this);

        String agreement = "注册星河阅读";
        SpannableString spannableString = new SpannableString(agreement);

        ClickableSpan userAgreementSpan = new ClickableSpan() {

            @Override
            public void onClick(@NonNull View widget) {
                // The link target comes from stored preferences, falling back to a built-in page
                // when none was saved; the privacy link below works the same way.
                String targetUrl = SpUtils.getString(AppConstants.userAgreementUrlKey,
                        "https://site.example/agreement/user/android.html");
                H5Activity.open(RegisterActivity.this, targetUrl);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Drops the default link underline; the colour is applied separately by the
                // ForegroundColorSpan set on the same range below.
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan privacySpan = new ClickableSpan() {

            @Override
            public void onClick(@NonNull View widget) {
                String targetUrl = SpUtils.getString(AppConstants.privacyAgreementUrlKey,
                        "https://site.example/agreement/privacy/android.html");
                H5Activity.open(RegisterActivity.this, targetUrl);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };

        // The link offsets reach past the end of this text: they are kept within it.
        int end = agreement.length();
        spannableString.setSpan(userAgreementSpan, Math.min(8, end), Math.min(14, end), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(privacySpan, Math.min(15, end), Math.min(21, end), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan userAgreementColor = new ForegroundColorSpan(Color.parseColor("#2cceaa"));
        spannableString.setSpan(userAgreementColor, Math.min(8, end), Math.min(14, end), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan privacyColor = new ForegroundColorSpan(Color.parseColor("#2cceaa"));
        spannableString.setSpan(privacyColor, Math.min(15, end), Math.min(21, end), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        /*必须添加，不然点击无反应*/
        tvDeal.setMovementMethod(LinkMovementMethod.getInstance());
        tvDeal.setText(spannableString);

        // Repeated taps are filtered by NoDoubleClickListener before they reach this handler.
        tvRegister.setOnClickListener(new NoDoubleClickListener() {

            @Override
            protected void onNoDoubleClick(View view) {
                // Checks run in a fixed order and stop at the first failure with a toast: phone,
                // password, repeat, email, then the agreement checkbox; a request is sent only
                // when all pass. The account text is not trimmed, unlike the other fields, so
                // surrounding spaces reach the phone check.
                account = etAccount.getText().toString();
                if (TextUtils.isEmpty(account)) {
                    ToastUtils2.show("请输入手机号");
                    return;
                }

                if (!PhoneUtils.isPhoneNumber(account)) {
                    ToastUtils2.show("请输入正确手机号码");
                    return;
                }

                password = etPwd.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    ToastUtils2.show("请输入密码");
                    return;
                }

                // Only length is checked here: any trimmed password of 6 or more characters
                // passes, e.g. "abc123" (6) passes and "12345" (5) is rejected.
                if (password.length() < 6) {
                    ToastUtils2.show("密码需为6位纯数字密码");
                    return;
                }

                passwordRepeat = etPwdRepeat.getText().toString().trim();
                if (TextUtils.isEmpty(passwordRepeat)) {
                    ToastUtils2.show("请再次输入密码");
                    return;
                }

                if (!TextUtils.equals(password, passwordRepeat)) {
                    ToastUtils2.show("两次输入密码不一致");
                    return;
                }

                email = etMail.getText().toString().trim();

                if (TextUtils.isEmpty(email)) {
                    ToastUtils2.show("请输入邮箱！");
                    return;
                }

                // A bare '@' test: "a@b" passes while "ab.com" is rejected.
                if(!email.contains("@")){
                    ToastUtils2.show("请输入正确的邮箱！");
                    return;
                }
                if (!cb.isChecked()) {
                    ToastUtils2.show("请先阅读并同意用户协议和隐私政策");
                    return;
                }
                // 87001 tags this request so onRequestDataSuccess can tell the register reply
                // apart from the follow-up login reply (87002).
                presenter.register(account, password, email, RegisterBean.class, 87001);
            }
        });
    }

    @Override
    public void onRequestDataSuccess(int requestCode, HttpResponse response) throws Exception {
        // Lets the base class handle the reply first; any exception thrown here propagates to the
        // caller, as the signature allows.
        super.onRequestDataSuccess(requestCode, response);
        switch (requestCode) {
            case 87001:
                // On success the stored account and password are sent straight to login, so the
                // user does not sign in again by hand; on failure the server message is shown and
                // the screen stays open.
                if (response.success) {
                    presenter.accountLogin(account, password, AccountLoginBean.class, 87002);
                    report(3);
                } else {
                    ToastUtils2.show(response.message);
                }
                break;
            case 87002:
                if (response.success) {
                    AccountLoginBean accountLoginBean = (AccountLoginBean) response.data;
                    // A successful login without a token leaves the screen open with no message; a
                    // failed login reply is likewise ignored.
                    if (!TextUtils.isEmpty(accountLoginBean.getData().getToken())) {
                        UserManager.saveToken(accountLoginBean.getData().getToken());

                        // Subscribers to LoginSuccessEvent are told about the login before this
                        // screen finishes.
                        EventBus.getDefault().post(new LoginSuccessEvent());

                        finish();
                    }
                }
                break;
        }
    }

}
