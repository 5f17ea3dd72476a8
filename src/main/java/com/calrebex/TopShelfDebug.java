/*
 * Writes verbose log lines under one fixed tag, gated by a compile-time flag that is set to enable
 * them.
 */
package com.calrebex;

import android.util.Log;

@SuppressWarnings("WeakerAccess")
public class TopShelfDebug
{
    @SuppressWarnings("PointlessBoolean")
    private static final boolean _ShouldLogMessages = true;

    public static void Log(String msg)
    {
        if (_ShouldLogMessages)
            Log.v("Top Shelf Gaming", msg);
    }
}
