/*
 * Runs a CompetitiveBootStrategy and relays its result to a ServiceStatusListener: success is
 * reported as onServiceStarted, failure as onOtherServiceRunning. The application context is also
 * kept for static access.
 */
package com.ixtefen.android.gpns.strategy;

import android.content.Context;

import com.ixtefen.android.gpns.strategy.BootStrategy.BootStrategyListener;
import com.ixtefen.android.gpns.utility.AppLogger;

public class ServiceLoader  {

    public interface ServiceStatusListener {
        public void onOtherServiceRunning();
        public void onServiceStarted();
    }

	/**
	 * Static, so each new ServiceLoader replaces the context seen by every instance and by
	 * getApplicationContext.
	 */
	private static Context mApplicationContext;


	/**
	 * Reads mListener only when a callback fires, so a setListener call made before the result
	 * arrives gets the result.
	 */
	private BootStrategyListener strategyListener = new BootStrategyListener() {

        @Override
        public void onStrategySuccess() {
            AppLogger.d("Strategy is successful. Service can be safely started");
            mListener.onServiceStarted();
        }

        @Override
        public void onStrategyFailure() {
            AppLogger.d("Strategy Unsuccessful, Should not start service. Its already running.");
            mListener.onOtherServiceRunning();
        }
    };

    ServiceStatusListener mListener;

    public ServiceLoader(Context applicationContext, ServiceStatusListener listener) {
        mApplicationContext = applicationContext;
        mListener = listener;
    }

    public static Context getApplicationContext() {
        return mApplicationContext;
    }

    public void loadService() {
        // A fresh strategy is built on each call; mListener must be non-null by the time the
        // strategy reports back.
        BootStrategy strategy = new CompetitiveBootStrategy(strategyListener);
        strategy.fireStrategy();
    }

    public void setListener(ServiceStatusListener listener) {
        mListener = listener;
    }
}
