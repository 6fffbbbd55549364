// Play Services stand-in: a person unparcelled from a holder (PersonEntity), with its creator and image.
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.plus.a.b.Person;
import com.google.android.gms.plus.a.b.PersonImage;

public final class PersonEntity
  implements Person
{
  public static final Parcelable.Creator<PersonEntity> CREATOR = new Parcelable.Creator<PersonEntity>() {
    @Override
    public PersonEntity createFromParcel(Parcel in)
    {
      return new PersonEntity(in.readString(), in.readString(), in.readString(), in.readString());
    }
    
    @Override
    public PersonEntity[] newArray(int size)
    {
      return new PersonEntity[size];
    }
  };
  
  private final String id;
  private final String displayName;
  private final String imageUrl;
  private final String url;
  
  PersonEntity(String id, String displayName, String imageUrl, String url)
  {
    this.id = id;
    this.displayName = displayName;
    this.imageUrl = imageUrl;
    this.url = url;
  }
  
  @Override
  public String getUrl()
  {
    return url;
  }
  
  @Override
  public String getDisplayName()
  {
    return displayName;
  }
  
  @Override
  public String getId()
  {
    return id;
  }
  
  @Override
  public PersonImage getImage()
  {
    return new Image(imageUrl);
  }
  
  @Override
  public boolean hasImage()
  {
    return imageUrl != null;
  }
  
  @Override
  public String w()
  {
    return displayName;
  }
  
  /** A person's image: its URL (also its text form, which the game passes on). */
  public static final class Image
    implements PersonImage
  {
    private final String url;
    
    public Image(String url)
    {
      this.url = url;
    }
    
    @Override
    public String getUrl()
    {
      return url;
    }
    
    @Override
    public String toString()
    {
      return url == null ? "" : url;
    }
  }
}
