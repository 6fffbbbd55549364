package com.ixtefen.android.gpns.utility;

import android.content.Context;
import android.provider.Settings;

public class DeviceUtil {
    /** A number for this device, from its Android id. */
    public static int getDeviceId(Context context) {
        return String.valueOf(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID))
                .hashCode();
    }
}
