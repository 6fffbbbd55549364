/*
 * Logs a failure, shows a short toast centred on screen asking the user to restart after a
 * services update, then finishes mainActivity.
 */
package net.mirimex.projectTGX;

import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

final class GooglePlayRestartToast implements Runnable {
    public void run(){
        Log.e("MS_GMSHelper", "isGooglePlayServicesAvailable2 Faile");
        Toast toast = Toast.makeText(ProjectTGX.mainActivity,"Please restart after GooglePlayServices update",Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
        ProjectTGX.mainActivity.finish();
    }
}
