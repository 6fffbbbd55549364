/*
 * A protocol-buffer nano message that pairs a string at field 1 with a nested message at field 2;
 * g holds a repeated array of it. Parsing in a sets each field by tag and keeps anything else in
 * unknownFieldData. writeTo and getSerializedSize skip an empty string and a null nested message
 * under the same conditions, so the cached size matches the output.
 */
package com.google.a.a.b;

import com.google.tagmanager.protobuf.nano.CodedInputByteBufferNano;
import com.google.tagmanager.protobuf.nano.CodedOutputByteBufferNano;
import com.google.tagmanager.protobuf.nano.ExtendableMessageNano;
import com.google.tagmanager.protobuf.nano.MessageNano;
import com.google.tagmanager.protobuf.nano.WireFormatNano;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public final class h
  extends ExtendableMessageNano
{
  /**
   * A shared empty array, which g uses as the initial value of its repeated field.
   */
  public static final h[] a = new h[0];
  public String b = "";
  public com.google.a.b.a.a.b c = null;
  
  /**
   * Reads until tag 0 or an unknown field the library will not store. A repeated field-1 string
   * overwrites the earlier value, and each field-2 entry gets a fresh nested message.
   */
  public h a(CodedInputByteBufferNano input)
  {
    for (;;)
    {
      int tag = input.readTag();
      switch (tag)
      {
      default: 
        if (this.unknownFieldData == null) {
          this.unknownFieldData = new ArrayList();
        }
        if (!WireFormatNano.storeUnknownField(this.unknownFieldData, input, tag)) {
          return this;
        }
        break;
      case 0: 
        return this;
      // Tag 10 is field 1 length-delimited, and tag 18 below is field 2.
      case 10: 
        this.b = input.readString();
        break;
      case 18: 
        this.c = new com.google.a.b.a.a.b();
        input.readMessage(this.c);
      }
    }
  }
  
  @Override
  public final boolean equals(Object object)
  {
    if (object == this) {
      return true;
    }
    if (!(object instanceof h)) {
      return false;
    }
    h other = (h)object;
    return ((this.b == null) ? other.b == null : this.b.equals(other.b)) && ((this.c == null) ? other.c == null : this.c.equals(other.c)) && ((this.unknownFieldData == null) ? other.unknownFieldData == null : this.unknownFieldData.equals(other.unknownFieldData));
  }
  
  @Override
  public int getSerializedSize()
  {
    int size = 0;
    // An empty string equals the default and is left out, so a parsed empty field-1 string is not
    // written back.
    if (!this.b.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.b);
    }
    if (this.c != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(2, this.c);
    }
    size += WireFormatNano.computeWireSize(this.unknownFieldData);
    this.cachedSize = size;
    return size;
  }
  
  @Override
  public int hashCode()
  {
    // With b empty, c null and no unknown fields, the first step gives (0 + 527) * 31 = 16337 and
    // the second gives 16337 * 31 = 506447.
    int result = (((this.b == null) ? 0 : this.b.hashCode()) + 527) * 31;
    result = (((this.c == null) ? 0 : this.c.hashCode()) + result) * 31;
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
    // Uses the same field order and checks as getSerializedSize.
    if (!this.b.equals("")) {
      output.writeString(1, this.b);
    }
    if (this.c != null) {
      output.writeMessage(2, this.c);
    }
    WireFormatNano.writeUnknownFields(this.unknownFieldData, output);
  }
}
