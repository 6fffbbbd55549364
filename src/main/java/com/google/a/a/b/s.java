/*
 * A protocol-buffer nano message holding four repeated int32 fields (numbers 1, 2, 3 and 5) and
 * three single int32 fields (4, 6 and 7), registered through extension number 101. Parsing in a()
 * and mergeFrom appends repeated values and overwrites single ones. getSerializedSize and writeTo
 * walk the fields in the same order and under the same conditions, so the size they compute
 * matches the bytes written. Unrecognised fields are kept in unknownFieldData and take part in
 * equality, hashing, sizing and output.
 */
package com.google.a.a.b;

import com.google.tagmanager.protobuf.nano.CodedInputByteBufferNano;
import com.google.tagmanager.protobuf.nano.CodedOutputByteBufferNano;
import com.google.tagmanager.protobuf.nano.ExtendableMessageNano;
import com.google.tagmanager.protobuf.nano.Extension;
import com.google.tagmanager.protobuf.nano.MessageNano;
import com.google.tagmanager.protobuf.nano.WireFormatNano;

import java.util.ArrayList;
import java.util.Arrays;

public final class s extends ExtendableMessageNano
{
  public static final s[] a = new s[0];
  /**
   * Extension number 101 whose value is an s, typed through the literal t.
   */
  public static final Extension<s> b = Extension.create(101, new t());
  /**
   * Repeated fields start as the shared empty array, so a parse can append to them without a null
   * check.
   */
  public int[] c = WireFormatNano.EMPTY_INT_ARRAY;
  public int[] d = WireFormatNano.EMPTY_INT_ARRAY;
  public int[] e = WireFormatNano.EMPTY_INT_ARRAY;
  /**
   * For f, h and i, zero means absent: a zero value is neither counted nor written, so it is not
   * sent.
   */
  public int f = 0;
  public int[] g = WireFormatNano.EMPTY_INT_ARRAY;
  public int h = 0;
  public int i = 0;

  // Each repeated element arrives under its own tag; a run of equal tags is read into one grown array.
  public s a(CodedInputByteBufferNano input)
  {
    while (true)
    {
      // A tag of 0 means the end of the input.
      int tag = input.readTag();
      switch (tag)
      {
      default:
        if (unknownFieldData == null)
          unknownFieldData = new ArrayList();
        // A false result from storeUnknownField ends the parse, returning the fields read so far.
        if (!WireFormatNano.storeUnknownField(unknownFieldData, input, tag))
          return this;
        break;
      case 0:
        return this;
      case 8:
      {
        // The count covers the element whose tag was just read plus any directly following tag-8
        // elements. Example: c holds 2 values and three tag-8 values follow in a row, so
        // arrayLength is 3, the array grows to 5 and filling starts at index 2.
        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
        int index = c.length;
        int[] newArray = new int[index + arrayLength];
        System.arraycopy(c, 0, newArray, 0, index);
        c = newArray;
        // The loop stops one short because each pass also consumes the next element's tag. The
        // last element is read alone, leaving the following tag for the outer loop.
        while (index < -1 + c.length)
        {
          c[index] = input.readInt32();
          input.readTag();
          index++;
        }
        c[index] = input.readInt32();
        break;
      }
      case 16:
      {
        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
        int index = d.length;
        int[] newArray = new int[index + arrayLength];
        System.arraycopy(d, 0, newArray, 0, index);
        d = newArray;
        while (index < -1 + d.length)
        {
          d[index] = input.readInt32();
          input.readTag();
          index++;
        }
        d[index] = input.readInt32();
        break;
      }
      case 24:
      {
        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 24);
        int index = e.length;
        int[] newArray = new int[index + arrayLength];
        System.arraycopy(e, 0, newArray, 0, index);
        e = newArray;
        while (index < -1 + e.length)
        {
          e[index] = input.readInt32();
          input.readTag();
          index++;
        }
        e[index] = input.readInt32();
        break;
      }
      case 32:
        // When a single field repeats in the input, the last value wins.
        f = input.readInt32();
        break;
      case 40:
      {
        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 40);
        int index = g.length;
        int[] newArray = new int[index + arrayLength];
        System.arraycopy(g, 0, newArray, 0, index);
        g = newArray;
        while (index < -1 + g.length)
        {
          g[index] = input.readInt32();
          input.readTag();
          index++;
        }
        g[index] = input.readInt32();
        break;
      }
      case 48:
        h = input.readInt32();
        break;
      case 56:
        // As the last case it needs no break; control leaves the switch and reads the next tag.
        i = input.readInt32();
      }
    }
  }

  @Override
  public final boolean equals(Object object)
  {
    boolean result = true;
    if (object != this)
    {
      if (!(object instanceof s))
      {
        result = false;
      }
      else
      {
        s other = (s)object;
        // Arrays.equals compares element by element and treats two nulls as equal. A null array
        // does not equal an empty one.
        if ((!Arrays.equals(c, other.c)) || (!Arrays.equals(d, other.d)) || (!Arrays.equals(e, other.e)) || (f != other.f) || (!Arrays.equals(g, other.g)) || (h != other.h) || (i != other.i) || (unknownFieldData == null ? other.unknownFieldData != null : !unknownFieldData.equals(other.unknownFieldData)))
        {
          result = false;
        }
      }
    }
    return result;
  }

  // Each repeated element costs its value plus one tag byte.
  @Override
  public int getSerializedSize()
  {
    int size = 0;
    if ((c != null) && (c.length > 0))
    {
      int dataSize = 0;
      int count = c.length;
      for (int index = 0; index < count; index++)
      {
        int value = c[index];
        dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(value);
      }
      // Tags for field numbers 1 to 7 with varint wire type fit in one byte each. Example: c = {1,
      // 300} takes 1 + 2 data bytes plus 2 tag bytes, which is 5.
      size = 0 + dataSize + 1 * c.length;
    }
    if ((d != null) && (d.length > 0))
    {
      int dataSize = 0;
      int count = d.length;
      for (int index = 0; index < count; index++)
      {
        int value = d[index];
        dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(value);
      }
      size = size + dataSize + 1 * d.length;
    }
    if ((e != null) && (e.length > 0))
    {
      int dataSize = 0;
      int count = e.length;
      for (int index = 0; index < count; index++)
      {
        int value = e[index];
        dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(value);
      }
      size = size + dataSize + 1 * e.length;
    }
    if (f != 0)
    {
      size += CodedOutputByteBufferNano.computeInt32Size(4, f);
    }
    if ((g != null) && (g.length > 0))
    {
      int dataSize = 0;
      int count = g.length;
      for (int index = 0; index < count; index++)
      {
        int value = g[index];
        dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(value);
      }
      size = size + dataSize + 1 * g.length;
    }
    if (h != 0)
    {
      size += CodedOutputByteBufferNano.computeInt32Size(6, h);
    }
    if (i != 0)
    {
      size += CodedOutputByteBufferNano.computeInt32Size(7, i);
    }
    int total = size + WireFormatNano.computeWireSize(unknownFieldData);
    // Stores the total in cachedSize so the cached size matches this call. It must be recomputed
    // after any field changes.
    cachedSize = total;
    return total;
  }

  @Override
  public int hashCode()
  {
    int result;
    if (c == null)
    {
      // 527 is 17 * 31, the seed already folded once for a null c.
      result = 527;
    }
    else
    {
      result = 17;
      for (int index = 0; index < c.length; index++)
        result = result * 31 + c[index];
    }
    if (d == null)
    {
      result *= 31;
    }
    else
    {
      // All arrays feed one running hash with no per-array seed. For example, c={} with d={5} and
      // c={5} with d={} both give 532, although they are not equal.
      for (int index = 0; index < d.length; index++)
        result = result * 31 + d[index];
    }
    if (e == null)
    {
      result *= 31;
    }
    else
    {
      for (int index = 0; index < e.length; index++)
        result = result * 31 + e[index];
    }
    result = result * 31 + f;
    if (g == null)
    {
      result *= 31;
    }
    else
    {
      for (int index = 0; index < g.length; index++)
        result = result * 31 + g[index];
    }
    return ((result * 31 + h) * 31 + i) * 31 + (unknownFieldData != null ? unknownFieldData.hashCode() : 0);
  }

  @Override
  public MessageNano mergeFrom(CodedInputByteBufferNano input)
  {
    // Merging into an existing message appends to its arrays and replaces nonzero single values.
    return a(input);
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws CodedOutputByteBufferNano.OutOfSpaceException
  {
    // Each element is written with its own tag rather than packed, matching the
    // one-tag-byte-per-element size count. Empty arrays write nothing.
    if (c != null)
    {
      int[] values = c;
      int count = values.length;
      for (int index = 0; index < count; index++)
      {
        int value = values[index];
        output.writeInt32(1, value);
      }
    }
    if (d != null)
    {
      int[] values = d;
      int count = values.length;
      for (int index = 0; index < count; index++)
      {
        int value = values[index];
        output.writeInt32(2, value);
      }
    }
    if (e != null)
    {
      int[] values = e;
      int count = values.length;
      for (int index = 0; index < count; index++)
      {
        int value = values[index];
        output.writeInt32(3, value);
      }
    }
    if (f != 0)
    {
      output.writeInt32(4, f);
    }
    if (g != null)
    {
      int[] values = g;
      int count = values.length;
      for (int index = 0; index < count; index++)
      {
        int value = values[index];
        output.writeInt32(5, value);
      }
    }
    if (h != 0)
    {
      output.writeInt32(6, h);
    }
    if (i != 0)
    {
      output.writeInt32(7, i);
    }
    // Unknown fields are written after all known fields, whatever their original position.
    WireFormatNano.writeUnknownFields(unknownFieldData, output);
  }
}
