// Stand-in for the Tag Manager protobuf-nano runtime: writes protobuf wire format into a byte array of the computed size.
package com.google.tagmanager.protobuf.nano;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

public final class CodedOutputByteBufferNano {
    private final byte[] buffer;
    int position;

    /**
     * Made directly with this package-private constructor; the library's constructor is private
     * and callers use newInstance(byte[]).
     */
    CodedOutputByteBufferNano(byte[] buffer) {
        this.buffer = buffer;
    }

    /** A write past the end of the buffer: the message wrote more than it computed. */
    public static class OutOfSpaceException extends IOException {
        OutOfSpaceException(int position, int length) {
            super("no room at byte " + position + " of " + length);
        }
    }

    public static int computeInt32Size(int fieldNumber, int value) {
        return computeTagSize(fieldNumber) + computeInt32SizeNoTag(value);
    }

    /** Negative values take ten bytes, sign-extended as int64. */
    public static int computeInt32SizeNoTag(int value) {
        return computeVarintSize(value);
    }

    public static int computeInt64Size(int fieldNumber, long value) {
        return computeTagSize(fieldNumber) + computeVarintSize(value);
    }

    public static int computeBoolSize(int fieldNumber, boolean value) {
        return computeTagSize(fieldNumber) + 1;
    }

    public static int computeFloatSize(int fieldNumber, float value) {
        return computeTagSize(fieldNumber) + 4;
    }

    public static int computeStringSize(int fieldNumber, String value) {
        return computeTagSize(fieldNumber) + computeStringSizeNoTag(value);
    }

    public static int computeStringSizeNoTag(String value) {
        int length = value.getBytes(StandardCharsets.UTF_8).length;
        return computeVarintSize(length) + length;
    }

    public static int computeMessageSize(int fieldNumber, MessageNano value) {
        int size = value.getSerializedSize();
        return computeTagSize(fieldNumber) + computeVarintSize(size) + size;
    }

    static int computeTagSize(int fieldNumber) {
        return computeVarintSize(WireFormatNano.makeTag(fieldNumber, 0));
    }

    static int computeVarintSize(long value) {
        int size = 1;
        while ((value & ~0x7FL) != 0) {
            value >>>= 7;
            size++;
        }
        return size;
    }

    public void writeInt32(int fieldNumber, int value) throws OutOfSpaceException {
        writeTag(fieldNumber, WireFormatNano.VARINT);
        writeVarint(value);
    }

    public void writeInt64(int fieldNumber, long value) throws OutOfSpaceException {
        writeTag(fieldNumber, WireFormatNano.VARINT);
        writeVarint(value);
    }

    public void writeBool(int fieldNumber, boolean value) throws OutOfSpaceException {
        writeTag(fieldNumber, WireFormatNano.VARINT);
        writeByte(value ? 1 : 0);
    }

    public void writeFloat(int fieldNumber, float value) throws OutOfSpaceException {
        writeTag(fieldNumber, WireFormatNano.FIXED32);
        int bits = Float.floatToIntBits(value);
        for (int i = 0; i < 4; i++) {
            writeByte(bits >>> (8 * i));
        }
    }

    public void writeString(int fieldNumber, String value) throws OutOfSpaceException {
        writeTag(fieldNumber, WireFormatNano.LENGTH_DELIMITED);
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        writeVarint(bytes.length);
        writeRawBytes(bytes);
    }

    /** Writes value with the size that its last getSerializedSize() cached. */
    public void writeMessage(int fieldNumber, MessageNano value)
            throws OutOfSpaceException, UnsupportedEncodingException {
        writeTag(fieldNumber, WireFormatNano.LENGTH_DELIMITED);
        writeVarint(value.cachedSize < 0 ? value.getSerializedSize() : value.cachedSize);
        value.writeTo(this);
    }

    private void writeTag(int fieldNumber, int wireType) throws OutOfSpaceException {
        writeVarint(WireFormatNano.makeTag(fieldNumber, wireType));
    }

    void writeVarint(long value) throws OutOfSpaceException {
        while ((value & ~0x7FL) != 0) {
            writeByte((int) value & 0x7F | 0x80);
            value >>>= 7;
        }
        writeByte((int) value);
    }

    void writeRawBytes(byte[] bytes) throws OutOfSpaceException {
        if (bytes.length > buffer.length - position) {
            throw new OutOfSpaceException(position, buffer.length);
        }
        System.arraycopy(bytes, 0, buffer, position, bytes.length);
        position += bytes.length;
    }

    private void writeByte(int value) throws OutOfSpaceException {
        if (position == buffer.length) {
            throw new OutOfSpaceException(position, buffer.length);
        }
        buffer[position++] = (byte) value;
    }
}
