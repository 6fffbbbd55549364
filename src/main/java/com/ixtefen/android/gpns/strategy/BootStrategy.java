/*
 * Abstract startup check, started by fireStrategy, whose outcome goes to a registered listener.
 */
package com.ixtefen.android.gpns.strategy;

public abstract class BootStrategy {

    public interface BootStrategyListener {
        void onStrategySuccess();
        void onStrategyFailure();
    }

    /**
     * Package-private, so subclasses in this package can read it directly.
     */
    BootStrategyListener mListener = null;

    public final void setStrategyListener(BootStrategyListener listener) {
        mListener = listener;
    }

    protected abstract void fireStrategy();
}
