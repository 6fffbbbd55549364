/*
 * Holds one protobuf nano message with a string and four scalar fields (three 64-bit integers and
 * a boolean), numbered 1 to 5 on the wire. The parser a fills the fields from a coded input stream
 * until the input ends, keeping unrecognized tags in unknownFieldData, and mergeFrom delegates to
 * it. getSerializedSize and writeTo each skip a field whose value equals its default, so both must
 * test identical conditions for the declared size to match the bytes written.
 */
package com.google.a.a.b;

import com.google.tagmanager.protobuf.nano.CodedInputByteBufferNano;
import com.google.tagmanager.protobuf.nano.CodedOutputByteBufferNano;
import com.google.tagmanager.protobuf.nano.ExtendableMessageNano;
import com.google.tagmanager.protobuf.nano.MessageNano;
import com.google.tagmanager.protobuf.nano.WireFormatNano;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public final class n extends ExtendableMessageNano {
    /**
     * Shared zero-length array used as the default for repeated fields of this type, as o.d does.
     */
    public static final n[] a = new n[0];
    public String b = "";
    public long c = 0;
    /**
     * Unlike the other numbers, d defaults to 2147483647 rather than zero; getSerializedSize and
     * writeTo compare against this same value, so a change here must be repeated in both.
     */
    public long d = 2147483647;
    public boolean e = false;
    public long f = 0;

    /**
     * A tag is the field number shifted left three bits plus the wire type, so 10 is field 1
     * length-delimited and 16, 24, 32 and 40 are fields 2 to 5 as varints. A field read twice
     * keeps the last value.
     */
    public n a(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // A tag of 0 marks the end of input and leaves the switch to return this.
                case 0:
                    break;
                case 10:
                    this.b = input.readString();
                    continue;
                case 16:
                    this.c = input.readInt64();
                    continue;
                case 24:
                    this.d = input.readInt64();
                    continue;
                case 32:
                    this.e = input.readBool();
                    continue;
                case 40:
                    this.f = input.readInt64();
                    continue;
                // Any other tag is kept so a later writeTo emits it again; a false result from
                // storeUnknownField stops parsing and returns this.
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
            if (!(obj instanceof n)) {
                z = false;
            } else {
                n other = (n) obj;
                if ((this.b == null ? other.b != null : !this.b.equals(other.b)) || this.c != other.c || this.d != other.d || this.e != other.e || this.f != other.f || (this.unknownFieldData == null ? other.unknownFieldData != null : !this.unknownFieldData.equals(other.unknownFieldData))) {
                    z = false;
                }
            }
        }
        return z;
    }

    @Override
    public int getSerializedSize() {
        int size = 0;
        if (!this.b.equals("")) {
            size = 0 + CodedOutputByteBufferNano.computeStringSize(1, this.b);
        }
        if (this.c != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.c);
        }
        if (this.d != 2147483647L) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.d);
        }
        if (this.e) {
            size += CodedOutputByteBufferNano.computeBoolSize(4, this.e);
        }
        if (this.f != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(5, this.f);
        }
        // The total, including retained unknown fields, is also stored in cachedSize.
        this.cachedSize = size + WireFormatNano.computeWireSize(this.unknownFieldData);
        return this.cachedSize;
    }

    @Override
    public int hashCode() {
        int result = (this.b == null ? 0 : this.b.hashCode()) + 527;
        result = ((result * 31 + ((int) (this.c ^ (this.c >>> 32)))) * 31 + ((int) (this.d ^ (this.d >>> 32)))) * 31;
        // e contributes 1 when true and 2 when false, and each long is folded to an int by xoring
        // its high and low halves.
        return (((this.e ? 1 : 2) + result) * 31 + ((int) (this.f ^ (this.f >>> 32)))) * 31 + (this.unknownFieldData != null ? this.unknownFieldData.hashCode() : 0);
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) {
        return a(input);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException, UnsupportedEncodingException {
        if (!this.b.equals("")) {
            output.writeString(1, this.b);
        }
        if (this.c != 0) {
            output.writeInt64(2, this.c);
        }
        if (this.d != 2147483647L) {
            output.writeInt64(3, this.d);
        }
        if (this.e) {
            output.writeBool(4, this.e);
        }
        if (this.f != 0) {
            output.writeInt64(5, this.f);
        }
        WireFormatNano.writeUnknownFields(this.unknownFieldData, output);
    }
}
