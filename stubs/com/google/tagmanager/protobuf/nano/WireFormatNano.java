// Stand-in for the Tag Manager protobuf-nano runtime: tags, empty arrays, repeated-field counts and unknown fields.
package com.google.tagmanager.protobuf.nano;

import java.util.Arrays;
import java.util.List;

public final class WireFormatNano {
    static final int VARINT = 0;
    static final int FIXED64 = 1;
    static final int LENGTH_DELIMITED = 2;
    static final int START_GROUP = 3;
    static final int END_GROUP = 4;
    static final int FIXED32 = 5;

    public static final int[] EMPTY_INT_ARRAY = new int[0];
    public static final String[] EMPTY_STRING_ARRAY = new String[0];

    private WireFormatNano() {
    }

    static int makeTag(int fieldNumber, int wireType) {
        return fieldNumber << 3 | wireType;
    }

    /** Called just after tag was read: how many fields in a row, from this one on, carry that same tag. */
    public static int getRepeatedFieldArrayLength(CodedInputByteBufferNano input, int tag) {
        int start = input.position;
        int count = 1;
        input.skipField(tag);
        while (input.readTag() == tag) {
            input.skipField(tag);
            count++;
        }
        input.position = start;
        return count;
    }

    /** Keeps the field that tag starts in data; false at an end-group tag, where the message ends. */
    public static boolean storeUnknownField(List<UnknownFieldData> data, CodedInputByteBufferNano input, int tag) {
        int start = input.position;
        if (!input.skipField(tag)) {
            return false;
        }
        data.add(new UnknownFieldData(tag, Arrays.copyOfRange(input.buffer, start, input.position)));
        return true;
    }

    public static int computeWireSize(List<UnknownFieldData> data) {
        int size = 0;
        if (data != null) {
            for (UnknownFieldData field : data) {
                size += CodedOutputByteBufferNano.computeVarintSize(field.tag) + field.bytes.length;
            }
        }
        return size;
    }

    public static void writeUnknownFields(List<UnknownFieldData> data, CodedOutputByteBufferNano output)
            throws CodedOutputByteBufferNano.OutOfSpaceException {
        if (data != null) {
            for (UnknownFieldData field : data) {
                output.writeVarint(field.tag);
                output.writeRawBytes(field.bytes);
            }
        }
    }
}
