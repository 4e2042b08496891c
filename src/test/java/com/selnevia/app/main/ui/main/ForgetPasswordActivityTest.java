/*
 * Walks the reset-password flow from the login screen: it reads the captcha key by reflection,
 * looks up the captcha and SMS codes in the backend and submits a new password. Afterwards the
 * page must finish with result code 111, the token must be cleared, and only the new password may
 * log in.
 */
package com.selnevia.app.main.ui.main;

import android.widget.Button;
import android.widget.TextView;

import com.selnevia.app.main.AppHarness;
import com.selnevia.app.main.net.Api;

import org.junit.Test;

import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ForgetPasswordActivityTest extends AppHarness {

    @Test
    public void resetWithCaptchaAndSmsCodeLetsNewPasswordLogIn() {
        String mobile = loginNewUser();
        LoginBActivity login = Robolectric.buildActivity(LoginBActivity.class).setup().get();
        view(login, "loginForgetPwd").performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        ForgetPasswordActivity activity = startedActivity(ForgetPasswordActivity.class);
        assertEquals("使用验证码找回密码", ((TextView) view(activity, "rb_people")).getText().toString());
        ((TextView) view(activity, "phone")).setText(mobile);
        String key = ReflectionHelpers.getField(activity, "captcha_key");
        // The captcha is fetched asynchronously, so the wait lasts until the backend has issued
        // one for this key.
        waitFor(() -> backend.captcha(key) != null);
        ((TextView) view(activity, "loginEditCaptchaCode")).setText(backend.captcha(key));
        Button send = view(activity, "SendMessage");
        send.performClick();
        // The countdown label shows that the SMS code was sent.
        waitFor(() -> send.getText().toString().endsWith("s后重新获取"));
        ((TextView) view(activity, "loginEditPassWord")).setText(backend.smsCode(mobile));
        ((TextView) view(activity, "new_pwd")).setText("newpass88");
        view(activity, "startSend").performClick();
        // A successful reset clears TOKEN to an empty string.
        waitFor(() -> "".equals(prefs().getStringPreferences("TOKEN")));
        // Advances the main looper 2 s before checking that the page has finished.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(activity.isFinishing());
        assertEquals(111, shadowOf(activity).getResultCode());
        assertEquals(0, Api.getApiService().loginWithPassword(mobile, "newpass88").blockingFirst().getCode());
        // The old seed password must now be refused.
        assertNotEquals(0, Api.getApiService().loginWithPassword(mobile, SEED_PASSWORD).blockingFirst().getCode());
    }
}
