// Stand-in for the Tag Manager protobuf-nano runtime: reads protobuf wire format from a byte array.
package com.google.tagmanager.protobuf.nano;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class CodedInputByteBufferNano {
    final byte[] buffer;
    int position;
    /** End of the message being read: the buffer's end, or a nested message's end. */
    private int limit;
    private int lastTag;

    /**
     * Made directly with this package-private constructor; the library's constructor is private
     * and callers use newInstance(byte[]).
     */
    CodedInputByteBufferNano(byte[] buffer) {
        this.buffer = buffer;
        this.limit = buffer.length;
    }

    /** The next field's tag, or 0 at the end of the message. */
    public int readTag() {
        if (position == limit) {
            return lastTag = 0;
        }
        lastTag = (int) readVarint();
        if (lastTag >>> 3 == 0) {
            // Errors here are unchecked; in the library this exception extends IOException, and
            // the read methods declare it.
            throw new InvalidProtocolBufferNanoException("field number 0 before byte " + position);
        }
        return lastTag;
    }

    public int readInt32() {
        return (int) readVarint();
    }

    public long readInt64() {
        return readVarint();
    }

    public boolean readBool() {
        return readVarint() != 0;
    }

    public float readFloat() {
        int bits = 0;
        for (int i = 0; i < 4; i++) {
            bits |= (readByte() & 0xFF) << (8 * i);
        }
        return Float.intBitsToFloat(bits);
    }

    public String readString() {
        int length = readLength();
        String value = new String(buffer, position, length, StandardCharsets.UTF_8);
        position += length;
        return value;
    }

    /** Reads a length-delimited message into message, up to its length. */
    public void readMessage(MessageNano message) {
        // No nesting depth is counted here; the library throws once messages nest deeper than its
        // recursion limit, which is 64 by default.
        int length = readLength();
        int outer = limit;
        limit = position + length;
        readAll(message);
        limit = outer;
    }

    void readAll(MessageNano message) {
        try {
            message.mergeFrom(this);
        } catch (IOException e) {
            throw new InvalidProtocolBufferNanoException(e.toString());
        }
        if (lastTag != 0) {
            throw new InvalidProtocolBufferNanoException("end-group tag outside a group before byte " + position);
        }
    }

    /** Passes over the field that tag starts; false for an end-group tag. */
    boolean skipField(int tag) {
        switch (tag & 7) {
            case WireFormatNano.VARINT:
                readVarint();
                return true;
            case WireFormatNano.FIXED64:
                skip(8);
                return true;
            case WireFormatNano.LENGTH_DELIMITED:
                skip(readLength());
                return true;
            case WireFormatNano.START_GROUP:
                int inner;
                while ((inner = readTag()) != 0 && skipField(inner)) {
                }
                if (inner != WireFormatNano.makeTag(tag >>> 3, WireFormatNano.END_GROUP)) {
                    throw new InvalidProtocolBufferNanoException("group " + (tag >>> 3) + " not closed");
                }
                return true;
            case WireFormatNano.END_GROUP:
                return false;
            case WireFormatNano.FIXED32:
                skip(4);
                return true;
            default:
                throw new InvalidProtocolBufferNanoException("wire type " + (tag & 7) + " before byte " + position);
        }
    }

    private int readLength() {
        int length = readInt32();
        if (length < 0) {
            throw new InvalidProtocolBufferNanoException("negative length before byte " + position);
        }
        skip(length);
        position -= length;
        return length;
    }

    private void skip(int count) {
        if (count > limit - position) {
            throw truncated();
        }
        position += count;
    }

    private byte readByte() {
        if (position == limit) {
            throw truncated();
        }
        return buffer[position++];
    }

    private long readVarint() {
        long value = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            byte b = readByte();
            value |= (long) (b & 0x7F) << shift;
            if (b >= 0) {
                return value;
            }
        }
        throw new InvalidProtocolBufferNanoException("varint longer than 10 bytes before byte " + position);
    }

    private InvalidProtocolBufferNanoException truncated() {
        return new InvalidProtocolBufferNanoException("message truncated at byte " + position + " of " + limit);
    }
}
