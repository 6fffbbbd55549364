/*
 * Keeps account session values in one SharedPreferences file per client id, through one lazily
 * created shared instance. Each setter commits at once, and getters return "", 0, -1 or null when
 * a key is missing. A parallel set of temp_ keys holds a pending session that copyFromTempKeys
 * moves into the main keys. Byte values are stored as hex, and the NPSN keys are derived by
 * CryptoUtil from the zero-padded serial. withDrawalUserInfo lives in memory only.
 */
package kr.co.callalin.npaccount;

import android.content.Context;
import android.content.SharedPreferences;

import kr.co.callalin.a.CryptoUtil;

public class NPPrefCtl {
	
	private static NPPrefCtl instance = null;
	
	/**
	 * Returns null until the two-argument overload has made the instance.
	 */
	public static NPPrefCtl getInstance() {
		if( instance == null ) {
			return null;
		}
		return instance;
	}
	/**
	 * Later calls ignore their arguments, so the first clientId fixes the file name. Only the
	 * application context is kept.
	 */
	public static NPPrefCtl getInstance(Context context, String clientId) {
		if (instance == null) {
			synchronized (NPPrefCtl.class) {
				if( instance == null ) {
					instance = new NPPrefCtl(context.getApplicationContext(), clientId);
				}
			}
		}
		return instance;
	}
	
	private Context context;
	private String clientId;
	/**
	 * Not stored in preferences, so it is lost when the process ends.
	 */
	public String withDrawalUserInfo = null;
	
	public NPPrefCtl(Context context, String clientId) {
		this.context = context;
		this.clientId = clientId;
	}
	
	private SharedPreferences pref;
	/**
	 * One cached editor is shared by every setter.
	 */
	private SharedPreferences.Editor editor;
	
	private String NAME = "NPlay";
	
	private String customerService;
	
	private String endingBanner;
	
	private SharedPreferences getPref() {
	    if (pref == null) {
	        synchronized(NPPrefCtl.class) {
	            // The file name is "NPlay.<clientId>", or "NPlay" when clientId is null.
	            pref = context.getSharedPreferences((this.clientId != null) ? (NAME + "." + clientId) : NAME, Context.MODE_PRIVATE);
	        }
	    }
	    return pref;
	}
	

	private SharedPreferences.Editor getEditor() {
	    if (editor == null) {
	        synchronized(NPPrefCtl.class) {
	            editor = getPref().edit();
	        }
	    }
	    return editor;
	}
	
	public void setFBID(String id) {
		this.getEditor().putString("fbid", id ).commit();
	}
	
	public String getFBID() {
		return this.getPref().getString("fbid", "");
	}
	
	public void setFBSession(byte[] session) {
		this.getEditor().putString("fbsession", CryptoUtil.toHex(session)).commit();
	}

	/**
	 * Returns null when nothing is stored; otherwise it reverses setFBSession's hex encoding.
	 */
	public byte[] getFBSession() {
		String ret = this.getPref().getString("fbsession", "");
		if ("".equals(ret)) {
			return null;
		}
		return CryptoUtil.fromHex(ret);
	}
	
	public void setNPSN(long sn) {
		this.getEditor().putLong("npsn", sn).commit();
	}

	public long getNPSN() {
		return this.getPref().getLong("npsn", 0);
	}

	/**
	 * Pads sn to 19 digits, so 42 gives "0000000000000000042". The plaintext is the 15 chars from
	 * index 4, and the string key is the 16 chars from index 3. Returns null if encryption throws.
	 */
	public byte[] getNPSNKey() {
		
		long sn = getPref().getLong("npsn", 0);
		String keyPart = String.format("%019d", sn).substring(4);

		byte[] realKey = null;
		try {
			realKey = CryptoUtil.encryptAesWithStringKey(
					String.format("%019d", sn).substring(3),
					keyPart.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return realKey;
	}
	
	public void setNPToken(String token) {
		this.getEditor().putString("npToken", token ).commit();
	}
	
	public String getNPToken() {
		return this.getPref().getString("npToken", "");
	}
	
	public void setMasterKey(String masterKey) {
		this.getEditor().putString("masterKey", masterKey ).commit();
	}
	
	public String getMasterKey() {
		return this.getPref().getString("masterKey", "");
	}
	
	public void setLoginType(int loginType) {
		this.getEditor().putInt("loginType", loginType ).commit();
	}
	
	public int getLoginType() {
		return this.getPref().getInt("loginType", -1);
	}
	
	public void removeAll() {
		// Wipes every key in this client's file, including temp and banner keys;
		// withDrawalUserInfo is kept.
		this.getEditor().clear().commit();
	}

	public void setNotShowDateForBanner(int idx, String msg) {
		// Uses one key per banner index.
		this.getEditor().putString("banner_" + idx, msg ).commit();
	}
	
	public String getNotShowDateForBanner(int idx) {
		return this.getPref().getString("banner_" + idx, "");
	}

	
	public void setLastNexonComID(String id) {
		try {
			// Stores the hex form of the encryptAesHex output; if it throws, nothing is written.
			this.getEditor().putString("lastNXComID", CryptoUtil.encryptAesHex("ServiceUser", id.getBytes()) ).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getLastNexonComID() {
		String encryptedString = this.getPref().getString("lastNXComID", "");
		
		if ("".equals(encryptedString) == true)
			return "";
		
		String id = "";
		try {
			// Hex-decodes the stored text, decrypts it, hex-decodes the result again and decodes
			// it with the default charset. Returns "" on any failure.
			id = new String(CryptoUtil.fromHex(CryptoUtil.decryptAesHex("ServiceUser", CryptoUtil.fromHex(encryptedString))));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return id;
	}
	
	public void setGPlusToken(String id) {
		this.getEditor().putString("gplustoken", id ).commit();
	}
	
	public String getGPlusToken() {
		return this.getPref().getString("gplustoken", "");
	}
	
	public void setGPlusID(String id) {
		this.getEditor().putString("gplusid", id ).commit();
	}
	
	public String getGPlusID() {
		return this.getPref().getString("gplusid", "");
	}
	
	public void setTempNPSN(long sn) {
		this.getEditor().putLong("temp_npsn", sn).commit();
	}

	public long getTempNPSN() {
		return this.getPref().getLong("temp_npsn", 0);
	}

	/**
	 * Same derivation as getNPSNKey, but from temp_npsn.
	 */
	public byte[] getTempNPSNKey() {
		
		long sn = getPref().getLong("temp_npsn", 0);
		String keyPart = String.format("%019d", sn).substring(4);

		byte[] realKey = null;
		try {
			realKey = CryptoUtil.encryptAesWithStringKey(
					String.format("%019d", sn).substring(3),
					keyPart.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return realKey;
	}
	
	public void setTempNPToken(String token) {
		this.getEditor().putString("temp_npToken", token ).commit();
	}
	
	public String getTempNPToken() {
		return this.getPref().getString("temp_npToken", "");
	}
	
	public void setTempMasterKey(String masterKey) {
		this.getEditor().putString("temp_masterKey", masterKey ).commit();
	}
	
	public String getTempMasterKey() {
		return this.getPref().getString("temp_masterKey", "");
	}
	
	public void setTempLoginType(int loginType) {
		this.getEditor().putInt("temp_loginType", loginType ).commit();
	}
	
	public int getTempLoginType() {
		return this.getPref().getInt("temp_loginType", -1);
	}
	
	/**
	 * Overwrites the four main values, each with its own commit. Unset temp keys copy their
	 * defaults (0, "", "", -1), and the temp keys stay in place.
	 */
	public void copyFromTempKeys() {
		this.setNPSN( this.getTempNPSN() );
		this.setNPToken( this.getTempNPToken() );
		this.setMasterKey( this.getTempMasterKey() );
		this.setLoginType( this.getTempLoginType() );
	}
	
	public void setWithDrawalUserInfo(String info){
		this.withDrawalUserInfo = info;
	}
	
	public String getWithDrawalUserInfo(){
		return this.withDrawalUserInfo;
	}
}
