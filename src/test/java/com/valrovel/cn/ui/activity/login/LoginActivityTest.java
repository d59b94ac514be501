/*
 * Tests the login screen against replies queued on the mock server inherited from AppServerTest.
 * SMS login stores the returned token, and the next request of any screen sends it in the x-token
 * header. A refused password login keeps the token empty and shows the server's message as a
 * toast. A registration started from the login screen logs in and closes both screens. Replies are
 * used in the order queued, and takeRequest reads requests in the order they were sent.
 */
package com.valrovel.cn.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.valrovel.cn.AppServerTest;
import com.valrovel.cn.R;
import com.valrovel.cn.bean.LoginSuccessEvent;
import com.valrovel.cn.ui.activity.settings.AboutActivity;
import com.valrovel.cn.util.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AppServerTest {

    @Test
    public void smsLoginSavesTokenThatTheNextRequestSends() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800000001");
        // Queued before the click so the send-code request finds this reply.
        answer("{\"expiresIn\":300}");
        activity.findViewById(R.id.tv_send_code).performClick();
        // The first request taken is the send-code one, so the next takeRequest is the login.
        assertEquals("/api/v1/account/smsSend", server.takeRequest().getPath());

        ((EditText) activity.findViewById(R.id.et_code)).setText("123456");
        answer("{\"token\":\"user-token-1\"}");
        activity.findViewById(R.id.tv_login).performClick();
        // The screen closes only after a successful login.
        until(activity::isFinishing);

        RecordedRequest login = server.takeRequest();
        assertEquals("/api/v1/account/smsLogin", login.getPath());
        // The login body is JSON carrying the code typed in.
        assertTrue(login.getBody().readUtf8().contains("\"code\":\"123456\""));
        assertEquals("user-token-1", UserManager.getToken());
        // posted reports whether a LoginSuccessEvent was sent out.
        assertTrue(posted(LoginSuccessEvent.class));

        // the next request of any screen carries the saved token
        Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("user-token-1", server.takeRequest().getHeader("x-token"));
    }

    @Test
    public void refusedPasswordKeepsTheUserLoggedOut() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Switching modes routes the login to the password endpoint checked below.
        activity.findViewById(R.id.tv_switch).performClick();
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) activity.findViewById(R.id.et_password)).setText("654321");
        // A raw body with code 1 and a message; that message must come back as the toast.
        server.enqueue(new MockResponse().setBody("{\"code\":1,\"message\":\"手机号或密码错误\"}"));
        activity.findViewById(R.id.tv_login).performClick();
        // Waits for the request first, then for its toast, since the toast follows the reply.
        until(() -> server.getRequestCount() == 1);
        until(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("/api/v1/account/passwordLogin", server.takeRequest().getPath());
        // The token stays an empty string after the refusal.
        assertEquals("", UserManager.getToken());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void registeringFromTheLoginScreenClosesItToo() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_register).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
        ((EditText) register.findViewById(R.id.input_account)).setText("13800000003");
        ((EditText) register.findViewById(R.id.input_pwd)).setText("123456");
        ((EditText) register.findViewById(R.id.et_pwd_repeat)).setText("123456");
        ((EditText) register.findViewById(R.id.et_mail)).setText("reader@example.org");
        ((CheckBox) register.findViewById(R.id.cb)).setChecked(true);
        // Two replies in order: the first answers the registration, the second the login that
        // follows it.
        answer("{\"userId\":8}");
        answer("{\"token\":\"registered-token\"}");
        register.findViewById(R.id.tv_register).performClick();
        until(register::isFinishing);

        assertEquals("registered-token", UserManager.getToken());
        // Finishing the registration screen also finishes the login screen that opened it.
        assertTrue("the login screen closes with the registration", login.isFinishing());
    }
}
