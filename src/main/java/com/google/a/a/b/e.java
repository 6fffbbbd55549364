/*
 * A protocol-buffer nano message with two optional nested messages, j at field 1 and g at field 3,
 * plus a static extension handle. Parsing in a fills these by tag and keeps every other field in
 * unknownFieldData, which writeTo emits after the known fields. getSerializedSize mirrors the
 * conditions in writeTo and caches its result.
 */
package com.google.a.a.b;

import com.google.tagmanager.protobuf.nano.CodedInputByteBufferNano;
import com.google.tagmanager.protobuf.nano.CodedOutputByteBufferNano;
import com.google.tagmanager.protobuf.nano.ExtendableMessageNano;
import com.google.tagmanager.protobuf.nano.Extension;
import com.google.tagmanager.protobuf.nano.MessageNano;
import com.google.tagmanager.protobuf.nano.WireFormatNano;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public final class e
  extends ExtendableMessageNano
{
  public static final e[] a = new e[0];
  /**
   * A static Extension typed on e, built once at class load from a fixed number and an f instance.
   */
  public static final Extension<e> b = Extension.create(47497405, new f());
  public j c = null;
  public g d = null;
  
  /**
   * Tag 10 is field 1 and tag 26 is field 3, both length-delimited. A field-2 entry has no case,
   * so it lands in unknownFieldData. Each occurrence allocates a new nested message, so a later
   * entry replaces an earlier one.
   */
  public e a(CodedInputByteBufferNano input)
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
        // A false return ends parsing with whatever has been read so far.
        if (!WireFormatNano.storeUnknownField(this.unknownFieldData, input, tag)) {
          return this;
        }
        break;
      case 0: 
        return this;
      case 10: 
        this.c = new j();
        input.readMessage(this.c);
        break;
      case 26: 
        this.d = new g();
        input.readMessage(this.d);
      }
    }
  }
  
  @Override
  public final boolean equals(Object object)
  {
    if (object == this) {
      return true;
    }
    if (!(object instanceof e)) {
      return false;
    }
    e other = (e)object;
    return ((this.c == null) ? other.c == null : this.c.equals(other.c)) && ((this.d == null) ? other.d == null : this.d.equals(other.d)) && ((this.unknownFieldData == null) ? other.unknownFieldData == null : this.unknownFieldData.equals(other.unknownFieldData));
  }
  
  @Override
  public int getSerializedSize()
  {
    int size = 0;
    // A null nested message is omitted entirely. A non-null but empty one still costs its tag and
    // a zero length byte.
    if (this.c != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, this.c);
    }
    if (this.d != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(3, this.d);
    }
    size += WireFormatNano.computeWireSize(this.unknownFieldData);
    this.cachedSize = size;
    return size;
  }
  
  @Override
  public int hashCode()
  {
    // This uses the same fold as the other messages. With c and d null and no unknown fields, the
    // first step gives 527 * 31 = 16337, and the second gives 16337 * 31 = 506447.
    int result = (((this.c == null) ? 0 : this.c.hashCode()) + 527) * 31;
    result = (((this.d == null) ? 0 : this.d.hashCode()) + result) * 31;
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
    // Field order and null checks match getSerializedSize, so the cached size equals the bytes
    // written.
    if (this.c != null) {
      output.writeMessage(1, this.c);
    }
    if (this.d != null) {
      output.writeMessage(3, this.d);
    }
    WireFormatNano.writeUnknownFields(this.unknownFieldData, output);
  }
}
