/*
 * Receives a people-load result from Google Play services, copies each person's id, w() value and
 * image text into GMSHelper as an app friend, then calls setAppFriendEnd to mark the list
 * complete. onResult only casts the generic result and forwards it. A failed status is logged and
 * nothing reaches GMSHelper, so setAppFriendEnd is not called in that case.
 */
package net.mirimex.projectTGX;

import android.util.Log;

final class AppFriendsLoadCallback implements com.google.android.gms.common.api.ResultCallback {
    public void onAppFriendsLoaded(com.google.android.gms.plus.LoadPeopleResult peopleData)
    {
        Log.d("MS_GMSHelper", "ResultCallback_LoadPeopleResult_APPUSE start");
        // status code 0 means success
        if (peopleData.getStatus().getStatusCode() == 0)
        {
            com.google.android.gms.plus.a.b.PersonBuffer personBuffer = peopleData.getPersonBuffer();
            try {
                int count = personBuffer.getCount();
                Log.d("MS_GMSHelper", "ResultCallback_LoadPeopleResult_APPUSE CommonStatusCodes.SUCCESS");
                for (int i = 0; i < count; i++) {
                    GMSHelper.setAppFriend(personBuffer.getPerson(i).getId(), personBuffer.getPerson(i).w(), personBuffer.getPerson(i).getImage().toString());
                }
                GMSHelper.setAppFriendEnd();
                Log.d("MS_GMSHelper", "ResultCallback_LoadPeopleResult_APPUSE setAppFriendEnd");
            }
            finally {
                // Closing in finally releases the buffer even if a setter throws, in which case
                // setAppFriendEnd is skipped.
                personBuffer.close();
            }
        }
        else {
            Log.e("MS_GMSHelper", "Error requesting visible circles: " + peopleData.getStatus());
        }
    }

    @Override
    public void onResult(com.google.android.gms.common.api.Result result) {
        onAppFriendsLoaded((com.google.android.gms.plus.LoadPeopleResult) result);
    }
}
