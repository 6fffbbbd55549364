/*
 * Declares loading visible people with a string argument and loading app users, each as a pending
 * LoadPeopleResult, plus getting the current person.
 */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.PendingResult;

public abstract interface People
{
  public abstract PendingResult<LoadPeopleResult> loadVisible(com.google.android.gms.common.api.GoogleApiClient client, String value);
  
  public abstract PendingResult<LoadPeopleResult> loadAppUsers(com.google.android.gms.common.api.GoogleApiClient client);
  
  public abstract com.google.android.gms.plus.a.b.Person getCurrentPerson(com.google.android.gms.common.api.GoogleApiClient client);
}
