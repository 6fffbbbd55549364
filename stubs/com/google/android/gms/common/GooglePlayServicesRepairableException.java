// Play Services stand-in: the exception (GooglePlayServicesRepairableException) for Play Services that the user can install, update or enable.
package com.google.android.gms.common;

/**
 * Carries no status code or intent here, unlike Play Services.
 */
public class GooglePlayServicesRepairableException
  extends Exception
{
}
