/*
 * Holds a protobuf message with three int32 fields (numbers 1 to 3) and preserved unknown fields.
 * Field 1 is limited to 1, 2 or 3 and defaults to 1, while the other two default to 0. Sizing and
 * writing skip any field that equals its default, so a freshly built instance has zero known-field
 * bytes.
 */
package com.google.a.a.b;

import com.google.tagmanager.protobuf.nano.CodedInputByteBufferNano;
import com.google.tagmanager.protobuf.nano.CodedOutputByteBufferNano;
import com.google.tagmanager.protobuf.nano.ExtendableMessageNano;
import com.google.tagmanager.protobuf.nano.MessageNano;
import com.google.tagmanager.protobuf.nano.WireFormatNano;

import java.util.ArrayList;

public final class l extends ExtendableMessageNano {
   public static final l[] a = new l[0];
   /**
    * Default 1, and this is also the value that parsing falls back to.
    */
   public int b = 1;
   public int c = 0;
   public int d = 0;

   public l a(CodedInputByteBufferNano input) {
      while(true) {
         int tag = input.readTag();
         switch(tag) {
         case 0:
            return this;
         case 8:
            // Tag 8 is field 1 with varint wire type, as are tags 16 and 24 for fields 2 and 3.
            int value = input.readInt32();
            // only 1, 2 and 3 are accepted; anything else falls back to 1
            if(value != 1 && value != 2 && value != 3) {
               // The rejected value is dropped rather than kept among the unknown fields, so it
               // does not survive a re-serialization.
               this.b = 1;
            } else {
               this.b = value;
            }
            break;
         case 16:
            this.c = input.readInt32();
            break;
         case 24:
            this.d = input.readInt32();
            break;
         default:
            if(this.unknownFieldData == null) {
               this.unknownFieldData = new ArrayList();
            }

            if(!WireFormatNano.storeUnknownField(this.unknownFieldData, input, tag)) {
               return this;
            }
         }
      }
   }

   @Override
   public final boolean equals(Object other) {
      boolean result = true;
      if(other == this) {
         return result;
      } else if(!(other instanceof l)) {
         result = false;
      } else {
         l that = (l)other;
         if(this.b != that.b || this.c != that.c || this.d != that.d || (this.unknownFieldData == null?that.unknownFieldData != null:!this.unknownFieldData.equals(that.unknownFieldData))) {
            result = false;
         }
      }

      return result;
   }

   @Override
   public int getSerializedSize() {
      int size = 0;
      int first = this.b;
      // A field equal to its default is not counted, and writeTo skips it under the same
      // conditions. Example: c = 300 adds 1 tag byte plus a 2-byte varint, 3 in total. A negative
      // int32 takes a 10-byte varint.
      if(first != 1) {
         size = 0 + CodedOutputByteBufferNano.computeInt32Size(1, first);
      }

      int second = this.c;
      if(second != 0) {
         size += CodedOutputByteBufferNano.computeInt32Size(2, second);
      }

      int third = this.d;
      if(third != 0) {
         size += CodedOutputByteBufferNano.computeInt32Size(3, third);
      }

      int total = size + WireFormatNano.computeWireSize(this.unknownFieldData);
      this.cachedSize = total;
      return total;
   }

   @Override
   public int hashCode() {
      int unknownHash;
      // 527 is 17*31, so the fields fold in as ((17*31 + b)*31 + c)*31 + d, and the result is
      // shifted once more before the unknown-field hash is added. Example: b=1, c=0, d=0 gives
      // 528*31*31*31.
      int hash = (((this.b + 527) * 31 + this.c) * 31 + this.d) * 31;
      if(this.unknownFieldData == null) {
         unknownHash = 0;
      } else {
         unknownHash = this.unknownFieldData.hashCode();
      }
      return unknownHash + hash;
   }

   @Override
   public MessageNano mergeFrom(CodedInputByteBufferNano input) {
      return this.a(input);
   }

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
      int first = this.b;
      if(first != 1) {
         output.writeInt32(1, first);
      }

      int second = this.c;
      if(second != 0) {
         output.writeInt32(2, second);
      }

      int third = this.d;
      if(third != 0) {
         output.writeInt32(3, third);
      }

      WireFormatNano.writeUnknownFields(this.unknownFieldData, output);
   }
}
