// Stand-in for the Tag Manager protobuf-nano runtime: a message that keeps unknown fields, its extensions among them.
package com.google.tagmanager.protobuf.nano;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class ExtendableMessageNano extends MessageNano {
    /** Fields read but not known to the message, in the order read; extensions are kept here too. */
    protected List<UnknownFieldData> unknownFieldData;

    /** The extension's message, merged from each of its occurrences; null when absent. */
    public <T> T getExtension(Extension<T> extension) {
        MessageNano value = null;
        int tag = WireFormatNano.makeTag(extension.fieldNumber, WireFormatNano.LENGTH_DELIMITED);
        if (unknownFieldData != null) {
            for (UnknownFieldData field : unknownFieldData) {
                if (field.tag == tag) {
                    if (value == null) {
                        value = extension.newMessage();
                    }
                    new CodedInputByteBufferNano(field.bytes).readMessage(value);
                }
            }
        }
        return extension.type.cast(value);
    }

    /** Replaces the extension's occurrences with value; null removes it. */
    public <T> void setExtension(Extension<T> extension, T value) {
        if (unknownFieldData == null) {
            unknownFieldData = new ArrayList<>();
        }
        unknownFieldData.removeIf(field -> field.tag >>> 3 == extension.fieldNumber);
        if (value == null) {
            return;
        }
        MessageNano message = (MessageNano) value;
        int size = message.getSerializedSize();
        byte[] bytes = new byte[CodedOutputByteBufferNano.computeVarintSize(size) + size];
        CodedOutputByteBufferNano output = new CodedOutputByteBufferNano(bytes);
        try {
            output.writeVarint(size);
            message.writeTo(output);
        } catch (IOException e) {
            throw new IllegalStateException("writing extension " + extension.fieldNumber + " failed", e);
        }
        unknownFieldData.add(new UnknownFieldData(
                WireFormatNano.makeTag(extension.fieldNumber, WireFormatNano.LENGTH_DELIMITED), bytes));
    }
}
