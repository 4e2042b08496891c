/*
 * Starts DetailWebViewActivity under Robolectric with a "url" extra built from backend.baseUrl(),
 * then checks that the WebView returned by view(activity, "web_view") last loaded that same
 * address.
 */
package com.selnevia.app.main.ui.web;

import android.content.Intent;
import android.webkit.WebView;

import com.selnevia.app.main.AppHarness;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class DetailWebViewActivityTest extends AppHarness {

    @Test
    public void opensGivenUrl() {
        String url = backend.baseUrl() + "agreement/app/detail/protocol";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailWebViewActivity.class).putExtra("url", url);
        // setup() takes the activity through create, start and resume, so a load made in any of
        // those callbacks is recorded before the assertion reads it.
        DetailWebViewActivity activity = Robolectric.buildActivity(DetailWebViewActivity.class, intent).setup().get();
        assertEquals(url, shadowOf((WebView) view(activity, "web_view")).getLastLoadedUrl());
    }
}
