/*
 * Keeps a small set of shared settings (country, language, service ID, customer service, ending
 * banner and a global flag) in a private SharedPreferences file, and exposes the device's Android
 * ID. The process-wide instance is created by getInstance(Context, String); the no-argument
 * getInstance returns null until that call has run. The preferences object and one editor are
 * fetched on first use and then reused, and each setter commits its change at once.
 */
package kr.co.callalin.npaccount;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

public class NPCommonPrefCtl  {
	
	private static NPCommonPrefCtl instance;
	
	private String NAME = "NPACommon";
	
	private String androidID;
	
	private String clientID;
	
	private Context context;
	
	private SharedPreferences.Editor editor;
	
	private SharedPreferences pref;
	
	public NPCommonPrefCtl(Context context, String clientID) {

		this.context = context;
		this.clientID = clientID;
		// Read once here and returned unchanged by getAndroidID.
		this.androidID = Settings.Secure.getString(
				this.context.getContentResolver(), Settings.Secure.ANDROID_ID);

	}
	
	private SharedPreferences.Editor getEditor() {
		if (this.editor == null) {
			synchronized (NPCommonPrefCtl.class) {
				this.editor = getPref().edit();
			}
		}

		return this.editor;
	}
	
	public static NPCommonPrefCtl getInstance() {
		return instance == null ? null : instance;
	}
	
	/**
	 * The first call fixes the clientID, and later calls ignore their arguments; the application
	 * context is stored so the instance is not tied to an Activity's lifetime.
	 */
	public static NPCommonPrefCtl getInstance(Context context, String clientID) {
		if (instance == null) {
			synchronized (NPCommonPrefCtl.class) {
				if (instance == null) {
					instance = new NPCommonPrefCtl(context.getApplicationContext(), clientID);
				}
			}
		}

		return instance;
	}

	
	/**
	 * File name example: clientID "abc" gives "NPACommon.abc", and a null clientID gives plain
	 * "NPACommon".
	 */
	private SharedPreferences getPref() {
		if (pref == null) {
			synchronized (NPCommonPrefCtl.class) {
				this.pref = this.context.getSharedPreferences(this.clientID != null 
						? this.NAME + "." + this.clientID : this.NAME, Context.MODE_PRIVATE);
			}
		}

		return this.pref;
	}
	
	public String getAndroidID() {
		return this.androidID;
	}
	
	/**
	 * Getters return "" (or false for the flag) when the key was never set or after removeAll.
	 */
	public String getCountry() {
		return getPref().getString("country", "");
	}
	
	public String getCustomerService() {
		return getPref().getString("customerService", "");
	}
	
	public String getEndingBanner() {
		return getPref().getString("endingBanner", "");
	}
	
	public boolean getIsGlobal() {
		return getPref().getBoolean("isGlobal", false);
	}
	
	public String getLanguage() {
		return getPref().getString("language", "");
	}
	
	public String getServiceID() {
		return getPref().getString("serviceID", "");
	}
	
	/**
	 * Clears every key in this preferences file, including keys not written through this class.
	 */
	public void removeAll() {
		getEditor().clear().commit();
	}
	
	public void setCountry(String country) {
		// commit() writes synchronously, so the value is persisted before the setter returns.
		getEditor().putString("country", country).commit();
	}
	
	public void setCustomerService(String customerService) {
		getEditor().putString("customerService", customerService).commit();
	}
	
	public void setEndingBanner(String endingBanner) {
		getEditor().putString("endingBanner", endingBanner).commit();
	}
	
	public void setIsGlobal(boolean isGlobal) {
		getEditor().putBoolean("isGlobal", isGlobal).commit();
	}
	
	public void setLanguage(String language) {
		getEditor().putString("language", language).commit();
	}
	
	public void setServiceID(String serviceID) {
		getEditor().putString("serviceID", serviceID).commit();
	}
}
