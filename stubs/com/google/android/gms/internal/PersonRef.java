// Play Services stand-in: a person read from a row of a DataHolder (PersonRef).
package com.google.android.gms.internal;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.plus.a.b.Person;
import com.google.android.gms.plus.a.b.PersonImage;

public final class PersonRef
  implements Person
{
  public static final String[] COLUMNS = {"personId", "displayName", "image", "url"};
  
  private final DataHolder holder;
  private final int row;
  
  public PersonRef(DataHolder holder, int row)
  {
    this.holder = holder;
    this.row = row;
  }
  
  private String column(String name)
  {
    return (String)holder.get(name, row);
  }
  
  /** The profile's URL. */
  @Override
  public String getUrl()
  {
    return column("url");
  }
  
  /** The display name. */
  @Override
  public String getDisplayName()
  {
    return column("displayName");
  }
  
  /** The person's id. */
  @Override
  public String getId()
  {
    return column("personId");
  }
  
  @Override
  public PersonImage getImage()
  {
    return new PersonEntity.Image(column("image"));
  }
  
  /** Whether the person has an image. */
  @Override
  public boolean hasImage()
  {
    return column("image") != null;
  }
  
  /** The name the person is listed by. */
  @Override
  public String w()
  {
    return getDisplayName();
  }
}
