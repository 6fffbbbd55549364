// Stand-in for the Tag Manager protobuf-nano runtime: the base of every container message.
package com.google.tagmanager.protobuf.nano;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public abstract class MessageNano {
    /** The size that the last getSerializedSize() computed; -1 before. */
    protected int cachedSize = -1;

    public abstract int getSerializedSize();

    public abstract MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException;

    public abstract void writeTo(CodedOutputByteBufferNano output)
            throws CodedOutputByteBufferNano.OutOfSpaceException, UnsupportedEncodingException;

    /** Reads the whole of data into message; a malformed or truncated buffer throws InvalidProtocolBufferNanoException. */
    public static <T extends MessageNano> T mergeFrom(T message, byte[] data) {
        new CodedInputByteBufferNano(data).readAll(message);
        return message;
    }

    public static byte[] toByteArray(MessageNano message) {
        byte[] data = new byte[message.getSerializedSize()];
        CodedOutputByteBufferNano output = new CodedOutputByteBufferNano(data);
        try {
            message.writeTo(output);
        } catch (IOException e) {
            throw new IllegalStateException("writing " + message.getClass().getName() + " failed", e);
        }
        if (output.position != data.length) {
            throw new IllegalStateException(message.getClass().getName() + " wrote " + output.position
                    + " of its " + data.length + " computed bytes");
        }
        return data;
    }
}
