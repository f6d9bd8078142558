/*
 * Reports whether any runtime permission in a list is not granted to the given context; an empty
 * list gives false, and before Android M every permission counts as granted.
 */
package com.pellevo.bwindow.util;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;

public class PermissionsChecker {

    private final Context mContext;

    public PermissionsChecker(Context context) {
        mContext = context;
    }

    // 判断权限集合
    public boolean lacksPermissions(String... permissions) {
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                return true;
            }
        }
        return false;
    }

    // 判断是否缺少权限
    private boolean lacksPermission(String permission) {
        // -1 is the value checkSelfPermission returns for a denied permission.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(mContext, permission) ==
                -1;
    }
}
