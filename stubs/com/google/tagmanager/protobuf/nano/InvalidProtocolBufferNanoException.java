// Stand-in for the Tag Manager protobuf-nano runtime: a malformed or truncated message (unchecked, as the messages' read methods declare no checked exceptions).
package com.google.tagmanager.protobuf.nano;

public class InvalidProtocolBufferNanoException extends RuntimeException {
    InvalidProtocolBufferNanoException(String message) {
        super(message);
    }
}
