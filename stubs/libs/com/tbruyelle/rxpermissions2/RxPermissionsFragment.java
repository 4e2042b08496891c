// Stand-in for the RxPermissions library (not served by any registry): RxPermissionsFragment (the headless fragment that asks), written from the app's calls.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.ReplaySubject;

public class RxPermissionsFragment extends Fragment {
    private static final int REQUEST_CODE = 42;
    private final Map<String, ReplaySubject<Permission>> pending = new HashMap<>();

    Observable<Permission> request(String[] permissions) {
        ReplaySubject<Permission> subject = ReplaySubject.create();
        for (String name : permissions) {
            pending.put(name, subject);
        }
        Observable<Permission> result = subject.take(permissions.length);
        requestPermissions(permissions, REQUEST_CODE);
        return result;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            ReplaySubject<Permission> subject = pending.remove(permissions[i]);
            if (subject != null) {
                // Only name and granted are reported, unlike RxPermissions, whose Permission also
                // tells whether a rationale should be shown.
                subject.onNext(new Permission(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED));
            }
        }
    }
}
