// Stand-in for the Tag Manager protobuf-nano runtime: a message-typed extension field of an ExtendableMessageNano.
package com.google.tagmanager.protobuf.nano;

import java.lang.reflect.ParameterizedType;

public final class Extension<T> {
    final int fieldNumber;
    final Class<T> type;

    private Extension(int fieldNumber, Class<T> type) {
        this.fieldNumber = fieldNumber;
        this.type = type;
    }

    public static <T> Extension<T> create(int fieldNumber, TypeLiteral<T> literal) {
        return new Extension<>(fieldNumber, literal.type);
    }

    MessageNano newMessage() {
        try {
            return (MessageNano) type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + type.getName(), e);
        }
    }

    /** Names the extension's message class: subclass it as {@code TypeLiteral<TheMessage>}. */
    public abstract static class TypeLiteral<T> {
        final Class<T> type;

        @SuppressWarnings("unchecked")
        protected TypeLiteral() {
            type = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        }
    }
}
