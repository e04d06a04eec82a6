// Stand-in for XXPermissions: a small replacement written for this project; only the members the
// app calls.
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class XXPermissions {

    private static final int REQUEST_CODE = 1025;

    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    /**
     * This stub answers at once from the current grant state and always passes false for never;
     * the library calls back only after the user answers.
     */
    public void request(OnPermission callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            (isGranted(p) ? granted : denied).add(p);
        }
        if (!granted.isEmpty()) {
            callback.hasPermission(granted, denied.isEmpty());
        }
        if (denied.isEmpty()) {
            return;
        }
        callback.noPermission(denied, false);
        List<String> runtime = new ArrayList<>(denied);
        if (runtime.remove(Manifest.permission.SYSTEM_ALERT_WINDOW)) {
            activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName())));
        }
        if (!runtime.isEmpty()) {
            ActivityCompat.requestPermissions(activity, runtime.toArray(new String[0]), REQUEST_CODE);
        }
    }

    private boolean isGranted(String permission) {
        if (Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)) {
            return Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(activity);
        }
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
