package com.cmcm.cmgame.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.cmcm.cmgame.utils.PermissionPolicy;
import com.cmcm.cmgame.utils.PermissionStatus;

/**
 * A see-through page that asks for the game permissions and tells the callback when all were
 * granted.
 */
public class PermissionRequestActivity extends Activity {
    private static PermissionCallback pendingCallback;

    public interface PermissionCallback {
        void onPermissionGranted();
    }

    public static void requestPermission(Context context, PermissionCallback callback, int requestCode) {
        pendingCallback = callback;
        Intent intent = new Intent(context, PermissionRequestActivity.class);
        intent.putExtra("requestCode", requestCode);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PermissionPolicy.markRequested();
        ActivityCompat.requestPermissions(this, PermissionStatus.PERMISSIONS, getIntent().getIntExtra("requestCode", 1));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        PermissionCallback callback = pendingCallback;
        pendingCallback = null;
        if (granted && callback != null) {
            callback.onPermissionGranted();
        }
        finish();
    }
}
