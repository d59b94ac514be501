/*
 * Three sign-in paths (phone form, WeChat authorization and operator one-tap) all end in a
 * presenter request tagged REQUEST_LOGIN. Its answer is handled in onRequestDataSuccess, together
 * with the SMS-send answer. The screen is an EventBus subscriber between onCreate and onDestroy,
 * so it reacts both to the LoginSuccessEvent it posts itself and to one posted elsewhere, and
 * closeLoggedIn is the single exit for both. Each path records its kind under
 * AppConstants.loginTypeKey, and the form path also stores the phone number that initBodyView
 * pre-fills next time.
 */
package com.valrovel.cn.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.model.UMTokenRet;
import com.valrovel.baseutils.AppConstants;
import com.valrovel.baseutils.PhoneUtils;
import com.valrovel.baseutils.SpUtils;
import com.valrovel.baseutils.ToastUtils2;
import com.valrovel.cn.R;
import com.valrovel.cn.base.NoDoubleClickListener;
import com.valrovel.cn.base.activity.BaseTitleActivity;
import com.valrovel.cn.bean.AccountLoginBean;
import com.valrovel.cn.bean.CommonResponseBean;
import com.valrovel.cn.bean.LoginSuccessEvent;
import com.valrovel.cn.presenter.MyPresenter;
import com.valrovel.cn.util.UserManager;
import com.valrovel.myokhttp.HttpResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Map;

/**
 * Login with phone + SMS code or phone + password; WeChat and operator one-tap hand their token to
 * the server the same way. A token is saved, LoginSuccessEvent posted and the screen closed.
 */
public class LoginActivity extends BaseTitleActivity {
    /**
     * Request codes tag presenter calls so the shared callback onRequestDataSuccess can tell an
     * SMS-send answer from a login answer; every login path uses REQUEST_LOGIN.
     */
    private static final int REQUEST_SMS_SEND = 87001;
    private static final int REQUEST_LOGIN = 87002;
    /**
     * Compared with the code parsed from the one-tap token result; only an exact match goes on to
     * the server login.
     */
    private static final String OPERATOR_TOKEN_SUCCESS = "600000";

    private EditText etPhone;
    private EditText etCode;
    private EditText etPassword;
    private View llCode;
    private TextView tvSwitch;
    private MyPresenter presenter;
    /**
     * Set only through setPasswordMode; decides which field login() reads and whether accountLogin
     * or smsLogin is called.
     */
    private boolean passwordMode;

    public static void open(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the bus stops delivering to this screen once
        // it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * A login made elsewhere (RegisterActivity logs the new user in) closes this screen too.
     */
    @Subscribe
    public void onLoginSuccess(LoginSuccessEvent event) {
        closeLoggedIn();
    }

    @Override
    protected int getBodyViewResLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected String getTitleName() {
        return "登录";
    }

    @Override
    protected void initBodyView(View bodyView) {
        presenter = new MyPresenter(this);
        etPhone = bodyView.findViewById(R.id.et_phone);
        etCode = bodyView.findViewById(R.id.et_code);
        etPassword = bodyView.findViewById(R.id.et_password);
        llCode = bodyView.findViewById(R.id.ll_code);
        tvSwitch = bodyView.findViewById(R.id.tv_switch);
        // Pre-filled with the number login() stored last, or empty when none was stored.
        etPhone.setText(SpUtils.getString(AppConstants.phoneNumberKey, ""));
        bodyView.findViewById(R.id.tv_send_code).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Nothing is sent unless the number passes checkedPhone; the confirmation toast
                // comes from onRequestDataSuccess.
                String phone = checkedPhone();
                if (phone != null) {
                    presenter.smsSend(phone, CommonResponseBean.class, REQUEST_SMS_SEND);
                }
            }
        });
        tvSwitch.setOnClickListener(v -> setPasswordMode(!passwordMode));
        bodyView.findViewById(R.id.tv_login).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                login();
            }
        });
        bodyView.findViewById(R.id.tv_register).setOnClickListener(v -> RegisterActivity.open(this));
        bodyView.findViewById(R.id.tv_wechat).setOnClickListener(v -> wechatLogin());
        bodyView.findViewById(R.id.tv_one_tap).setOnClickListener(v -> operatorLogin());
        // Applied once here so the code row shows and the password field hides at start, whatever
        // the layout declares; it needs llCode, etPassword and tvSwitch to be found above.
        setPasswordMode(false);
    }

    /**
     * Only visibility and the switch label change, so text typed in either field survives
     * switching back and forth.
     */
    private void setPasswordMode(boolean password) {
        passwordMode = password;
        llCode.setVisibility(password ? View.GONE : View.VISIBLE);
        etPassword.setVisibility(password ? View.VISIBLE : View.GONE);
        tvSwitch.setText(password ? "验证码登录" : "密码登录");
    }

    /**
     * The entered phone number, or null after a toast when it is empty or not a phone number.
     */
    private String checkedPhone() {
        // Trimmed first, so a number made only of spaces counts as empty and gets the first toast.
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils2.show("请输入手机号");
            return null;
        }
        if (!PhoneUtils.isPhoneNumber(phone)) {
            ToastUtils2.show("请输入正确手机号码");
            return null;
        }
        return phone;
    }

    private void login() {
        String phone = checkedPhone();
        if (phone == null) {
            return;
        }
        // Checks stop at the first failure with one toast: phone first, then password or code
        // depending on the mode.
        if (passwordMode) {
            String password = etPassword.getText().toString().trim();
            if (TextUtils.isEmpty(password)) {
                ToastUtils2.show("请输入密码");
                return;
            }
            presenter.accountLogin(phone, password, AccountLoginBean.class, REQUEST_LOGIN);
        } else {
            String code = etCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtils2.show("请输入验证码");
                return;
            }
            presenter.smsLogin(phone, code, AccountLoginBean.class, REQUEST_LOGIN);
        }
        // Stored when the request goes out, not when it succeeds, so a rejected attempt still
        // pre-fills the number next time.
        SpUtils.putString(AppConstants.phoneNumberKey, phone);
        // The other paths write "wechat" and "operator" under the same key, each just before its
        // server request.
        SpUtils.putString(AppConstants.loginTypeKey, passwordMode ? "password" : "sms");
    }

    private void wechatLogin() {
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // Written only after authorization completes; an error or cancel leaves the
                // previous value and only shows a toast.
                SpUtils.putString(AppConstants.loginTypeKey, "wechat");
                // The openid and accessToken entries of the returned map go to the server as they
                // are; a missing key passes null.
                presenter.wechatLogin(AppConstants.extraValue1, data.get("openid"), data.get("accessToken"),
                        AccountLoginBean.class, REQUEST_LOGIN);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                ToastUtils2.show("微信登录失败：" + t.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                ToastUtils2.show("已取消微信登录");
            }
        });
    }

    private void operatorLogin() {
        // Both results are wrapped in runOnUiThread, so the presenter call and the toasts run on
        // the main thread whatever thread the SDK answers on; getLoginToken is passed a 5000 ms
        // limit.
        UMVerifyHelper.getInstance(this, new UMTokenResultListener() {
            @Override
            public void onTokenSuccess(String ret) {
                UMTokenRet tokenRet = UMTokenRet.fromJson(ret);
                // A success callback whose code differs from OPERATOR_TOKEN_SUCCESS ends here with
                // no toast and no request.
                if (OPERATOR_TOKEN_SUCCESS.equals(tokenRet.getCode())) {
                    runOnUiThread(() -> {
                        SpUtils.putString(AppConstants.loginTypeKey, "operator");
                        presenter.operatorLogin(tokenRet.getToken(), AccountLoginBean.class, REQUEST_LOGIN);
                    });
                }
            }

            @Override
            public void onTokenFailed(String ret) {
                UMTokenRet tokenRet = UMTokenRet.fromJson(ret);
                runOnUiThread(() -> ToastUtils2.show("本机号码登录失败：" + tokenRet.getMsg()));
            }
        }).getLoginToken(this, 5000);
    }

    /**
     * A failed answer is already shown by BaseActivity (the server's message); only success is
     * handled here.
     */
    @Override
    public void onRequestDataSuccess(int requestCode, HttpResponse response) throws Exception {
        super.onRequestDataSuccess(requestCode, response);
        if (!response.success) {
            return;
        }
        if (requestCode == REQUEST_SMS_SEND) {
            ToastUtils2.show("验证码已发送");
        } else if (requestCode == REQUEST_LOGIN) {
            AccountLoginBean bean = (AccountLoginBean) response.data;
            // A success without data or with an empty token saves nothing and leaves the user on
            // this screen.
            if (bean.getData() != null && !TextUtils.isEmpty(bean.getData().getToken())) {
                UserManager.saveToken(bean.getData().getToken());
                // EventBus delivers on the posting thread by default, so onLoginSuccess runs
                // closeLoggedIn and finish() inside this post; the call below then returns at the
                // isFinishing check.
                EventBus.getDefault().post(new LoginSuccessEvent());
                closeLoggedIn();
            }
        }
    }

    private void closeLoggedIn() {
        // Makes a second call harmless, as happens when this screen posts the event and then
        // closes itself directly.
        if (isFinishing()) {
            return;
        }
        // Opened after the account was deleted, every other screen is closed: start the app
        // again behind this one.
        if (isTaskRoot()) {
            // Null when the package has no launcher entry; the screen then just finishes.
            Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (launch != null) {
                startActivity(launch);
            }
        }
        finish();
    }
}
