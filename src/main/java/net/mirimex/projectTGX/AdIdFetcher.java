/*
 * Runs one identifier lookup through GMSHelper.getIdThread, stores the result with setADID and
 * inSetADID, and reports the outcome to callbackId through GMSHelper.dispatchCallback.
 */
package net.mirimex.projectTGX;

final class AdIdFetcher implements Runnable {
    final int callbackId;

    AdIdFetcher(int callbackId) {
        this.callbackId = callbackId;
    }

    @Override
    public void run() {
        try {
            String id = GMSHelper.getIdThread();
            GMSHelper.setADID(id);
            GMSHelper.inSetADID(id);
            // The success callback fires only after both setters have returned, so the stored id
            // is in place when it runs; the result code is 0 on every path.
            GMSHelper.dispatchCallback(callbackId, true, 0);
        }
        catch (IllegalStateException e) {
            e.printStackTrace();
            GMSHelper.dispatchCallback(callbackId, false, 0);
        } catch (com.google.android.gms.common.GooglePlayServicesNotAvailableException | java.io.IOException | com.google.android.gms.common.GooglePlayServicesRepairableException e) {
            e.printStackTrace();
            GMSHelper.dispatchCallback(callbackId, false, 0);
        }
    }
}
