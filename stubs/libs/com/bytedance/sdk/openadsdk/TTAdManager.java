// Compile-only stand-in for the Pangle/CSJ/GroMore SDK (com.bytedance.sdk.openadsdk.*): no code path of the app reaches it; TTAdManager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTAdManager {
    TTAdNative createAdNative(Context context);
}
