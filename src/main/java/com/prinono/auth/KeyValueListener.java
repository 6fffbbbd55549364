/*
 * Callback that is notified with a key and its new string value.
 */
package com.prinono.auth;

public interface KeyValueListener {
	public void onValueChanged(String key, String value);
}
