/*
 * Holds a protocol buffer message whose only known field is a repeated d list under field 1, plus
 * unknown fields kept from parsing. The a() method resets the message for reuse, and a(input)
 * merges parsed data onto the current contents. writeTo, getSerializedSize, equals and hashCode
 * all walk b in array order.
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

public final class c
  extends ExtendableMessageNano
{
  public static final c[] a = new c[0];
  public d[] b = d.a;
  
  /**
   * Resets to the empty state so the instance can be reused; a cachedSize of -1 marks the size as
   * not yet computed.
   */
  public final c a()
  {
    this.b = d.a;
    this.unknownFieldData = null;
    this.cachedSize = -1;
    return this;
  }
  
  /**
   * Appends parsed d entries after any already in b, so calling this without a() first accumulates
   * entries across inputs.
   */
  public c a(CodedInputByteBufferNano input)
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
        // When storeUnknownField returns false, parsing stops and returns this message.
        if (!WireFormatNano.storeUnknownField(this.unknownFieldData, input, tag)) {
          return this;
        }
        break;
      case 0: 
        return this;
      // Tag 10 is field 1, length-delimited: (1 << 3) | 2.
      case 10: 
        // Appends the packed run of elements; every element after the first is preceded by its tag.
        int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
        int index;
        if (this.b == null) {
          index = 0;
        } else {
          index = this.b.length;
        }
        d[] merged = new d[count + index];
        if (this.b != null) {
          System.arraycopy(this.b, 0, merged, 0, index);
        }
        this.b = merged;
        // Example: b holding 1 entry and a run of 2 gives length 3; slot 1 is read in the loop
        // with its trailing tag consumed, and slot 2 is read after it.
        while (index < -1 + this.b.length)
        {
          this.b[index] = new d();
          input.readMessage(this.b[index]);
          input.readTag();
          index++;
        }
        this.b[index] = new d();
        input.readMessage(this.b[index]);
      }
    }
  }
  
  @Override
  public final boolean equals(Object object)
  {
    if (object == this) {
      return true;
    }
    if (!(object instanceof c)) {
      return false;
    }
    c other = (c)object;
    // Arrays.equals compares element by element through d.equals, and treats a null b as unequal
    // to an empty one.
    return (Arrays.equals(this.b, other.b)) && ((this.unknownFieldData == null) ? other.unknownFieldData == null : this.unknownFieldData.equals(other.unknownFieldData));
  }
  
  @Override
  public int getSerializedSize()
  {
    int size = 0;
    if (this.b != null)
    {
      d[] items = this.b;
      for (d item : items) {
        size = CodedOutputByteBufferNano.computeMessageSize(1, item) + size;
      }
    }
    size += WireFormatNano.computeWireSize(this.unknownFieldData);
    this.cachedSize = size;
    return size;
  }
  
  @Override
  public int hashCode()
  {
    int result;
    if (this.b == null)
    {
      result = 527;
    }
    else
    {
      // A non-null b starts from 17, so an empty array hashes to 17 before the final step while
      // null gives 527.
      result = 17;
      for (int index = 0; index < this.b.length; index++) {
        result = ((this.b[index] == null) ? 0 : this.b[index].hashCode()) + result * 31;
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
    if (this.b != null)
    {
      d[] items = this.b;
      for (d item : items) {
        output.writeMessage(1, item);
      }
    }
    WireFormatNano.writeUnknownFields(this.unknownFieldData, output);
  }
}
