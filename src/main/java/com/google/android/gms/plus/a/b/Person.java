package com.google.android.gms.plus.a.b;

public abstract interface Person
  extends com.google.android.gms.common.data.Freezable<Person>
{
  public abstract String i();
  
  public abstract String n();
  
  public abstract String p();
  
  public abstract PersonImage q();
  
  public abstract boolean s();
  
  public abstract String w();
}
