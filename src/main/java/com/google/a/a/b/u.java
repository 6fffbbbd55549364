/*
 * Holds a protocol-buffer message with a string at field 1, a message of the type in
 * com.google.a.b.a.a.b at field 2 and an o message at field 3, and converts it to and from the
 * wire format. The parser a fills the public fields from a CodedInputByteBufferNano. writeTo emits
 * only the fields that differ from their defaults. getSerializedSize walks the same fields in the
 * same order, and its count must match writeTo byte for byte. Tags the parser does not recognise
 * are kept in unknownFieldData, so they are written back, counted and compared like known fields.
 */
package com.google.a.a.b;

import com.google.tagmanager.protobuf.nano.CodedInputByteBufferNano;
import com.google.tagmanager.protobuf.nano.CodedOutputByteBufferNano;
import com.google.tagmanager.protobuf.nano.ExtendableMessageNano;
import com.google.tagmanager.protobuf.nano.MessageNano;
import com.google.tagmanager.protobuf.nano.WireFormatNano;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public final class u extends ExtendableMessageNano {

    /**
     * A shared zero-length array of this type; since it has no slots, one instance can be handed
     * to every caller that needs an empty array.
     */
    public static final u[] a;
    public String b;
    public com.google.a.b.a.a.b c;
    public o d;

    static {
        a = new u[0];
    }

    /**
     * These defaults are the values writeTo skips, so a fresh instance writes none of the three
     * fields.
     */
    public u() {
        b = "";
        c = null;
        d = null;
    }

    public u a(CodedInputByteBufferNano codedinputbytebuffernano) {
        do {
            // A tag is the field number shifted left three bits plus the wire type, so 10, 18 and
            // 26 are fields 1, 2 and 3, each length-delimited (type 2); a tag of 0 means the input
            // is exhausted.
            int i = codedinputbytebuffernano.readTag();
            switch (i) {
                default:
                    if (unknownFieldData == null) {
                        // The list is created only when an unknown tag actually appears; equals
                        // treats a null list and an empty one as different.
                        unknownFieldData = new ArrayList();
                    }
                    // When storeUnknownField returns false, parsing stops and returns what has
                    // been read so far.
                    if (!WireFormatNano.storeUnknownField(unknownFieldData, codedinputbytebuffernano, i)) {
                        return this;
                    }
                    break;

                case 0: // '\0'
                    return this;

                case 10: // '\n'
                    b = codedinputbytebuffernano.readString();
                    break;

                case 18: // '\022'
                    // A repeated occurrence of field 2 replaces the earlier nested message with a
                    // fresh one instead of merging into it; field 3 below behaves the same way.
                    c = new com.google.a.b.a.a.b();
                    codedinputbytebuffernano.readMessage(c);
                    break;

                case 26: // '\032'
                    d = new o();
                    codedinputbytebuffernano.readMessage(d);
                    break;
            }
        } while (true);
    }

    public final boolean equals(Object obj) {
        if (obj != this) {
            if (!(obj instanceof u)) {
                return false;
            }
            u other = (u) obj;
            if (b == null ? other.b != null : !b.equals(other.b)) {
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
     * Uses the same field order and the same default checks as writeTo, and stores the result in
     * the inherited cachedSize.
     */
    public int getSerializedSize() {
        int i = 0;
        if (!b.equals("")) {
            i = 0 + CodedOutputByteBufferNano.computeStringSize(1, b);
        }
        if (c != null) {
            i += CodedOutputByteBufferNano.computeMessageSize(2, c);
        }
        if (d != null) {
            i += CodedOutputByteBufferNano.computeMessageSize(3, d);
        }
        i += WireFormatNano.computeWireSize(unknownFieldData);
        cachedSize = i;
        return i;
    }

    public int hashCode() {
        int j;
        if (b == null) {
            j = 0;
        } else {
            j = b.hashCode();
        }
        // 527 is 17 times 31, so the result is the usual hash seeded with 17 and multiplied by 31
        // per step, folding in b, c, d and then the unknown fields; null members count as 0.
        j = j + 527;
        int k;
        if (c == null) {
            k = 0;
        } else {
            k = c.hashCode();
        }
        j = (j * 31 + k) * 31;
        int l;
        if (d == null) {
            l = 0;
        } else {
            l = d.hashCode();
        }
        k = (j + l) * 31;
        j = 0;
        if (unknownFieldData != null) {
            j = unknownFieldData.hashCode();
        }
        return k + j;
    }

    public MessageNano mergeFrom(CodedInputByteBufferNano codedinputbytebuffernano) {
        // Delegates to a, so merging appends any unknown fields and overwrites any known field
        // that is present in the input.
        return a(codedinputbytebuffernano);
    }

    public void writeTo(CodedOutputByteBufferNano codedoutputbytebuffernano)
            throws CodedOutputByteBufferNano.OutOfSpaceException, UnsupportedEncodingException {
        // The tests on b here and in getSerializedSize call b.equals directly, so they expect b to
        // be non-null; the constructor sets it to an empty string.
        if (!b.equals("")) {
            codedoutputbytebuffernano.writeString(1, b);
        }
        if (c != null) {
            codedoutputbytebuffernano.writeMessage(2, c);
        }
        if (d != null) {
            codedoutputbytebuffernano.writeMessage(3, d);
        }
        // Unknown fields are written after all known ones, whatever their position was in the
        // parsed input.
        WireFormatNano.writeUnknownFields(unknownFieldData, codedoutputbytebuffernano);
    }
}
