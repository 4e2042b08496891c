// Stand-in for the Taku ad SDK (com.anythink.*, not rebuilt here): shows no real ads; DeviceInfoCallback, from the app's calls.
package com.anythink.core.api;

public interface DeviceInfoCallback {
    void deviceInfo(String info);
}
