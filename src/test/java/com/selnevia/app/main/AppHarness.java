package com.selnevia.app.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.selnevia.app.main.kit.AppSetting;
import com.selnevia.app.main.model.BaseResults;
import com.selnevia.app.main.net.Api;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.Backend;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared set-up for the tests: the backend replacement on loopback, the app pointed at it, fresh FileProvider roots, and small waits. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    protected static final String SEED_MOBILE = "13800138000";
    protected static final String SEED_PASSWORD = "abc123456";
    /**
     * Static, so numbers stay distinct across tests in one JVM: 13700001000, then 13700001001.
     * They stay at 11 digits up to 9999.
     */
    private static int nextMobile = 1000;
    protected Backend backend;

    @Before
    public void startBackend() {
        backend = Backend.start();
        // Set in @Before, so every test points the app at its own fresh backend.
        System.setProperty("api.base.url", backend.baseUrl());
    }

    /** FileProvider caches its roots per authority, and each test has its own files directory. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // Private field reached by name; if FileProvider renames it, getDeclaredField throws
        // NoSuchFieldException and every test fails here.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Runs what the test left queued (e.g. ButterKnife's click re-enable), so it can't leak into the next test. */
    @After
    public void drainLooper() {
        shadowOf(getMainLooper()).idle();
    }

    protected AppSetting prefs() {
        return AppSetting.Initial(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper (network answers arrive from io threads) until the condition holds, at most 5 s. */
    protected void waitFor(BooleanSupplier condition) {
        // A condition already true returns without idling; otherwise it is checked about every 20
        // ms until the deadline.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle(20);
        }
    }

    protected void idle(long millis) {
        try {
            // Sleeping first gives io threads time to post results before the looper runs them.
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        shadowOf(getMainLooper()).idle();
    }

    /** Registers a new user through the app's ApiService (SMS code read from the backend), logs in and stores the session. */
    protected String loginNewUser() {
        String mobile = "1370000" + (nextMobile++);
        Api.getApiService().sendCode(mobile, "phone_msg_register", "1", null, null).blockingFirst();
        // Must follow sendCode: the backend only holds a code for this mobile after that call.
        Api.getApiService().register(mobile, SEED_PASSWORD, "1", backend.smsCode(mobile)).blockingFirst();
        login(mobile, SEED_PASSWORD);
        return mobile;
    }

    /** Logs in through the app's ApiService and stores TOKEN and USER_INFO as the login screen does. */
    protected void login(String mobile, String password) {
        BaseResults results = Api.getApiService().loginWithPassword(mobile, password).blockingFirst();
        // TOKEN is stored before USER_INFO, the same order the login screen uses.
        prefs().setStringPreferences("TOKEN", results.getToken());
        prefs().setStringPreferences("USER_INFO", new Gson().toJson(Api.getApiService().getUserInfo(results.getToken()).blockingFirst().getData()));
    }

    /** Builds the activity that the app last started, as the system would. */
    protected <T extends Activity> T startedActivity(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so each call checks the next
        // start. It fails if nothing started or another class did.
        assertTrue("started " + intent, intent != null && type.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <V extends View> V view(Activity activity, String idName) {
        return activity.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
    }

    /** How many photo sheets (the ones offering "从相册选择") have been shown so far. */
    protected static int photoSheets() {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            ArrayList<View> found = new ArrayList<>();
            // Counts every dialog shown so far, dismissed ones included, and each dialog at most
            // once.
            d.getWindow().getDecorView().findViewsWithText(found, "从相册选择", View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) n++;
        }
        return n;
    }
}
