/*
 * Holds a protobuf nano message with three repeated message fields: numbers 1 and 2 hold elements
 * of type com.google.a.b.a.a.b, number 3 holds n elements. The parser a appends each run of
 * same-tag entries to the matching array, so parsing into an existing object extends its arrays
 * instead of replacing them, and keeps unrecognized tags in unknownFieldData. getSerializedSize
 * sums each element's framed size per field, and writeTo emits the elements in that same field
 * order followed by the unknown fields. equals compares the arrays element by element with
 * Arrays.equals.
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

public final class o extends ExtendableMessageNano {
    public static final o[] a = new o[0];
    /**
     * All three arrays start as shared zero-length arrays, so a fresh object writes nothing for
     * them.
     */
    public com.google.a.b.a.a.b[] b_3 = com.google.a.b.a.a.b.a;
    public com.google.a.b.a.a.b[] c = com.google.a.b.a.a.b.a;
    public n[] d = n.a;

    public o a(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    break;
                case 10:
                    // getRepeatedFieldArrayLength counts how many consecutive entries carry tag 10
                    // starting at the current one, so the whole run is added with one allocation.
                    // For example, with two elements already present and three tag-10 entries
                    // ahead, arrayLength is 3, the new array has 5 slots, the old two are copied,
                    // and i starts at 2.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = this.b_3 == null ? 0 : this.b_3.length;
                    com.google.a.b.a.a.b[] newArray = new com.google.a.b.a.a.b[(arrayLength + i)];
                    if (this.b_3 != null) {
                        System.arraycopy(this.b_3, 0, newArray, 0, i);
                    }
                    this.b_3 = newArray;
                    // Every element but the last is followed by readTag to consume the next
                    // entry's repeated tag; the last is not, since the outer loop's readTag must
                    // see whatever tag follows the run. In the example, slots 2 and 3 are read
                    // here and slot 4 below.
                    while (i < this.b_3.length - 1) {
                        this.b_3[i] = new com.google.a.b.a.a.b();
                        input.readMessage(this.b_3[i]);
                        input.readTag();
                        i++;
                    }
                    this.b_3[i] = new com.google.a.b.a.a.b();
                    input.readMessage(this.b_3[i]);
                    continue;
                case 18:
                    // Same append scheme as field 1, for the c array under tag 18.
                    int arrayLength2 = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i2 = this.c == null ? 0 : this.c.length;
                    com.google.a.b.a.a.b[] newArray2 = new com.google.a.b.a.a.b[(arrayLength2 + i2)];
                    if (this.c != null) {
                        System.arraycopy(this.c, 0, newArray2, 0, i2);
                    }
                    this.c = newArray2;
                    while (i2 < this.c.length - 1) {
                        this.c[i2] = new com.google.a.b.a.a.b();
                        input.readMessage(this.c[i2]);
                        input.readTag();
                        i2++;
                    }
                    this.c[i2] = new com.google.a.b.a.a.b();
                    input.readMessage(this.c[i2]);
                    continue;
                case 26:
                    // Same scheme under tag 26, building n objects into d.
                    int arrayLength3 = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int i3 = this.d == null ? 0 : this.d.length;
                    n[] newArray3 = new n[(arrayLength3 + i3)];
                    if (this.d != null) {
                        System.arraycopy(this.d, 0, newArray3, 0, i3);
                    }
                    this.d = newArray3;
                    while (i3 < this.d.length - 1) {
                        this.d[i3] = new n();
                        input.readMessage(this.d[i3]);
                        input.readTag();
                        i3++;
                    }
                    this.d[i3] = new n();
                    input.readMessage(this.d[i3]);
                    continue;
                // Other tags go to unknownFieldData; a false result from storeUnknownField ends
                // parsing.
                default:
                    if (this.unknownFieldData == null) {
                        this.unknownFieldData = new ArrayList<>();
                    }
                    if (!WireFormatNano.storeUnknownField(this.unknownFieldData, input, tag)) {
                        break;
                    }
                    continue;
            }
            return this;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = true;
        if (obj != this) {
            if (!(obj instanceof o)) {
                z = false;
            } else {
                o other = (o) obj;
                if (!Arrays.equals(this.b_3, other.b_3) || !Arrays.equals(this.c, other.c) || !Arrays.equals(this.d, other.d) || (this.unknownFieldData == null ? other.unknownFieldData != null : !this.unknownFieldData.equals(other.unknownFieldData))) {
                    z = false;
                }
            }
        }
        return z;
    }

    @Override
    public int getSerializedSize() {
        int size = 0;
        // A null array adds nothing; each element's size from computeMessageSize includes its tag
        // and length prefix.
        if (this.b_3 != null) {
            for (com.google.a.b.a.a.b element : this.b_3) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, element);
            }
        }
        if (this.c != null) {
            for (com.google.a.b.a.a.b element2 : this.c) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, element2);
            }
        }
        if (this.d != null) {
            for (n element3 : this.d) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, element3);
            }
        }
        this.cachedSize = size + WireFormatNano.computeWireSize(this.unknownFieldData);
        return this.cachedSize;
    }

    @Override
    public int hashCode() {
        int result;
        // A null b_3 starts at 527 (17 times 31), while a non-null one starts at 17 and folds each
        // element as its hash plus 31 times the running value, null elements counting as 0; so an
        // empty and a null array hash differently, as Arrays.equals also tells them apart.
        if (this.b_3 == null) {
            result = 527;
        } else {
            result = 17;
            for (int i = 0; i < this.b_3.length; i++) {
                result = (this.b_3[i] == null ? 0 : this.b_3[i].hashCode()) + result * 31;
            }
        }
        // For c and d a null array only multiplies the running value by 31, while a non-null one
        // folds its elements without that extra multiply.
        if (this.c == null) {
            result *= 31;
        } else {
            for (int i = 0; i < this.c.length; i++) {
                result = (this.c[i] == null ? 0 : this.c[i].hashCode()) + result * 31;
            }
        }
        if (this.d == null) {
            result *= 31;
        } else {
            for (int i = 0; i < this.d.length; i++) {
                result = (this.d[i] == null ? 0 : this.d[i].hashCode()) + result * 31;
            }
        }
        return result * 31 + (this.unknownFieldData != null ? this.unknownFieldData.hashCode() : 0);
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) {
        return a(input);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException, UnsupportedEncodingException {
        // Elements go out in array order, field 1 before 2 before 3, so reparsing with a rebuilds
        // each array in the same order.
        if (this.b_3 != null) {
            com.google.a.b.a.a.b[] valueArr = this.b_3;
            int length = valueArr.length;
            for (int i = 0; i < length; i++) {
                output.writeMessage(1, valueArr[i]);
            }
        }
        if (this.c != null) {
            com.google.a.b.a.a.b[] valueArr2 = this.c;
            int length2 = valueArr2.length;
            for (int i2 = 0; i2 < length2; i2++) {
                output.writeMessage(2, valueArr2[i2]);
            }
        }
        if (this.d != null) {
            n[] entryArr = this.d;
            int length3 = entryArr.length;
            for (int i3 = 0; i3 < length3; i3++) {
                output.writeMessage(3, entryArr[i3]);
            }
        }
        WireFormatNano.writeUnknownFields(this.unknownFieldData, output);
    }
}
