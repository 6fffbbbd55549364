/*
 * Holds a callback id, success flag and result code; when run, it passes them to
 * GMSHelper.runAndRemoveCallback. It is the GMSHelper counterpart of KakaoCallbackTask.
 */
package net.mirimex.projectTGX;

final class RunCallbackTask implements Runnable {
    final int callbackId;
    final boolean success;
    final int resultCode;

    RunCallbackTask(int callbackId, boolean success, int resultCode) {
        this.callbackId = callbackId;
        this.success = success;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        GMSHelper.runAndRemoveCallback(callbackId, success, resultCode);
    }
}
