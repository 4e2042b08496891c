// Compile-only stand-in for the Pangle/CSJ/GroMore SDK (com.bytedance.sdk.openadsdk.*): no code path of the app reaches it; CSJAdError.
package com.bytedance.sdk.openadsdk;

public interface CSJAdError {
    String getMsg();
}
