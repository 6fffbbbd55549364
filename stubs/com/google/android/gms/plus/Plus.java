// Play Services stand-in: the Plus API: its client builder (the key its calls use), the People API and the Account API (Plus).
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.plus.internal.PlusClient;

public final class Plus
{
  public static final com.google.android.gms.common.api.ApiClientBuilder<PlusClient, PlusOptions> API = new PlusClientBuilder();
  
  public static final People PeopleApi = new People() {
    @Override
    public PendingResult<LoadPeopleResult> loadVisible(GoogleApiClient client, String pageToken)
    {
      return client.execute(new LoadPeople(false));
    }
    
    @Override
    public PendingResult<LoadPeopleResult> loadAppUsers(GoogleApiClient client)
    {
      return client.execute(new LoadPeople(true));
    }
    
    @Override
    public com.google.android.gms.plus.a.b.Person getCurrentPerson(GoogleApiClient client)
    {
      PlusClient plus = (PlusClient)client.getClient(API);
      return plus == null ? null : plus.currentPerson();
    }
  };
  
  public static final Account AccountApi = new Account() {
    /** Revokes the app's access for the signed-in account, then disconnects. */
    @Override
    public PendingResult<Status> revokeAccessAndDisconnect(GoogleApiClient client)
    {
      return client.execute(new PlusApiCall<Status>() {
        @Override
        protected Status createFailedResult(Status status)
        {
          return status;
        }
        
        @Override
        protected void run(PlusClient plus)
        {
          plus.revokeAccess();
          setResult(new Status(0));
        }
      });
    }
    
    /** The stand-in client always connects the device's first account: there is no default account to clear. */
    @Override
    public void clearDefaultAccount(GoogleApiClient client) {}
    
    @Override
    public String getAccountName(GoogleApiClient client)
    {
      PlusClient plus = (PlusClient)client.getClient(API);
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
    protected LoadPeopleResult createFailedResult(Status status)
    {
      return new PlusClient.PeopleResult(status, null);
    }
    
    @Override
    protected void run(PlusClient client)
    {
      client.loadPeople(this, appUsersOnly);
    }
  }
}
