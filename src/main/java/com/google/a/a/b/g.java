/*
 * A protocol-buffer nano message with a repeated h at field 1, a nested message at field 2 and a
 * string at field 3. The parser a appends each run of consecutive field-1 entries to b and grows
 * the array once per run. Other fields overwrite their earlier values, and unknown ones go to
 * unknownFieldData. getSerializedSize and writeTo walk b element by element and treat each element
 * as its own field-1 message, in the same order.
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

public final class g
  extends ExtendableMessageNano
{
  public static final g[] a = new g[0];
  /**
   * Starts as the shared empty array of h rather than null, so a message with no entries writes
   * nothing for field 1.
   */
  public h[] b = h.a;
  public com.google.a.b.a.a.b c = null;
  public String d = "";
  
  public g a(CodedInputByteBufferNano input)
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
      case 10: 
        // Appends the packed run of elements; every element after the first is preceded by its tag.
        int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
        // count is the number of consecutive field-1 tags starting at the current one, which the
        // library finds by reading ahead and rewinding. index starts at the current length, so new
        // entries are appended after the existing ones.
        int index;
        if (this.b == null) {
          index = 0;
        } else {
          index = this.b.length;
        }
        // Example: with 2 existing elements and 3 consecutive entries, merged has length 5 and the
        // old two are copied into slots 0 and 1.
        h[] merged = new h[count + index];
        if (this.b != null) {
          System.arraycopy(this.b, 0, merged, 0, index);
        }
        this.b = merged;
        // This loop fills all but the last new slot. It reads each message and then the following
        // tag, which the count guarantees is another field 1. In the example, slots 2 and 3 are
        // filled here.
        while (index < -1 + this.b.length)
        {
          this.b[index] = new h();
          input.readMessage(this.b[index]);
          input.readTag();
          index++;
        }
        // The last slot is read without consuming a tag, which leaves the next tag for the outer
        // loop's readTag. In the example this is slot 4.
        this.b[index] = new h();
        input.readMessage(this.b[index]);
        break;
      case 18: 
        // Field 2 is replaced by a new instance on each occurrence.
        this.c = new com.google.a.b.a.a.b();
        input.readMessage(this.c);
        break;
      case 26: 
        this.d = input.readString();
      }
    }
  }
  
  @Override
  public final boolean equals(Object object)
  {
    if (object == this) {
      return true;
    }
    if (!(object instanceof g)) {
      return false;
    }
    g other = (g)object;
    return (Arrays.equals(this.b, other.b)) && ((this.c == null) ? other.c == null : this.c.equals(other.c)) && ((this.d == null) ? other.d == null : this.d.equals(other.d)) && ((this.unknownFieldData == null) ? other.unknownFieldData == null : this.unknownFieldData.equals(other.unknownFieldData));
  }
  
  @Override
  public int getSerializedSize()
  {
    int size = 0;
    if (this.b != null)
    {
      // Each element counts as a separate field-1 message with its own tag and length prefix. An
      // empty array adds nothing.
      h[] items = this.b;
      for (int index = 0; index < items.length; index++) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, items[index]);
      }
    }
    if (this.c != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(2, this.c);
    }
    if (!this.d.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.d);
    }
    size += WireFormatNano.computeWireSize(this.unknownFieldData);
    this.cachedSize = size;
    return size;
  }
  
  @Override
  public int hashCode()
  {
    int result;
    // A null array hashes as 527. A non-null one starts at 17 and folds each element as element +
    // result * 31, with null elements counting as 0. After the next step an empty array gives 17 *
    // 31 = 527, while null gives 527 * 31 = 16337.
    if (this.b == null)
    {
      result = 527;
    }
    else
    {
      result = 17;
      for (int index = 0; index < this.b.length; index++) {
        result = ((this.b[index] == null) ? 0 : this.b[index].hashCode()) + result * 31;
      }
    }
    result *= 31;
    result = (((this.c == null) ? 0 : this.c.hashCode()) + result) * 31;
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
    // Every element is written as its own field-1 entry in array order. The parser reads these
    // back as one run and appends them in the same order.
    if (this.b != null)
    {
      h[] items = this.b;
      int i = items.length;
      for (int j = 0; j < i; j++) {
        output.writeMessage(1, items[j]);
      }
    }
    if (this.c != null) {
      output.writeMessage(2, this.c);
    }
    // The string is omitted when empty, matching getSerializedSize.
    if (!this.d.equals("")) {
      output.writeString(3, this.d);
    }
    WireFormatNano.writeUnknownFields(this.unknownFieldData, output);
  }
}
