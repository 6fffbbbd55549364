// Play Services stand-in: an API's client, made by its builder when a GoogleApiClient connects (Api.Client).
package com.google.android.gms.common.api;

public interface ApiClient {}
