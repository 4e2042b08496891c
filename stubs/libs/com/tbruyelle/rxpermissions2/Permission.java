// Stand-in for the RxPermissions library (not served by any registry): Permission, written from the app's calls.
package com.tbruyelle.rxpermissions2;

/**
 * The real Permission also carries shouldShowRequestPermissionRationale.
 */
public class Permission {
    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
