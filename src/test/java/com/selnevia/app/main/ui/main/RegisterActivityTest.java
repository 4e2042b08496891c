/*
 * Robolectric test of sign-up, reached from the login screen. It reads the captcha answer and the
 * SMS code from the test backend, fills the form and submits. It then checks that the stored token
 * belongs to the new mobile and that the password works.
 */
package com.selnevia.app.main.ui.main;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;

import com.selnevia.app.main.AppHarness;
import com.selnevia.app.main.net.Api;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class RegisterActivityTest extends AppHarness {

    @Test
    public void registerWithCaptchaAndSmsCreatesUserAndStoresSession() {
        LoginBActivity login = Robolectric.buildActivity(LoginBActivity.class).setup().get();
        view(login, "loginRegister").performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        RegisterActivity activity = startedActivity(RegisterActivity.class);
        // The last four digits come from nanoTime, so repeated runs usually use a different
        // number, though two runs can collide.
        String mobile = "1361111" + String.format("%04d", System.nanoTime() % 10000);
        // The captcha key is read by reflection, and backend.captcha(key) stays null until the
        // activity has fetched that captcha.
        String key = ReflectionHelpers.getField(activity, "captchaKey");
        waitFor(() -> backend.captcha(key) != null);
        ((TextView) view(activity, "register_phone")).setText(mobile);
        ((TextView) view(activity, "register_captcha")).setText(backend.captcha(key));
        Button send = view(activity, "register_send");
        send.performClick();
        // The countdown suffix on the send button shows that the SMS request succeeded, after
        // which backend.smsCode returns the code.
        waitFor(() -> send.getText().toString().endsWith("s后重新获取"));
        ((TextView) view(activity, "register_code")).setText(backend.smsCode(mobile));
        ((TextView) view(activity, "register_password")).setText("pass1234");
        view(activity, "register_submit").performClick();
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String token = prefs().getStringPreferences("TOKEN");
        assertEquals(mobile, Api.getApiService().getUserInfo(token).blockingFirst().getData().getMobile());
        assertEquals(0, Api.getApiService().loginWithPassword(mobile, "pass1234").blockingFirst().getCode());
    }
}
