/*
 * A protocol-buffer nano message with a restricted int, three strings and two nested messages. The
 * parser a reads tags until the input ends and fills fields by tag. It keeps fields it does not
 * recognise in unknownFieldData so that writeTo can emit them again. getSerializedSize and writeTo
 * test the same conditions in the same field order, so the cached size matches the bytes written.
 * Fields still at their defaults are left out of the output.
 */
package com.google.a.a.b;

import com.google.tagmanager.protobuf.nano.CodedInputByteBufferNano;
import com.google.tagmanager.protobuf.nano.CodedOutputByteBufferNano;
import com.google.tagmanager.protobuf.nano.ExtendableMessageNano;
import com.google.tagmanager.protobuf.nano.MessageNano;
import com.google.tagmanager.protobuf.nano.WireFormatNano;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public final class d
  extends ExtendableMessageNano
{
  public static final d[] a = new d[0];
  /**
   * When parsed, this field takes only 1 or 2. The value 1 is the default and is never serialized.
   */
  public int b = 1;
  public String c = "";
  public String d = "";
  public String e = "";
  public e f = null;
  public b g = null;
  
  /**
   * Parsing stops and returns this at tag 0 or when the library declines to store an unknown
   * field. Calling it again on an existing instance overwrites scalar fields and replaces nested
   * messages instead of merging them.
   */
  public d a(CodedInputByteBufferNano input)
  {
    for (;;)
    {
      int tag = input.readTag();
      switch (tag)
      {
      default: 
        // The list is created lazily, so a message with no unknown fields keeps it null; equals
        // treats null as different from an empty list.
        if (this.unknownFieldData == null) {
          this.unknownFieldData = new ArrayList();
        }
        if (!WireFormatNano.storeUnknownField(this.unknownFieldData, input, tag)) {
          return this;
        }
        break;
      case 0: 
        return this;
      // Each tag is the field number shifted left three bits plus the wire type. So 8 is field 1
      // as a varint, 18 is field 2 length-delimited, and 58 is field 7.
      case 8: 
        int kind = input.readInt32();
        switch (kind)
        {
        case 1: 
        case 2: 
          this.b = kind;
          break;
        // Any other value, such as 5, falls back to 1 instead of being stored.
        default: 
          this.b = 1;
        }
        break;
      case 18: 
        this.c = input.readString();
        break;
      case 26: 
        this.d = input.readString();
        break;
      case 34: 
        this.e = input.readString();
        break;
      // A fresh e is allocated for each entry, so a repeated field-6 entry replaces the earlier
      // one.
      case 50: 
        this.f = new e();
        input.readMessage(this.f);
        break;
      case 58: 
        this.g = new b();
        input.readMessage(this.g);
      }
    }
  }
  
  @Override
  public final boolean equals(Object object)
  {
    if (object == this) {
      return true;
    }
    if (!(object instanceof d)) {
      return false;
    }
    d other = (d)object;
    return (this.b == other.b) && ((this.c == null) ? other.c == null : this.c.equals(other.c)) && ((this.d == null) ? other.d == null : this.d.equals(other.d)) && ((this.e == null) ? other.e == null : this.e.equals(other.e)) && ((this.f == null) ? other.f == null : this.f.equals(other.f)) && ((this.g == null) ? other.g == null : this.g.equals(other.g)) && ((this.unknownFieldData == null) ? other.unknownFieldData == null : this.unknownFieldData.equals(other.unknownFieldData));
  }
  
  @Override
  public int getSerializedSize()
  {
    int size = 0;
    // Field 1 is skipped while it holds the default 1, matching writeTo.
    if (this.b != 1) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.b);
    }
    if (!this.c.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.c);
    }
    if (!this.d.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.d);
    }
    if (!this.e.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, this.e);
    }
    if (this.f != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(6, this.f);
    }
    if (this.g != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(7, this.g);
    }
    // Stored unknown fields add their bytes so that they round-trip.
    size += WireFormatNano.computeWireSize(this.unknownFieldData);
    this.cachedSize = size;
    return size;
  }
  
  @Override
  public int hashCode()
  {
    // The hash starts from 527 (17 times 31) and folds each field as (value + result) * 31. With b
    // at 1 the first step gives 528 * 31 = 16368.
    int result = (this.b + 527) * 31;
    result = (((this.c == null) ? 0 : this.c.hashCode()) + result) * 31;
    result = (((this.d == null) ? 0 : this.d.hashCode()) + result) * 31;
    result = (((this.e == null) ? 0 : this.e.hashCode()) + result) * 31;
    result = (((this.f == null) ? 0 : this.f.hashCode()) + result) * 31;
    result = (((this.g == null) ? 0 : this.g.hashCode()) + result) * 31;
    return result + ((this.unknownFieldData == null) ? 0 : this.unknownFieldData.hashCode());
  }
  
  @Override
  public MessageNano mergeFrom(CodedInputByteBufferNano input)
  {
    return a(input);
  }
  
  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws CodedOutputByteBufferNano.OutOfSpaceException, UnsupportedEncodingException
  {
    // Writes in ascending field number, under the same order and conditions as getSerializedSize.
    if (this.b != 1) {
      output.writeInt32(1, this.b);
    }
    if (!this.c.equals("")) {
      output.writeString(2, this.c);
    }
    if (!this.d.equals("")) {
      output.writeString(3, this.d);
    }
    if (!this.e.equals("")) {
      output.writeString(4, this.e);
    }
    if (this.f != null) {
      output.writeMessage(6, this.f);
    }
    if (this.g != null) {
      output.writeMessage(7, this.g);
    }
    WireFormatNano.writeUnknownFields(this.unknownFieldData, output);
  }
}
