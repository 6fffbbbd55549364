/*
 * Plain holder for the icon resource, vibration pattern and sound that NotificationHelper copies
 * onto each notification; fields that are never set stay 0 or null.
 */
package net.mirimex.push;

import android.net.Uri;

public class NotificationOptions {
    private int icon;
    private long[] vibrate;
    private Uri sound;
    
    public void setIcon(int icon) {
        this.icon = icon;
    }
    
    public void setVibrate(long[] vibrate) {
        this.vibrate = vibrate;
    }
    
    public void setSound(Uri sound) {
        this.sound = sound;
    }
    
    public Uri getSound() {
        return sound;
    }
    
    public int getIcon() {
        return icon;
    }
    
    public long[] getVibrate() {
        return vibrate;
    }
}
