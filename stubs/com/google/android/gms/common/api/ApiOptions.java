// Play Services stand-in: an API's options (ApiOptions).
package com.google.android.gms.common.api;

public interface ApiOptions {}
