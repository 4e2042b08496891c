// Compile-only stand-in for the Pangle/CSJ/GroMore SDK (com.bytedance.sdk.openadsdk.*): no code path of the app reaches it; TTAdSdk.
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static TTAdManager getAdManager() {
        return null;
    }

    /**
     * The callback is never called here, while the real SDK reports success or fail.
     */
    public static void start(Callback callback) {
    }

    public static boolean isSdkReady() {
        return false;
    }
}
