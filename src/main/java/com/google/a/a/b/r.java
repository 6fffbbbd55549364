package com.google.a.a.b;

import com.google.tagmanager.protobuf.nano.CodedInputByteBufferNano;
import com.google.tagmanager.protobuf.nano.CodedOutputByteBufferNano;
import com.google.tagmanager.protobuf.nano.ExtendableMessageNano;
import com.google.tagmanager.protobuf.nano.MessageNano;
import com.google.tagmanager.protobuf.nano.WireFormatNano;

import java.util.ArrayList;
import java.util.Arrays;

public final class r extends ExtendableMessageNano {
  public static final r[] a = new r[0];
  public int[] b = WireFormatNano.EMPTY_INT_ARRAY;
  public int[] c = WireFormatNano.EMPTY_INT_ARRAY;
  public int[] d = WireFormatNano.EMPTY_INT_ARRAY;
  public int[] e = WireFormatNano.EMPTY_INT_ARRAY;
  public int[] f = WireFormatNano.EMPTY_INT_ARRAY;
  public int[] g = WireFormatNano.EMPTY_INT_ARRAY;
  public int[] h = WireFormatNano.EMPTY_INT_ARRAY;
  public int[] i = WireFormatNano.EMPTY_INT_ARRAY;
  public int[] j = WireFormatNano.EMPTY_INT_ARRAY;
  public int[] k = WireFormatNano.EMPTY_INT_ARRAY;

  // Each repeated element arrives under its own tag; a run of equal tags is read into one grown array.
  public r a(CodedInputByteBufferNano input)
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      default:
        if (unknownFieldData == null) {
          unknownFieldData = new ArrayList();
        }
        if (WireFormatNano.storeUnknownField(unknownFieldData, input, tag))
          continue;
      case 0:
        return this;
      case 8:
      {
        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
        int index = b.length;
        int[] newArray = new int[index + arrayLength];
        System.arraycopy(b, 0, newArray, 0, index);
        b = newArray;
        while (index < -1 + b.length)
        {
          b[index] = input.readInt32();
          input.readTag();
          index++;
        }
        b[index] = input.readInt32();
        break;
      }
      case 16:
      {
        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
        int index = c.length;
        int[] newArray = new int[index + arrayLength];
        System.arraycopy(c, 0, newArray, 0, index);
        c = newArray;
        while (index < -1 + c.length)
        {
          c[index] = input.readInt32();
          input.readTag();
          index++;
        }
        c[index] = input.readInt32();
        break;
      }
      case 24:
      {
        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 24);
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
      case 32:
      {
        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 32);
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
      case 40:
      {
        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 40);
        int index = f.length;
        int[] newArray = new int[index + arrayLength];
        System.arraycopy(f, 0, newArray, 0, index);
        f = newArray;
        while (index < -1 + f.length)
        {
          f[index] = input.readInt32();
          input.readTag();
          index++;
        }
        f[index] = input.readInt32();
        break;
      }
      case 48:
      {
        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 48);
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
      case 56:
      {
        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 56);
        int index = h.length;
        int[] newArray = new int[index + arrayLength];
        System.arraycopy(h, 0, newArray, 0, index);
        h = newArray;
        while (index < -1 + h.length)
        {
          h[index] = input.readInt32();
          input.readTag();
          index++;
        }
        h[index] = input.readInt32();
        break;
      }
      case 64:
      {
        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 64);
        int index = i.length;
        int[] newArray = new int[index + arrayLength];
        System.arraycopy(i, 0, newArray, 0, index);
        i = newArray;
        while (index < -1 + i.length)
        {
          i[index] = input.readInt32();
          input.readTag();
          index++;
        }
        i[index] = input.readInt32();
        break;
      }
      case 72:
      {
        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 72);
        int index = j.length;
        int[] newArray = new int[index + arrayLength];
        System.arraycopy(j, 0, newArray, 0, index);
        j = newArray;
        while (index < -1 + j.length)
        {
          j[index] = input.readInt32();
          input.readTag();
          index++;
        }
        j[index] = input.readInt32();
        break;
      }
      case 80:
      {
        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 80);
        int index = k.length;
        int[] newArray = new int[index + arrayLength];
        System.arraycopy(k, 0, newArray, 0, index);
        k = newArray;
        while (index < -1 + k.length)
        {
          k[index] = input.readInt32();
          input.readTag();
          index++;
        }
        k[index] = input.readInt32();
        break;
      }
      }
    }
  }

  @Override
  public final boolean equals(Object object)
  {
    boolean result = true;
    if (object != this)
    {
      if (!(object instanceof r))
      {
        result = false;
      }
      else
      {
        r other = (r)object;
        if ((!Arrays.equals(b, other.b)) || (!Arrays.equals(c, other.c)) || (!Arrays.equals(d, other.d)) || (!Arrays.equals(e, other.e)) || (!Arrays.equals(f, other.f)) || (!Arrays.equals(g, other.g)) || (!Arrays.equals(h, other.h)) || (!Arrays.equals(i, other.i)) || (!Arrays.equals(j, other.j)) || (!Arrays.equals(k, other.k)) || (unknownFieldData == null ? other.unknownFieldData != null : !unknownFieldData.equals(other.unknownFieldData)))
        {
          result = false;
        }
      }
    }
    return result;
  }

  // Each element costs its value plus one tag byte.
  @Override
  public int getSerializedSize()
  {
    int size = 0;
    if ((b != null) && (b.length > 0))
    {
      int dataSize = 0;
      int count = b.length;
      for (int index = 0; index < count; index++)
      {
        int value = b[index];
        dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(value);
      }
      size = 0 + dataSize + 1 * b.length;
    }
    if ((c != null) && (c.length > 0))
    {
      int dataSize = 0;
      int count = c.length;
      for (int index = 0; index < count; index++)
      {
        int value = c[index];
        dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(value);
      }
      size = size + dataSize + 1 * c.length;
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
    if ((f != null) && (f.length > 0))
    {
      int dataSize = 0;
      int count = f.length;
      for (int index = 0; index < count; index++)
      {
        int value = f[index];
        dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(value);
      }
      size = size + dataSize + 1 * f.length;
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
    if ((h != null) && (h.length > 0))
    {
      int dataSize = 0;
      int count = h.length;
      for (int index = 0; index < count; index++)
      {
        int value = h[index];
        dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(value);
      }
      size = size + dataSize + 1 * h.length;
    }
    if ((i != null) && (i.length > 0))
    {
      int dataSize = 0;
      int count = i.length;
      for (int index = 0; index < count; index++)
      {
        int value = i[index];
        dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(value);
      }
      size = size + dataSize + 1 * i.length;
    }
    if ((j != null) && (j.length > 0))
    {
      int dataSize = 0;
      int count = j.length;
      for (int index = 0; index < count; index++)
      {
        int value = j[index];
        dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(value);
      }
      size = size + dataSize + 1 * j.length;
    }
    if ((k != null) && (k.length > 0))
    {
      int dataSize = 0;
      int[] values = k;
      int count = values.length;
      for (int index = 0; index < count; index++)
      {
        int value = values[index];
        dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(value);
      }
      size = size + dataSize + 1 * k.length;
    }
    int total = size + WireFormatNano.computeWireSize(unknownFieldData);
    cachedSize = total;
    return total;
  }

  @Override
  public int hashCode()
  {
    int result;
    if (b == null)
    {
      result = 527;
    }
    else
    {
      result = 17;
      for (int index = 0; index < b.length; index++)
        result = result * 31 + b[index];
    }
    if (c == null)
    {
      result *= 31;
    }
    else
    {
      for (int index = 0; index < c.length; index++)
        result = result * 31 + c[index];
    }
    if (d == null)
    {
      result *= 31;
    }
    else
    {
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
    if (f == null)
    {
      result *= 31;
    }
    else
    {
      for (int index = 0; index < f.length; index++)
        result = result * 31 + f[index];
    }
    if (g == null)
    {
      result *= 31;
    }
    else
    {
      for (int index = 0; index < g.length; index++)
        result = result * 31 + g[index];
    }
    if (h == null)
    {
      result *= 31;
    }
    else
    {
      for (int index = 0; index < h.length; index++)
        result = result * 31 + h[index];
    }
    if (i == null)
    {
      result *= 31;
    }
    else
    {
      for (int index = 0; index < i.length; index++)
        result = result * 31 + i[index];
    }
    if (j == null)
    {
      result *= 31;
    }
    else
    {
      for (int index = 0; index < j.length; index++)
        result = result * 31 + j[index];
    }
    if (k == null)
    {
      result *= 31;
    }
    else
    {
      for (int index = 0; index < k.length; index++)
        result = result * 31 + k[index];
    }
    return result * 31 + (unknownFieldData != null ? unknownFieldData.hashCode() : 0);
  }

  @Override
  public MessageNano mergeFrom(CodedInputByteBufferNano input)
  {
    return a(input);
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws CodedOutputByteBufferNano.OutOfSpaceException
  {
    if (b != null)
    {
      int[] values = b;
      int count = values.length;
      for (int index = 0; index < count; index++)
      {
        int value = values[index];
        output.writeInt32(1, value);
      }
    }
    if (c != null)
    {
      int[] values = c;
      int count = values.length;
      for (int index = 0; index < count; index++)
      {
        int value = values[index];
        output.writeInt32(2, value);
      }
    }
    if (d != null)
    {
      int[] values = d;
      int count = values.length;
      for (int index = 0; index < count; index++)
      {
        int value = values[index];
        output.writeInt32(3, value);
      }
    }
    if (e != null)
    {
      int[] values = e;
      int count = values.length;
      for (int index = 0; index < count; index++)
      {
        int value = values[index];
        output.writeInt32(4, value);
      }
    }
    if (f != null)
    {
      int[] values = f;
      int count = values.length;
      for (int index = 0; index < count; index++)
      {
        int value = values[index];
        output.writeInt32(5, value);
      }
    }
    if (g != null)
    {
      int[] values = g;
      int count = values.length;
      for (int index = 0; index < count; index++)
      {
        int value = values[index];
        output.writeInt32(6, value);
      }
    }
    if (h != null)
    {
      int[] values = h;
      int count = values.length;
      for (int index = 0; index < count; index++)
      {
        int value = values[index];
        output.writeInt32(7, value);
      }
    }
    if (i != null)
    {
      int[] values = i;
      int count = values.length;
      for (int index = 0; index < count; index++)
      {
        int value = values[index];
        output.writeInt32(8, value);
      }
    }
    if (j != null)
    {
      int[] values = j;
      int count = values.length;
      for (int index = 0; index < count; index++)
      {
        int value = values[index];
        output.writeInt32(9, value);
      }
    }
    if (k != null)
    {
      int[] values = k;
      int count = values.length;
      for (int index = 0; index < count; index++)
      {
        int value = values[index];
        output.writeInt32(10, value);
      }
    }
    WireFormatNano.writeUnknownFields(unknownFieldData, output);
  }
}
