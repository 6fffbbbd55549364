// Play Services stand-in: the Plus client of a signed-in account; people come from the account's circles kept here (PlusClientImpl).
package com.google.android.gms.plus.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.common.api.ApiCall;
import com.google.android.gms.common.api.ConnectionCallbacks;
import com.google.android.gms.common.api.OnConnectionFailedListener;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.internal.PersonRef;
import com.google.android.gms.plus.LoadPeopleResult;
import com.google.android.gms.plus.a.b.Person;
import com.google.android.gms.plus.a.b.PersonBuffer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PlusClient
  implements com.google.android.gms.common.api.ApiClient
{
  /** Each account's circles: rows of {id, display name, image URL, profile URL, uses this app}. */
  private static final Map<String, List<Object[]>> circles = new HashMap<>();
  /** Each account's own profile, one row as in the circles. */
  private static final Map<String, Object[]> profiles = new HashMap<>();
  
  private final Context context;
  private final PlusSession session;
  
  public PlusClient(Context context, Looper looper, ConnectionCallbacks callbacks, OnConnectionFailedListener failureListener, PlusSession session)
  {
    this.context = context;
    this.session = session;
  }
  
  /** The signed-in account's name. */
  public String accountName()
  {
    return session.accountName;
  }
  
  /** Revokes the app's access: the account's tokens from GoogleAuthUtil stop being valid. */
  public void revokeAccess()
  {
    SharedPreferences tokens = context.getSharedPreferences(GoogleAuthUtil.TOKENS, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = tokens.edit();
    for (String key : tokens.getAll().keySet()) {
      if (key.startsWith(session.accountName + " ")) {
        editor.remove(key);
      }
    }
    editor.commit();
  }
  
  /** Puts a person in an account's circles; usesApp if the person has also signed in to this app. */
  public static void addPerson(String account, String id, String displayName, String imageUrl, boolean usesApp)
  {
    if (!circles.containsKey(account)) {
      circles.put(account, new ArrayList<Object[]>());
    }
    circles.get(account).add(new Object[] {id, displayName, imageUrl, "https://plus.google.com/" + id, usesApp});
  }
  
  /** Sets an account's own profile. */
  public static void setProfile(String account, String id, String displayName, String imageUrl)
  {
    profiles.put(account, new Object[] {id, displayName, imageUrl, "https://plus.google.com/" + id});
  }
  
  /** The signed-in account's own person, or null. */
  public Person currentPerson()
  {
    Object[] row = profiles.get(session.accountName);
    return row == null ? null : new PersonRef(new DataHolder(PersonRef.COLUMNS, new Object[][] {row}, null), 0);
  }
  
  /** Answers a people call with the people visible to the account, or only those who use this app. */
  public void loadPeople(ApiCall<LoadPeopleResult, PlusClient> call, boolean appUsersOnly)
  {
    List<Object[]> rows = new ArrayList<>();
    List<Object[]> people = circles.get(session.accountName);
    if (people != null) {
      for (Object[] person : people) {
        if (!appUsersOnly || (Boolean)person[4]) {
          rows.add(person);
        }
      }
    }
    DataHolder holder = new DataHolder(PersonRef.COLUMNS, rows.toArray(new Object[0][]), null);
    call.setResult(new PeopleResult(new Status(0), new PersonBuffer(holder)));
  }
  
  /** A people call's result: its status and, on success, the people. */
  public static final class PeopleResult
    implements LoadPeopleResult
  {
    private final Status status;
    private final PersonBuffer people;
    
    public PeopleResult(Status status, PersonBuffer people)
    {
      this.status = status;
      this.people = people;
    }
    
    @Override
    public Status getStatus()
    {
      return status;
    }
    
    @Override
    public PersonBuffer getPersonBuffer()
    {
      return people;
    }
  }
}
