/*
 * Checks the headers the app's HTTP client adds to requests. After a login with a stored channel
 * name, a request to the backend host carries tenancyId, appVersionCode and the app's User-Agent,
 * and no "ua" header. The same request sent under another host name gets the User-Agent but no
 * tenancyId.
 */
package com.selnevia.app.main.net;

import com.droidlover.xdroidmvp.net.XApi;
import com.selnevia.app.main.App;
import com.selnevia.app.main.AppHarness;

import org.junit.Test;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class DataInterceptorTest extends AppHarness {

    @Test
    public void headersOnAppRequests() throws Exception {
        prefs().setStringPreferences("CHANNEL_NAME", "chan-test");
        loginNewUser();
        assertEquals("chan-test", App.getUserInfo().getTenancyId());

        // The Retrofit call factory is cast to the OkHttpClient, so calls made through it pass
        // through the same interceptors as the app's own requests.
        OkHttpClient client = (OkHttpClient) XApi.getInstance().getRetrofit(Api.getApiBaseUrl(), true).callFactory();
        // The response's request() is the request as sent after the interceptors ran, not the bare
        // one built here.
        Request sent = client.newCall(new Request.Builder().url(backend.baseUrl() + "notice/manage/mobile/list").build()).execute().request();
        assertEquals("chan-test", sent.header("tenancyId"));
        assertEquals("1", sent.header("appVersionCode"));
        assertEquals(App.getUAInfo(), sent.header("User-Agent"));
        assertNull(sent.header("ua"));

        // localhost reaches the same server under a different host name, which is how the test
        // tells the two header sets apart.
        String otherHost = backend.baseUrl().replace("127.0.0.1", "localhost");
        Request other = client.newCall(new Request.Builder().url(otherHost + "notice/manage/mobile/list").build()).execute().request();
        assertNull(other.header("tenancyId"));
        assertEquals(App.getUAInfo(), other.header("User-Agent"));
    }
}
