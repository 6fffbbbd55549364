package com.ixtefen.android;

/** Hears the push registration's steps: with the device's push service and with the platform's push server. */
public interface PushNotificationStateListener {
    void onRegistered(String deviceToken);

    /** The platform's answer: "" when registered, else the server's error. */
    void onRegisteredWithPlatform(String platformToken);

    void onUnRegisteredWithPlatform();

    void onUnregistered();
}
