/*
 * Holds a protocol buffer message with an optional nested j under field 1 and a repeated g list
 * under field 2. It carries its own parse, size, write, equality and hash logic. Parsing through
 * mergeFrom reads tags until the end of input. writeTo emits the fields in field-number order,
 * followed by any unknown fields kept from parsing.
 */
package com.google.a.a.b;

import com.google.tagmanager.protobuf.nano.CodedInputByteBufferNano;
import com.google.tagmanager.protobuf.nano.CodedOutputByteBufferNano;
import com.google.tagmanager.protobuf.nano.ExtendableMessageNano;
import com.google.tagmanager.protobuf.nano.MessageNano;
import com.google.tagmanager.protobuf.nano.WireFormatNano;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;

public final class b
  extends ExtendableMessageNano
{
  /**
   * Shared zero-length array of this type.
   */
  public static final b[] a = new b[0];
  public j b = null;
  /**
   * Starts as g.a, and parsing appends to whatever array is held here.
   */
  public g[] c = g.a;
  
  /**
   * Merges input into this message rather than clearing it first: each field 1 occurrence replaces
   * b with a fresh j, while field 2 entries are appended after the existing c entries.
   */
  public b a(CodedInputByteBufferNano input)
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
      // Tag 0 means the end of input.
      case 0: 
        return this;
      // Tag 10 is field 1 with the length-delimited wire type: (1 << 3) | 2.
      case 10: 
        this.b = new j();
        input.readMessage(this.b);
        break;
      case 18: 
        // Appends the packed run of elements; every element after the first is preceded by its tag.
        int count = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
        int index;
        if (this.c == null) {
          index = 0;
        } else {
          index = this.c.length;
        }
        // Example: 2 existing entries and a run of 3 give a length-5 array, with slots 2 and 3
        // filled inside the loop and slot 4 after it.
        g[] merged = new g[count + index];
        if (this.c != null) {
          System.arraycopy(this.c, 0, merged, 0, index);
        }
        this.c = merged;
        while (index < -1 + this.c.length)
        {
          this.c[index] = new g();
          input.readMessage(this.c[index]);
          // Consumes the repeated tag before the next element; the last element skips this step so
          // the outer readTag sees the tag that follows.
          input.readTag();
          index++;
        }
        this.c[index] = new g();
        input.readMessage(this.c[index]);
      }
    }
  }
  
  @Override
  public final boolean equals(Object object)
  {
    if (object == this) {
      return true;
    }
    if (!(object instanceof b)) {
      return false;
    }
    b other = (b)object;
    return ((this.b == null) ? other.b == null : this.b.equals(other.b)) && (Arrays.equals(this.c, other.c)) && ((this.unknownFieldData == null) ? other.unknownFieldData == null : this.unknownFieldData.equals(other.unknownFieldData));
  }
  
  @Override
  public int getSerializedSize()
  {
    int size = 0;
    if (this.b != null) {
      size = 0 + CodedOutputByteBufferNano.computeMessageSize(1, this.b);
    }
    if (this.c != null)
    {
      g[] items = this.c;
      for (int index = 0; index < items.length; index++) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, items[index]);
      }
    }
    size += WireFormatNano.computeWireSize(this.unknownFieldData);
    // Records the total in cachedSize before returning it.
    this.cachedSize = size;
    return size;
  }
  
  @Override
  public int hashCode()
  {
    int result = 527 + ((this.b == null) ? 0 : this.b.hashCode());
    // A null c multiplies by 31 while an empty array leaves result unchanged, so the two hash
    // differently.
    if (this.c == null)
    {
      result *= 31;
    }
    else
    {
      for (int index = 0; index < this.c.length; index++) {
        result = ((this.c[index] == null) ? 0 : this.c[index].hashCode()) + result * 31;
      }
    }
    return result * 31 + ((this.unknownFieldData == null) ? 0 : this.unknownFieldData.hashCode());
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
    if (this.b != null) {
      output.writeMessage(1, this.b);
    }
    if (this.c != null)
    {
      g[] items = this.c;
      for (g item : items) {
        output.writeMessage(2, item);
      }
    }
    WireFormatNano.writeUnknownFields(this.unknownFieldData, output);
  }
}
