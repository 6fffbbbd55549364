/*
 * Represents a recursive protocol-buffer message: four repeated message fields hold further
 * instances of this same type, next to an enumerated int, four strings, a long, two booleans and a
 * repeated int. The parser a grows each repeated array once per run of identical tags and appends
 * to it, so merging into an existing instance keeps the entries it already has. writeTo and
 * getSerializedSize visit the fields in the same order with the same default checks, and they must
 * agree byte for byte. equals and hashCode cover every field and also the preserved unknown
 * fields.
 */
package com.google.a.b.a.a;

import com.google.tagmanager.protobuf.nano.CodedInputByteBufferNano;
import com.google.tagmanager.protobuf.nano.CodedOutputByteBufferNano;
import com.google.tagmanager.protobuf.nano.ExtendableMessageNano;
import com.google.tagmanager.protobuf.nano.MessageNano;
import com.google.tagmanager.protobuf.nano.WireFormatNano;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;

public final class b extends ExtendableMessageNano {

    /**
     * The shared empty array that every repeated message field starts from; the parser always
     * allocates a new array instead of writing into this one.
     */
    public static final b[] a;
    public int b;
    public String c;
    public b d[];
    public b e[];
    public b f[];
    public String g;
    public String h;
    public long i;
    public boolean j;
    public b k[];
    public String l;
    public int m[];
    public boolean n;

    static {
        a = new b[0];
    }

    /**
     * Field b starts at 1, the same value the parser substitutes for out-of-range input; unlike
     * the other fields, b is written even when it holds this default.
     */
    public b() {
        b = 1;
        c = "";
        d = a;
        e = a;
        f = a;
        g = "";
        h = "";
        i = 0L;
        j = false;
        k = a;
        l = "";
        m = WireFormatNano.EMPTY_INT_ARRAY;
        n = false;
    }

    public b a(CodedInputByteBufferNano codedinputbytebuffernano) {
        do {
            // Tags are the field number times eight plus the wire type: 8, 64, 72, 80 and 96 are
            // the varint fields 1, 8, 9, 10 and 12, and all other cases are the length-delimited
            // fields 2 to 7, 11 and 13.
            int tag = codedinputbytebuffernano.readTag();
            switch (tag) {
                default:
                    if (unknownFieldData == null) {
                        unknownFieldData = new ArrayList();
                    }
                    if (!WireFormatNano.storeUnknownField(unknownFieldData, codedinputbytebuffernano, tag)) {
                        return this;
                    }
                    break;

                case 0: // '\0'
                    return this;

                case 8: // '\b'
                    // For example, 4 is stored as is, while 0 or 12 sets b to 1; the rejected
                    // number is not kept in unknownFieldData.
                    int type = codedinputbytebuffernano.readInt32();
                    switch (type) {
                        default:
                            // values outside 1..9 fall back to 1
                            b = 1;
                            break;

                        case 1: // '\001'
                        case 2: // '\002'
                        case 3: // '\003'
                        case 4: // '\004'
                        case 5: // '\005'
                        case 6: // '\006'
                        case 7: // '\007'
                        case 8: // '\b'
                        case 9: // '\t'
                            b = type;
                            break;
                    }
                    break;

                case 18: // '\022'
                    c = codedinputbytebuffernano.readString();
                    break;

                case 26: // '\032'
                {
                    // The count covers this tag and the identical tags directly after it, so the
                    // array grows once for the whole run; a later, separate run of tag 26 appends
                    // again.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(codedinputbytebuffernano, 26);
                    int index = 0;
                    if (d != null) {
                        index = d.length;
                    }
                    // Example: with two entries already present and a run of three, grown has
                    // length 5; the loop fills slots 2 and 3, and slot 4 is read after the loop.
                    b grown[] = new b[count + index];
                    if (d != null) {
                        System.arraycopy(d, 0, grown, 0, index);
                    }
                    d = grown;
                    for (; index < d.length - 1; index++) {
                        d[index] = new b();
                        codedinputbytebuffernano.readMessage(d[index]);
                        // Consumes the repeated tag that comes before the next element of the same
                        // run.
                        codedinputbytebuffernano.readTag();
                    }

                    // The last element is read without consuming a tag, so the outer loop's
                    // readTag sees whatever field follows the run.
                    d[index] = new b();
                    codedinputbytebuffernano.readMessage(d[index]);
                    break;
                }

                case 34: // '"'
                {
                    // Field 4 (e) uses the same grow-and-append scheme as field 3.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(codedinputbytebuffernano, 34);
                    int index = 0;
                    if (e != null) {
                        index = e.length;
                    }
                    b grown[] = new b[count + index];
                    if (e != null) {
                        System.arraycopy(e, 0, grown, 0, index);
                    }
                    e = grown;
                    for (; index < e.length - 1; index++) {
                        e[index] = new b();
                        codedinputbytebuffernano.readMessage(e[index]);
                        codedinputbytebuffernano.readTag();
                    }

                    e[index] = new b();
                    codedinputbytebuffernano.readMessage(e[index]);
                    break;
                }

                case 42: // '*'
                {
                    // Field 5 (f) also uses the same scheme as field 3.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(codedinputbytebuffernano, 42);
                    int index = 0;
                    if (f != null) {
                        index = f.length;
                    }
                    b grown[] = new b[count + index];
                    if (f != null) {
                        System.arraycopy(f, 0, grown, 0, index);
                    }
                    f = grown;
                    for (; index < f.length - 1; index++) {
                        f[index] = new b();
                        codedinputbytebuffernano.readMessage(f[index]);
                        codedinputbytebuffernano.readTag();
                    }

                    f[index] = new b();
                    codedinputbytebuffernano.readMessage(f[index]);
                    break;
                }

                case 50: // '2'
                    g = codedinputbytebuffernano.readString();
                    break;

                case 58: // ':'
                    h = codedinputbytebuffernano.readString();
                    break;

                case 64: // '@'
                    i = codedinputbytebuffernano.readInt64();
                    break;

                case 72: // 'H'
                    n = codedinputbytebuffernano.readBool();
                    break;

                case 80: // 'P'
                {
                    // Field 10 is read as one varint per tag rather than as a packed block; the
                    // same append scheme keeps values from earlier runs.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(codedinputbytebuffernano, 80);
                    int index = m.length;
                    int grown[] = new int[index + count];
                    System.arraycopy(m, 0, grown, 0, index);
                    m = grown;
                    for (; index < m.length - 1; index++) {
                        m[index] = codedinputbytebuffernano.readInt32();
                        codedinputbytebuffernano.readTag();
                    }

                    // The last value is read without consuming a tag, as with the message fields.
                    m[index] = codedinputbytebuffernano.readInt32();
                    break;
                }

                case 90: // 'Z'
                {
                    // Field 11 (k) uses the same scheme as field 3.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(codedinputbytebuffernano, 90);
                    int index = 0;
                    if (k != null) {
                        index = k.length;
                    }
                    b grown[] = new b[count + index];
                    if (k != null) {
                        System.arraycopy(k, 0, grown, 0, index);
                    }
                    k = grown;
                    for (; index < k.length - 1; index++) {
                        k[index] = new b();
                        codedinputbytebuffernano.readMessage(k[index]);
                        codedinputbytebuffernano.readTag();
                    }

                    k[index] = new b();
                    codedinputbytebuffernano.readMessage(k[index]);
                    break;
                }

                case 96: // '`'
                    j = codedinputbytebuffernano.readBool();
                    break;

                case 106: // 'j'
                    l = codedinputbytebuffernano.readString();
                    break;
            }
        } while (true);
    }

    public final boolean equals(Object obj) {
        if (obj != this) {
            if (!(obj instanceof b)) {
                return false;
            }
            b value = (b) obj;
            if (b != value.b) {
                return false;
            }
            if (c == null ? value.c != null : !c.equals(value.c)) {
                return false;
            }
            // Arrays.equals compares the repeated fields element by element and calls equals on
            // each nested message, so the comparison is deep and depends on order.
            if (!Arrays.equals(d, value.d)) {
                return false;
            }
            if (!Arrays.equals(e, value.e)) {
                return false;
            }
            if (!Arrays.equals(f, value.f)) {
                return false;
            }
            if (g == null ? value.g != null : !g.equals(value.g)) {
                return false;
            }
            if (h == null ? value.h != null : !h.equals(value.h)) {
                return false;
            }
            if (i != value.i) {
                return false;
            }
            if (j != value.j) {
                return false;
            }
            if (!Arrays.equals(k, value.k)) {
                return false;
            }
            if (l == null ? value.l != null : !l.equals(value.l)) {
                return false;
            }
            if (!Arrays.equals(m, value.m)) {
                return false;
            }
            if (n != value.n) {
                return false;
            }
            // Two instances with equal known fields still differ if only one of them carried
            // unknown tags when it was parsed.
            if (unknownFieldData == null ? value.unknownFieldData != null : !unknownFieldData.equals(value.unknownFieldData)) {
                return false;
            }
        }
        return true;
    }

    public int getSerializedSize() {
        // Field 1 is counted unconditionally to match writeTo, which writes b even when it is 1.
        int size = 0 + CodedOutputByteBufferNano.computeInt32Size(1, b);
        if (!c.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, c);
        }
        if (d != null) {
            // Each entry is counted with its own tag and length prefix, so the repeated fields
            // cost one record per element.
            b entries[] = d;
            int count = entries.length;
            for (int index = 0; index < count; index++) {
                b entry = entries[index];
                size += CodedOutputByteBufferNano.computeMessageSize(3, entry);
            }

        }
        if (e != null) {
            b entries[] = e;
            int count = entries.length;
            for (int index = 0; index < count; index++) {
                b entry = entries[index];
                size += CodedOutputByteBufferNano.computeMessageSize(4, entry);
            }

        }
        if (f != null) {
            b entries[] = f;
            int count = entries.length;
            for (int index = 0; index < count; index++) {
                b entry = entries[index];
                size += CodedOutputByteBufferNano.computeMessageSize(5, entry);
            }

        }
        if (!g.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, g);
        }
        if (!h.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, h);
        }
        // A long of 0, a false boolean and an empty string are left out both here and in writeTo,
        // so they add no bytes.
        if (i != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(8, i);
        }
        if (n) {
            size += CodedOutputByteBufferNano.computeBoolSize(9, n);
        }
        // Each int costs its varint size plus one tag byte, because tag 80 fits in one byte;
        // example: m = {1, 300} gives 1 + 2 value bytes and 2 tag bytes, 5 bytes in total.
        if (m != null && m.length > 0) {
            int dataSize = 0;
            for (int index = 0; index < m.length; index++) {
                dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(m[index]);
            }

            size = size + dataSize + m.length * 1;
        }
        if (k != null) {
            b entries[] = k;
            int count = entries.length;
            for (int index = 0; index < count; index++) {
                b entry = entries[index];
                size += CodedOutputByteBufferNano.computeMessageSize(11, entry);
            }

        }
        // Field 12 is counted after field 11 and field 9 before field 10, the same order in which
        // writeTo emits them.
        if (j) {
            size += CodedOutputByteBufferNano.computeBoolSize(12, j);
        }
        int total = size;
        if (!l.equals("")) {
            total = size + CodedOutputByteBufferNano.computeStringSize(13, l);
        }
        size = total + WireFormatNano.computeWireSize(unknownFieldData);
        // The total is stored in the inherited cachedSize before it is returned.
        cachedSize = size;
        return size;
    }

    public int hashCode() {
        // Seeded with 17 times 31 = 527 and folded with multiplier 31 in the order b, c, d, e, f,
        // g, h, i, j, k, l, m, n, then the unknown fields.
        int hash = (b + 527) * 31;
        int fieldHash = 0;
        if (c != null) {
            fieldHash = c.hashCode();
        }
        hash = fieldHash + hash;
        // A null array only multiplies the hash by 31 once, while a non-null array mixes in each
        // element, with null entries counted as 0; an empty array leaves the hash unchanged.
        if (d == null) {
            hash *= 31;
        } else {
            for (int index = 0; index < d.length; index++) {
                b entry = d[index];
                int entryHash;
                if (entry == null) {
                    entryHash = 0;
                } else {
                    entryHash = entry.hashCode();
                }
                hash = entryHash + hash * 31;
            }
        }
        if (e == null) {
            hash *= 31;
        } else {
            for (int index = 0; index < e.length; index++) {
                b entry = e[index];
                int entryHash;
                if (entry == null) {
                    entryHash = 0;
                } else {
                    entryHash = entry.hashCode();
                }
                hash = entryHash + hash * 31;
            }
        }
        if (f == null) {
            hash *= 31;
        } else {
            for (int index = 0; index < f.length; index++) {
                b entry = f[index];
                int entryHash;
                if (entry == null) {
                    entryHash = 0;
                } else {
                    entryHash = entry.hashCode();
                }
                hash = entryHash + hash * 31;
            }
        }
        hash = hash * 31;
        fieldHash = 0;
        if (g != null) {
            fieldHash = g.hashCode();
        }
        hash = (fieldHash + hash) * 31;
        fieldHash = 0;
        if (h != null) {
            fieldHash = h.hashCode();
        }
        // The long i is folded to an int by XOR-ing its high and low halves, as Long.hashCode
        // does.
        hash = ((fieldHash + hash) * 31 + (int) (i ^ i >>> 32)) * 31;
        // The boolean j adds 1 when true and 2 when false; n below uses the same mapping.
        if (j) {
            hash = 1 + hash;
        } else {
            hash = 2 + hash;
        }
        if (k == null) {
            hash *= 31;
        } else {
            for (int index = 0; index < k.length; index++) {
                b entry = k[index];
                int entryHash;
                if (entry == null) {
                    entryHash = 0;
                } else {
                    entryHash = entry.hashCode();
                }
                hash = entryHash + hash * 31;
            }
        }
        hash *= 31;
        fieldHash = 0;
        if (l != null) {
            fieldHash = l.hashCode();
        }
        hash = fieldHash + hash;
        if (m == null) {
            hash *= 31;
        } else {
            for (int index = 0; index < m.length; index++) {
                // The ints are added in order, so {1, 2} and {2, 1} give different hashes.
                hash = hash * 31 + m[index];
            }
        }
        int flag = 1;
        if (!n) {
            flag = 2;
        }
        hash = (hash * 31 + flag) * 31;
        fieldHash = 0;
        if (unknownFieldData != null) {
            fieldHash = unknownFieldData.hashCode();
        }
        return hash + fieldHash;
    }

    public MessageNano mergeFrom(CodedInputByteBufferNano codedinputbytebuffernano) {
        return a(codedinputbytebuffernano);
    }

    public void writeTo(CodedOutputByteBufferNano codedoutputbytebuffernano)
            throws CodedOutputByteBufferNano.OutOfSpaceException, UnsupportedEncodingException {
        // Field 1 is written first and always, even when it holds its default of 1.
        codedoutputbytebuffernano.writeInt32(1, b);
        if (!c.equals("")) {
            codedoutputbytebuffernano.writeString(2, c);
        }
        if (d != null) {
            b entries[] = d;
            int count = entries.length;
            for (int index = 0; index < count; index++) {
                b entry = entries[index];
                codedoutputbytebuffernano.writeMessage(3, entry);
            }

        }
        if (e != null) {
            b entries[] = e;
            int count = entries.length;
            for (int index = 0; index < count; index++) {
                b entry = entries[index];
                codedoutputbytebuffernano.writeMessage(4, entry);
            }

        }
        if (f != null) {
            b entries[] = f;
            int count = entries.length;
            for (int index = 0; index < count; index++) {
                b entry = entries[index];
                codedoutputbytebuffernano.writeMessage(5, entry);
            }

        }
        if (!g.equals("")) {
            codedoutputbytebuffernano.writeString(6, g);
        }
        if (!h.equals("")) {
            codedoutputbytebuffernano.writeString(7, h);
        }
        if (i != 0L) {
            codedoutputbytebuffernano.writeInt64(8, i);
        }
        if (n) {
            codedoutputbytebuffernano.writeBool(9, n);
        }
        // Each int is written with its own tag 10 rather than as a packed block, which is why
        // getSerializedSize adds one tag byte per element.
        if (m != null && m.length > 0) {
            for (int index = 0; index < m.length; index++) {
                codedoutputbytebuffernano.writeInt32(10, m[index]);
            }

        }
        if (k != null) {
            b entries[] = k;
            int count = entries.length;
            for (int index = 0; index < count; index++) {
                b entry = entries[index];
                codedoutputbytebuffernano.writeMessage(11, entry);
            }

        }
        if (j) {
            codedoutputbytebuffernano.writeBool(12, j);
        }
        if (!l.equals("")) {
            codedoutputbytebuffernano.writeString(13, l);
        }
        // Unknown fields come after every known field, so a parsed message can be written back
        // with its fields in a different order.
        WireFormatNano.writeUnknownFields(unknownFieldData, codedoutputbytebuffernano);
    }
}
