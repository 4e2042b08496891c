/*
 * Builds one shared ApiService through XApi's Retrofit. Its base URL comes from a DEBUG
 * preference, and a system property can override that URL.
 */
package com.selnevia.app.main.net;

import com.droidlover.xdroidmvp.net.XApi;
import com.selnevia.app.main.App;
import com.selnevia.app.main.kit.AppSetting;

public class Api{
    public static final String API_BASE_URL = "https://www.app-main.example/";
    public static final String API_DEBUG_URL = "http://test.app-main.example/";
    /**
     * Read once, when the class first loads. The service is also built only once, so changing the
     * DEBUG preference later does not move a service that already exists.
     */
    public static Boolean debug = AppSetting.Initial(App.getContext()).getBooleanPreferences("DEBUG");
    
    private static ApiService apiService;
    
    public static ApiService getApiService() {
        if (apiService == null) {
            synchronized (Api.class)  {
                // The second check inside the lock keeps a thread that waited on the lock from
                // replacing a service another thread has just built.
                if (apiService == null) {
                    String finalBaseUrl = getApiBaseUrl();
                    apiService = XApi.getInstance()
                            .getRetrofit(finalBaseUrl, true)
                            .create(ApiService.class);
                }
            }
        }
        return apiService;
    }
    public static String getApiBaseUrl(){
        String baseUrl = debug ? API_DEBUG_URL : API_BASE_URL;
        // a run or a test points the app at another backend with -Dapi.base.url=http://127.0.0.1:PORT/
        return System.getProperty("api.base.url", baseUrl);
    }
}
