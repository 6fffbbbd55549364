// Facebook SDK stand-in: the Facebook app's share dialog, started for a result and tracked by a pending call.
package com.facebook.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.UUID;

public class FacebookDialog {
	public static final String CALL_ID = "com.facebook.platform.protocol.CALL_ID";
	static final int REQUEST_CODE = 0xfacf;

	public enum ShareDialogFeature {
		SHARE_DIALOG
	}

	public interface Callback {
		void onError(PendingCall pendingCall, Exception error, Bundle data);

		void onComplete(PendingCall pendingCall, Bundle data);
	}

	public static class PendingCall {
		private final String callId;

		public PendingCall(String callId) {
			this.callId = callId;
		}

		public String getCallId() {
			return callId;
		}

		public int getRequestCode() {
			return REQUEST_CODE;
		}
	}

	public static class ShareDialogBuilder {
		private final Activity activity;
		private String link;
		private String name;
		private String description;

		public ShareDialogBuilder(Activity activity) {
			this.activity = activity;
		}

		public ShareDialogBuilder setLink(String link) {
			this.link = link;
			return this;
		}

		public ShareDialogBuilder setName(String name) {
			this.name = name;
			return this;
		}

		public ShareDialogBuilder setDescription(String description) {
			this.description = description;
			return this;
		}

		public FacebookDialog build() {
			return new FacebookDialog(activity, new Intent("com.facebook.platform.PLATFORM_ACTIVITY").setPackage("com.facebook.katana")
					.putExtra("com.facebook.platform.extra.LINK", link).putExtra("com.facebook.platform.extra.TITLE", name)
					.putExtra("com.facebook.platform.extra.DESCRIPTION", description));
		}
	}

	private final Activity activity;
	private final Intent intent;

	FacebookDialog(Activity activity, Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}

	/** The share dialog needs the Facebook app on the device. */
	public static boolean canPresentShareDialog(Context context, ShareDialogFeature... features) {
		// The features argument is ignored here, and only the Facebook app's presence is checked;
		// the Facebook SDK also checks that the installed app supports each requested feature.
		try {
			context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public PendingCall present() {
		PendingCall call = new PendingCall(UUID.randomUUID().toString());
		activity.startActivityForResult(new Intent(intent).putExtra(CALL_ID, call.getCallId()), REQUEST_CODE);
		return call;
	}
}
