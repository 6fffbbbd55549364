// Play Services stand-in: a result holding data to release (Releasable).
package com.google.android.gms.common.api;

/**
 * Has no release() here, unlike Play Services.
 */
public interface Releasable {}
