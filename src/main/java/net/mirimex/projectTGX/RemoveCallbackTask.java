/*
 * Delivers success and resultCode through GMSHelper.runAndRemoveCallback for the shared
 * GMSHelper.requestId, then resets that id to 0 so it no longer names the finished request.
 */
package net.mirimex.projectTGX;

final class RemoveCallbackTask implements Runnable {
    final boolean success;
    final int resultCode;

    RemoveCallbackTask(boolean success, int resultCode) {
        this.success = success;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        GMSHelper.runAndRemoveCallback(GMSHelper.requestId, success, resultCode);
        GMSHelper.requestId = 0;
    }
}
