/*
 * Decides whether this process may start its push service while another copy may already be
 * running. If none runs, the listener gets success at once. If one runs and the stored version
 * parses below 1, the code binds to it, sends code 9993 with a reply Messenger, and on reply code
 * 3 unbinds, stops it and reports success. In any other case it reports failure. The listener from
 * the constructor is shared by all three callbacks.
 */
package com.ixtefen.android.gpns.strategy;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.ixtefen.android.gpns.storage.PropertyStorage;
import com.ixtefen.android.gpns.utility.AppLogger;
import com.ixtefen.android.gpns.utility.ServiceUtils;

/**
 * 多个版本共存：若正在运行的服务版本较旧则将其停止，否则放弃启动。
 */
public class CompetitiveBootStrategy extends BootStrategy {
    
    public CompetitiveBootStrategy(BootStrategyListener listener) {
        mListener = listener;
    }

    /**
     * 1.必需全局mListener变量，等待异步msg返回
     * 2.使用全局mMessenger 作为回调handler
     */
    @Override
    protected void fireStrategy() {

        ComponentName runningService = ServiceUtils.getRunningService();
        if (runningService != null) {
            String version = PropertyStorage.getProperty("msdk.pushservice.version");
            AppLogger.d("========== Current Service Running Version: " + version);
            // A null or empty version counts as a newer service and leads to failure; for example
            // "0" gives 0 < 1 and a kill, while "1" gives failure.
            if (version != null && version.length()>0 && Integer.parseInt(version) < 1) {
                //kill previous versioned Service
                mKillIntent = new Intent();
                mKillIntent.setComponent(runningService);
                // This path reports nothing right away; the outcome comes later through
                // mConnection and then the handler.
                ServiceLoader.getApplicationContext().bindService(mKillIntent, mConnection, Context.BIND_AUTO_CREATE);
            }
            else {
                mListener.onStrategyFailure();
            }

        }
        else {
            mListener.onStrategySuccess();
        }
    }

    /**
     * Kept as a field so the handler can stop the same component once the ack arrives.
     */
    Intent mKillIntent;
    /**
     * Class for interacting with the main interface of the service.
     */
    ServiceConnection mConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {

            Messenger mService = new Messenger(service);

            try {
                // ask the running service to destroy itself
                Message msg = Message.obtain(null, 9993);
                // A no-argument Handler uses the Looper of the thread that built it, so replies
                // arrive there.
                msg.replyTo = new Messenger(mMessenger);
                mService.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
                // Unbinds so the failed binding is not left open before failure is reported.
                ServiceLoader.getApplicationContext().unbindService(mConnection);
                mListener.onStrategyFailure();
            }

        }

        public void onServiceDisconnected(ComponentName className) {
            // This is called when the connection with the service has been
            // unexpectedly disconnected -- that is, its process crashed.

        }

    };

    Handler mMessenger = new CompetitiveBootStrategyHandler();

    class CompetitiveBootStrategyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 3: {
                    AppLogger.d("SELF_DESTRUCT_ACK");
                    // A service still bound with BIND_AUTO_CREATE is not destroyed by stopService,
                    // so the unbind comes first.
                    ServiceLoader.getApplicationContext().unbindService(mConnection);
                    AppLogger.d("Killing service " + ServiceLoader.getApplicationContext().stopService(mKillIntent));
                    mListener.onStrategySuccess();

                    break;
                }
            }
        }
    }
}
