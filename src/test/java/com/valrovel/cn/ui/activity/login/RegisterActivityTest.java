/*
 * Tests the registration form against the mock server inherited from AppServerTest. fill builds
 * the screen with every field valid except the three a test passes in, so each test varies one
 * thing. A valid form registers, logs in with a second request and closes. A bad phone number, a
 * repeat password that differs, or an unticked agreement each shows a toast and sends nothing. The
 * last test clicks the first link in the agreement text and expects the web page screen.
 */
package com.valrovel.cn.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.valrovel.cn.AppServerTest;
import com.valrovel.cn.R;
import com.valrovel.cn.bean.LoginSuccessEvent;
import com.valrovel.cn.ui.H5Activity;
import com.valrovel.cn.util.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest extends AppServerTest {

    /**
     * Fills phone, password and repeat from the arguments; the email and the ticked agreement box
     * are fixed so they never cause a rejection.
     */
    private RegisterActivity fill(String phone, String password, String repeat) {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.input_account)).setText(phone);
        ((EditText) activity.findViewById(R.id.input_pwd)).setText(password);
        ((EditText) activity.findViewById(R.id.et_pwd_repeat)).setText(repeat);
        ((EditText) activity.findViewById(R.id.et_mail)).setText("reader@example.org");
        ((CheckBox) activity.findViewById(R.id.cb)).setChecked(true);
        return activity;
    }

    @Test
    public void registrationLogsTheNewUserInAndCloses() throws Exception {
        RegisterActivity activity = fill("13800000002", "123456", "123456");
        // Queued in request order: the registration reply, then the token for the login that
        // follows.
        answer("{\"userId\":7}");
        answer("{\"token\":\"new-user-token\"}");
        activity.findViewById(R.id.tv_register).performClick();
        until(activity::isFinishing);

        // The first request is the registration; its JSON body must carry the phone and the email.
        String register = server.takeRequest().getBody().readUtf8();
        assertTrue(register.contains("\"phone\":\"13800000002\"") && register.contains("\"email\":\"reader@example.org\""));
        // The second request is the password login the screen makes after registering.
        assertEquals("/api/v1/account/passwordLogin", server.takeRequest().getPath());
        assertEquals("new-user-token", UserManager.getToken());
        assertTrue(posted(LoginSuccessEvent.class));
    }

    @Test
    public void wrongPhoneNumberStopsRegistration() throws Exception {
        RegisterActivity activity = fill("12345", "123456", "123456");
        activity.findViewById(R.id.tv_register).performClick();
        assertEquals("请输入正确手机号码", ShadowToast.getTextOfLatestToast());
        // No request was sent, so the rejection happens before any call to the server.
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void passwordMismatchStopsRegistration() throws Exception {
        // The repeat differs from the password in its last digit only.
        RegisterActivity activity = fill("13800000002", "123456", "123457");
        activity.findViewById(R.id.tv_register).performClick();
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void untickedAgreementStopsRegistration() throws Exception {
        // Unticked after fill so every other field stays valid.
        RegisterActivity activity = fill("13800000002", "123456", "123456");
        ((CheckBox) activity.findViewById(R.id.cb)).setChecked(false);
        activity.findViewById(R.id.tv_register).performClick();
        assertEquals("请先阅读并同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void agreementLinkOpensTheWebPage() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        Spanned deal = (Spanned) ((TextView) activity.findViewById(R.id.tv_deal)).getText();
        ClickableSpan[] links = deal.getSpans(0, deal.length(), ClickableSpan.class);
        // The agreement text holds exactly two clickable spans; the first is clicked.
        assertEquals(2, links.length);
        links[0].onClick(activity.findViewById(R.id.tv_deal));
        assertEquals(H5Activity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
