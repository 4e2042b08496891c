/*
 * Receives the device information string from the AnyThink SDK through DeviceInfoCallback and
 * writes it to the error log; the stored activity is not read in this class.
 */
package com.selnevia.app.main.ui.main;

import com.anythink.core.api.DeviceInfoCallback;
import com.droidlover.xdroidmvp.log.XLog;

class DeviceInfoLogger implements DeviceInfoCallback {
    final WelComeActivity activity;

    DeviceInfoLogger(WelComeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void deviceInfo(String s) {
        XLog.e("TAKU SDK TEST INFO========"+s);
    }
}
