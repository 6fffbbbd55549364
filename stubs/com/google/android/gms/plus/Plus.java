// Play Services stand-in: the Plus API: its client builder (the key its calls use), the People API and the Account API (Plus).
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.plus.internal.PlusClient;

public final class Plus
{
  public static final com.google.android.gms.common.api.ApiClientBuilder<PlusClient, PlusOptions> a = new PlusClientBuilder();
  
  public static final People PeopleApi = new People() {
    @Override
    public PendingResult<LoadPeopleResult> a(GoogleApiClient client, String pageToken)
    {
      return client.b(new LoadPeople(false));
    }
    
    @Override
    public PendingResult<LoadPeopleResult> b(GoogleApiClient client)
    {
      return client.b(new LoadPeople(true));
    }
    
    @Override
    public com.google.android.gms.plus.a.b.Person a(GoogleApiClient client)
    {
      PlusClient plus = (PlusClient)client.a(a);
      return plus == null ? null : plus.currentPerson();
    }
  };
  
  public static final Account AccountApi = new Account() {
    /** Revokes the app's access for the signed-in account, then disconnects. */
    @Override
    public PendingResult<Status> a(GoogleApiClient client)
    {
      return client.b(new PlusApiCall<Status>() {
        @Override
        protected Status a(Status status)
        {
          return status;
        }
        
        @Override
        protected void b(PlusClient plus)
        {
          plus.revokeAccess();
          setResult(new Status(0));
        }
      });
    }
    
    /** The stand-in client always connects the device's first account: there is no default account to clear. */
    @Override
    public void b(GoogleApiClient client) {}
    
    @Override
    public String c(GoogleApiClient client)
    {
      PlusClient plus = (PlusClient)client.a(a);
      return plus == null ? null : plus.accountName();
    }
  };
  
  private Plus() {}
  
  /** Loads the account's visible people, or only those who use this app. */
  private static final class LoadPeople
    extends PlusApiCall<LoadPeopleResult>
  {
    private final boolean appUsersOnly;
    
    LoadPeople(boolean appUsersOnly)
    {
      this.appUsersOnly = appUsersOnly;
    }
    
    @Override
    protected LoadPeopleResult a(Status status)
    {
      return new PlusClient.PeopleResult(status, null);
    }
    
    @Override
    protected void b(PlusClient client)
    {
      client.loadPeople(this, appUsersOnly);
    }
  }
}
