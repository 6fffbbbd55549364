// Play Services stand-in: an item that can be kept apart from its buffer (Freezable).
package com.google.android.gms.common.data;

public interface Freezable<T> {}
