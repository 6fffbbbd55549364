/*
 * Holds a protocol buffer message in nano form with three fields: b is repeated message field 1, c
 * is the ResourceConfig message in field 2, and d is string field 3. Bytes are parsed by a(byte[])
 * or by the library's mergeFrom, and both run the tag loop in a(CodedInputByteBufferNano). writeTo
 * and getSerializedSize apply the same presence rules, and getSerializedSize stores its result in
 * cachedSize. Tags the loop does not recognize are kept in unknownFieldData, which takes part in
 * equality, hashing, sizing and output.
 */
package com.google.a.a.b;

import com.google.analytics.proto.ResourceConfig;
import com.google.tagmanager.protobuf.nano.CodedInputByteBufferNano;
import com.google.tagmanager.protobuf.nano.CodedOutputByteBufferNano;
import com.google.tagmanager.protobuf.nano.ExtendableMessageNano;
import com.google.tagmanager.protobuf.nano.MessageNano;
import com.google.tagmanager.protobuf.nano.WireFormatNano;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;

public final class v extends ExtendableMessageNano {

    /**
     * Shared zero-length array of this type.
     */
    public static final v[] a;
    public u b[];
    public ResourceConfig c;
    public String d;

    static {
        a = new v[0];
    }

    /**
     * These defaults are the absent values: writeTo skips a null c and an empty d, and an empty b
     * writes nothing.
     */
    public v() {
        b = u.a;
        c = null;
        d = "";
    }

    public static v a(byte data[]) {
        return (v) MessageNano.mergeFrom(new v(), data);
    }

    /**
     * Merges into the current state rather than resetting it, so entries for b are appended while
     * c and d are replaced by later occurrences. Tag 10, 18 and 26 are fields 1, 2 and 3 with
     * length-delimited wire type; tag 0 means end of input.
     */
    public v a(CodedInputByteBufferNano codedinputbytebuffernano) {
        do {
            int i = codedinputbytebuffernano.readTag();
            switch (i) {
                default:
                    if (unknownFieldData == null) {
                        unknownFieldData = new ArrayList();
                    }
                    // A false result means the tag ends a group, so parsing of this message stops
                    // there.
                    if (!WireFormatNano.storeUnknownField(unknownFieldData, codedinputbytebuffernano, i)) {
                        return this;
                    }
                    break;

                case 0:
                    return this;

                case 10:
                    // grow the array and read all consecutive entries of this field
                    int l = WireFormatNano.getRepeatedFieldArrayLength(codedinputbytebuffernano, 10);
                    int j = 0;
                    if (b != null) {
                        j = b.length;
                    }
                    u grown[] = new u[j + l];
                    if (b != null) {
                        System.arraycopy(b, 0, grown, 0, j);
                    }
                    b = grown;
                    // Each entry but the last is followed by readTag, which consumes the next tag
                    // 10 counted above. The last entry leaves the following tag unread for the
                    // switch. For example, with 2 existing entries and 3 new ones, grown has
                    // length 5, the loop fills indexes 2 and 3, and index 4 is filled below.
                    for (; j < b.length - 1; j++) {
                        b[j] = new u();
                        codedinputbytebuffernano.readMessage(b[j]);
                        codedinputbytebuffernano.readTag();
                    }

                    b[j] = new u();
                    codedinputbytebuffernano.readMessage(b[j]);
                    break;

                case 18:
                    c = new ResourceConfig();
                    codedinputbytebuffernano.readMessage(c);
                    break;

                case 26:
                    d = codedinputbytebuffernano.readString();
                    break;
            }
        } while (true);
    }

    public final boolean equals(Object obj) {
        if (obj != this) {
            if (!(obj instanceof v)) {
                return false;
            }
            v other = (v) obj;
            // Compares element by element using the elements' own equals, with nulls equal only to
            // nulls.
            if (!Arrays.equals(b, other.b)) {
                return false;
            }
            if (c == null ? other.c != null : !c.equals(other.c)) {
                return false;
            }
            if (d == null ? other.d != null : !d.equals(other.d)) {
                return false;
            }
            if (unknownFieldData == null ? other.unknownFieldData != null : !unknownFieldData.equals(other.unknownFieldData)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Counts each entry of b with its tag and length prefix, c only when non-null, and d only when
     * non-empty, then adds the bytes of the unknown fields.
     */
    public int getSerializedSize() {
        int i = 0;
        if (b != null) {
            u entries[] = b;
            int k = entries.length;
            for (int j = 0; j < k; j++) {
                u entry = entries[j];
                i += CodedOutputByteBufferNano.computeMessageSize(1, entry);
            }

        }
        if (c != null) {
            i += CodedOutputByteBufferNano.computeMessageSize(2, c);
        }
        // d must not be null here or the equals call throws, so the empty string is the way to
        // leave field 3 out.
        if (!d.equals("")) {
            i += CodedOutputByteBufferNano.computeStringSize(3, d);
        }
        i += WireFormatNano.computeWireSize(unknownFieldData);
        cachedSize = i;
        return i;
    }

    public int hashCode() {
        int i;
        // 527 is 17 times 31 with nothing added; a non-null but empty b leaves i at 17 instead.
        if (b == null) {
            i = 527;
        } else {
            i = 17;
            int j = 0;
            do {
                if (j >= b.length) {
                    break;
                }
                u entry = b[j];
                int k;
                if (entry == null) {
                    k = 0;
                } else {
                    k = entry.hashCode();
                }
                // Folds each entry in order as 31 times the running value plus the entry's hash,
                // with a null entry adding 0.
                i = k + i * 31;
                j++;
            } while (true);
        }
        int l;
        if (c == null) {
            l = 0;
        } else {
            l = c.hashCode();
        }
        i = (i * 31 + l) * 31;
        int i1;
        if (d == null) {
            i1 = 0;
        } else {
            i1 = d.hashCode();
        }
        l = (i + i1) * 31;
        i = 0;
        if (unknownFieldData != null) {
            i = unknownFieldData.hashCode();
        }
        return l + i;
    }

    /**
     * Routes parsing done by the library through the same tag loop.
     */
    public MessageNano mergeFrom(CodedInputByteBufferNano codedinputbytebuffernano) {
        return a(codedinputbytebuffernano);
    }

    /**
     * Writes fields in number order 1, 2, 3 and then the unknown fields, skipping the same absent
     * values that getSerializedSize leaves out.
     */
    public void writeTo(CodedOutputByteBufferNano codedoutputbytebuffernano)
            throws CodedOutputByteBufferNano.OutOfSpaceException, UnsupportedEncodingException {
        if (b != null) {
            u entries[] = b;
            int j = entries.length;
            for (int i = 0; i < j; i++) {
                u entry = entries[i];
                codedoutputbytebuffernano.writeMessage(1, entry);
            }

        }
        if (c != null) {
            codedoutputbytebuffernano.writeMessage(2, c);
        }
        if (!d.equals("")) {
            codedoutputbytebuffernano.writeString(3, d);
        }
        WireFormatNano.writeUnknownFields(unknownFieldData, codedoutputbytebuffernano);
    }
}
