/*
 * Holds a protobuf nano message with two 32-bit integer fields, numbered 1 and 2. The parser a
 * reads them from tags 8 and 16 (field number shifted left three bits, varint wire type 0) and
 * stores any other tag in unknownFieldData; mergeFrom delegates to it. Unlike messages that skip
 * default values, getSerializedSize and writeTo always include both fields, even when zero.
 */
package com.google.a.a.b;

import com.google.tagmanager.protobuf.nano.CodedInputByteBufferNano;
import com.google.tagmanager.protobuf.nano.CodedOutputByteBufferNano;
import com.google.tagmanager.protobuf.nano.ExtendableMessageNano;
import com.google.tagmanager.protobuf.nano.MessageNano;
import com.google.tagmanager.protobuf.nano.WireFormatNano;

import java.util.ArrayList;

public final class p extends ExtendableMessageNano {
    public static final p[] a = new p[0];
    public int b = 0;
    public int c = 0;

    public p a(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    break;
                case 8:
                    this.b = input.readInt32();
                    continue;
                case 16:
                    this.c = input.readInt32();
                    continue;
                default:
                    if (this.unknownFieldData == null) {
                        this.unknownFieldData = new ArrayList<>();
                    }
                    // A false result from storeUnknownField, like a tag of 0, ends parsing and
                    // returns this.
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
            if (!(obj instanceof p)) {
                z = false;
            } else {
                p other = (p) obj;
                if (this.b != other.b || this.c != other.c || (this.unknownFieldData == null ? other.unknownFieldData != null : !this.unknownFieldData.equals(other.unknownFieldData))) {
                    z = false;
                }
            }
        }
        return z;
    }

    @Override
    public int getSerializedSize() {
        // Both fields are always counted; a negative value is encoded as a ten-byte varint, so it
        // costs more than a small positive one.
        this.cachedSize = 0 + CodedOutputByteBufferNano.computeInt32Size(1, this.b) + CodedOutputByteBufferNano.computeInt32Size(2, this.c) + WireFormatNano.computeWireSize(this.unknownFieldData);
        return this.cachedSize;
    }

    @Override
    public int hashCode() {
        // For example, b = 1, c = 2 and no unknown fields give ((1 + 527) * 31 + 2) * 31 = 507470.
        return (((this.b + 527) * 31) + this.c) * 31 + (this.unknownFieldData == null ? 0 : this.unknownFieldData.hashCode());
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) {
        return a(input);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        // These unconditional writes must stay in step with the unconditional sizes in
        // getSerializedSize.
        output.writeInt32(1, this.b);
        output.writeInt32(2, this.c);
        WireFormatNano.writeUnknownFields(this.unknownFieldData, output);
    }
}
