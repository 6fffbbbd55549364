package com.prinono.auth;

import android.os.Build;

import java.util.Locale;

final class SdkInitializer {
	// The "KA" header that tells the Kakao servers who is calling
	static String kaHeader;

	static void init() {
		kaHeader = "sdk/1.2.4a os/android-" + Build.VERSION.SDK_INT + " lang/" + Locale.getDefault().getLanguage()
				+ " device/" + Build.MODEL;
	}
}
