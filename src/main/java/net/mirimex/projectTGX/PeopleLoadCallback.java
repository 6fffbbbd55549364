/*
 * Receives a people-load result from Google Play services and adds each person to both GMSHelper
 * lists, as a friend and as an app friend. It then ends both lists with setFriendEnd and
 * setAppFriendEnd. onResult only casts the generic result and forwards it. A status code other
 * than 0 is logged, and neither list is filled or ended.
 */
package net.mirimex.projectTGX;

import android.util.Log;

final class PeopleLoadCallback implements com.google.android.gms.common.api.ResultCallback {
    public void onPeopleLoaded(com.google.android.gms.plus.LoadPeopleResult peopleData)
    {
        Log.d("MS_GMSHelper", "ResultCallback_LoadPeopleResult_ALL start");
        // status code 0 means success
        if (peopleData.getStatus().getStatusCode() == 0)
        {
            com.google.android.gms.plus.a.b.PersonBuffer personBuffer = peopleData.getPersonBuffer();
            try {
                int count = personBuffer.getCount();
                Log.d("MS_GMSHelper", "ResultCallback_LoadPeopleResult_ALL CommonStatusCodes.SUCCESS");
                for (int i = 0; i < count; i++) {
                    GMSHelper.setFriend(personBuffer.getPerson(i).getId(), personBuffer.getPerson(i).w(), personBuffer.getPerson(i).getImage().toString());
                    // Each person is passed to both setters with the same id, w() value and image
                    // text, fetched from the buffer at the same index i.
                    GMSHelper.setAppFriend(personBuffer.getPerson(i).getId(), personBuffer.getPerson(i).w(), personBuffer.getPerson(i).getImage().toString());
                }
                GMSHelper.setFriendEnd();
                GMSHelper.setAppFriendEnd();
                Log.d("MS_GMSHelper", "ResultCallback_LoadPeopleResult_ALL setFriendEnd/setAppFriendEnd");
            }
            finally {
                // Closing in finally releases the buffer even when a setter throws, in which case
                // both end calls are skipped.
                personBuffer.close();
            }
        }
        else {
            Log.e("MS_GMSHelper", "Error requesting visible circles: " + peopleData.getStatus());
        }
    }

    @Override
    public void onResult(com.google.android.gms.common.api.Result result) {
        onPeopleLoaded((com.google.android.gms.plus.LoadPeopleResult) result);
    }
}
