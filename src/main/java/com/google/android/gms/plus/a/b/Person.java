package com.google.android.gms.plus.a.b;

public abstract interface a_2
  extends com.google.android.gms.common.data.e<a_2>
{
  public abstract String i();
  
  public abstract String n();
  
  public abstract String p();
  
  public abstract f q();
  
  public abstract boolean s();
  
  public abstract String w();
}
