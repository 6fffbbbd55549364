/*
 * Routes string-named method calls to the NPAccountForUnity instance that getInstance returns for
 * the activity. Banner calls pass straight through. The country and language queries store numeric
 * codes in public fields for the caller to read afterwards. Any other name is forwarded together
 * with its parameter.
 */
package kr.co.callalin.npaccount;

import android.app.Activity;

public class NPAccountForUnityObject { 

	public int language;
	public int country;
    
    /**
     * Only the side effect of getInstance matters here; its return value is discarded.
     */
    public NPAccountForUnityObject(Activity activity) {
    	NPAccountForUnity.getInstance(activity);
	}
    
    public void ExecuteMethod(Activity activity, String method, String parameter) {
    	
    	// A null method throws NullPointerException here. Only the final fallback uses parameter.
    	if(method.equals("dismissBanner")) {
    		dismissBanner(activity);
    	} else if(method.equals("dismissEndingBanner")) {
    		dismissEndingBanner(activity);
    	} else if(method.equals("showEndingBanner")) {
    		NPAccountForUnity.getInstance(activity).showEndingBanner(activity);
    	} else if(method.equals("loadCountry")) {
    		// The field keeps this code until the next load call, because ExecuteMethod returns
    		// nothing.
    		country = NPAccountForUnity.getInstance(activity).getCountry().getCountryCodeNumber();
    	} else if(method.equals("loadLanguage")) {
    		language = NPAccountForUnity.getInstance(activity).getLanguage().getLanguageCodeNumber();
    	} else {
    		NPAccountForUnity.getInstance(activity).ExecuteMethod(activity, method, parameter);
    	}
    	
    }	
    
    public void dismissBanner(Activity activity) {
    	NPAccountForUnity.getInstance(activity).dismissBanner();
    }
    
    public void dismissEndingBanner(Activity activity) {
    	NPAccountForUnity.getInstance(activity).dismissEndingBanner();
    }
    
}
