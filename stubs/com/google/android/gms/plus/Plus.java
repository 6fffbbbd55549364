// Play Services stand-in: the Plus API: its client builder (the key its calls use), the People API and the Account API (Plus).
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.j;
import com.google.android.gms.common.api.n;
import com.google.android.gms.plus.internal.i;

public final class e
{
  public static final com.google.android.gms.common.api.g<i, g> a = new f();
  
  public static final c PeopleApi = new c() {
    @Override
    public n<d> a(j client, String pageToken)
    {
      return client.b(new LoadPeople(false));
    }
    
    @Override
    public n<d> b(j client)
    {
      return client.b(new LoadPeople(true));
    }
    
    @Override
    public com.google.android.gms.plus.a.b.a_2 a(j client)
    {
      i plus = (i)client.a(a);
      return plus == null ? null : plus.currentPerson();
    }
  };
  
  public static final a_2 AccountApi = new a_2() {
    /** Revokes the app's access for the signed-in account, then disconnects. */
    @Override
    public n<Status> a(j client)
    {
      return client.b(new h<Status>() {
        @Override
        protected Status a(Status status)
        {
          return status;
        }
        
        @Override
        protected void b(i plus)
        {
          plus.revokeAccess();
          setResult(new Status(0));
        }
      });
    }
    
    /** The stand-in client always connects the device's first account: there is no default account to clear. */
    @Override
    public void b(j client) {}
    
    @Override
    public String c(j client)
    {
      i plus = (i)client.a(a);
      return plus == null ? null : plus.accountName();
    }
  };
  
  private e() {}
  
  /** Loads the account's visible people, or only those who use this app. */
  private static final class LoadPeople
    extends h<d>
  {
    private final boolean appUsersOnly;
    
    LoadPeople(boolean appUsersOnly)
    {
      this.appUsersOnly = appUsersOnly;
    }
    
    @Override
    protected d a(Status status)
    {
      return new i.PeopleResult(status, null);
    }
    
    @Override
    protected void b(i client)
    {
      client.loadPeople(this, appUsersOnly);
    }
  }
}
