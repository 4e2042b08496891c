/*
 * Logs in through LoginBActivity by password and by SMS code against the backend, and checks that
 * a wrong password keeps the user on the screen. freshUser registers an account, then clears TOKEN
 * and USER_INFO so each test starts logged out with a known mobile. Results are checked in prefs
 * and by asking the server who the stored token belongs to.
 */
package com.selnevia.app.main.ui.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.droidlover.xdroidmvp.net.XApi;
import com.selnevia.app.main.AppHarness;
import com.selnevia.app.main.net.Api;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginBActivityTest extends AppHarness {

    @Test
    public void passwordLoginStoresSessionAdConfigAndRememberedName() {
        String mobile = freshUser();
        List<String> urls = new CopyOnWriteArrayList<>();
        // Records every request URL; the list is copy-on-write because OkHttp may call
        // interceptors off the main thread.
        XApi.registerInterceptor(chain -> {
            urls.add(chain.request().url().toString());
            return chain.proceed(chain.request());
        });
        // Drops the cached service so it is built again after the interceptor is registered.
        ReflectionHelpers.setStaticField(Api.class, "apiService", null);
        LoginBActivity activity = Robolectric.buildActivity(LoginBActivity.class).setup().get();
        ((CheckBox) view(activity, "remember")).setChecked(true);
        ((TextView) view(activity, "loginEditUserName")).setText(mobile);
        ((TextView) view(activity, "loginEditPassWord")).setText(SEED_PASSWORD);
        ((CheckBox) view(activity, "loginAgreement")).setChecked(true);
        view(activity, "loginStartLogin").performClick();
        waitFor(activity::isFinishing);
        String token = prefs().getStringPreferences("TOKEN");
        assertEquals(mobile, Api.getApiService().getUserInfo(token).blockingFirst().getData().getMobile());
        assertTrue(prefs().getStringPreferences("USER_INFO").contains(mobile));
        assertEquals(mobile, prefs().getStringPreferences("RE_U_N"));
        assertEquals("", prefs().getStringPreferences("RE_U_P"));
        assertTrue(urls.stream().anyMatch(u -> u.contains("sys/mobile/loginByPassword")));
        // The password must not appear in any request URL.
        assertFalse(urls.stream().anyMatch(u -> u.contains(SEED_PASSWORD)));
        // Login also stores the splash ad setting sent by the backend.
        assertEquals("b_tk_splash_01", prefs().getStringPreferences("tk_splash"));
    }

    @Test
    public void smsLoginWithCaptchaCountsDownAndStoresSession() {
        String mobile = freshUser();
        LoginBActivity activity = Robolectric.buildActivity(LoginBActivity.class).setup().get();
        view(activity, "loginBySms").performClick();
        waitFor(() -> view(activity, "loginSendMessage").getVisibility() == View.VISIBLE);
        // The key field is named captchaKey here, unlike captcha_key on the reset page.
        String key = ReflectionHelpers.getField(activity, "captchaKey");
        waitFor(() -> backend.captcha(key) != null);
        ((TextView) view(activity, "loginEditUserName")).setText(mobile);
        ((TextView) view(activity, "loginEditCaptchaCode")).setText(backend.captcha(key));
        Button send = view(activity, "loginSendMessage");
        send.performClick();
        waitFor(() -> send.getText().toString().endsWith("s后重新获取"));
        // The send button stays disabled while counting down.
        assertFalse(send.isEnabled());
        ((TextView) view(activity, "loginEditPassWord")).setText(backend.smsCode(mobile));
        ((CheckBox) view(activity, "loginAgreement")).setChecked(true);
        view(activity, "loginStartLogin").performClick();
        waitFor(activity::isFinishing);
        String token = prefs().getStringPreferences("TOKEN");
        assertEquals(mobile, Api.getApiService().getUserInfo(token).blockingFirst().getData().getMobile());
        assertTrue(prefs().getStringPreferences("USER_INFO").contains(mobile));
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStoresNothing() {
        String mobile = freshUser();
        LoginBActivity activity = Robolectric.buildActivity(LoginBActivity.class).setup().get();
        ((TextView) view(activity, "loginEditUserName")).setText(mobile);
        ((TextView) view(activity, "loginEditPassWord")).setText("wrong999");
        ((CheckBox) view(activity, "loginAgreement")).setChecked(true);
        view(activity, "loginStartLogin").performClick();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The server's error text must appear in the view tree; the screen stays open and the
        // button enabled.
        waitFor(() -> hasText(decor, "账号或密码错误"));
        assertFalse(activity.isFinishing());
        assertTrue(view(activity, "loginStartLogin").isEnabled());
        // TOKEN stays null as freshUser left it, so nothing was stored.
        assertNull(prefs().getStringPreferences("TOKEN"));
    }

    private String freshUser() {
        String mobile = loginNewUser();
        prefs().setStringPreferences("TOKEN", null);
        prefs().setStringPreferences("USER_INFO", null);
        return mobile;
    }

    /**
     * Recursive exact-text search; unlike the home test it ignores whether views are shown.
     */
    private static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }
}
