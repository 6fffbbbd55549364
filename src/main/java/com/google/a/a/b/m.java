/*
 * Holds a protobuf message with a repeated int32 (field 3), two int32 fields (2 and 4), two
 * booleans (1 and 6) and preserved unknown fields. Parsing through a() appends to the repeated
 * array and overwrites the scalars. getSerializedSize and writeTo apply the same omission rules:
 * field 2 is always emitted, while fields 1, 4 and 6 are emitted only when they differ from false
 * or 0. Field 3 is emitted as one tagged varint per element.
 */
package com.google.a.a.b;

import com.google.tagmanager.protobuf.nano.CodedInputByteBufferNano;
import com.google.tagmanager.protobuf.nano.CodedOutputByteBufferNano;
import com.google.tagmanager.protobuf.nano.ExtendableMessageNano;
import com.google.tagmanager.protobuf.nano.MessageNano;
import com.google.tagmanager.protobuf.nano.WireFormatNano;

import java.util.ArrayList;
import java.util.Arrays;

public final class m extends ExtendableMessageNano {
   public static final m[] a = new m[0];
   /**
    * Must be non-null when field 3 is parsed, because its length is read without a null check.
    */
   public int[] b = WireFormatNano.EMPTY_INT_ARRAY;
   public int c = 0;
   public int d = 0;
   /**
    * e is field 6 and f is field 1. Both are omitted from the output while false.
    */
   public boolean e = false;
   public boolean f = false;

   public m a(CodedInputByteBufferNano input) {
      while(true) {
         int tag = input.readTag();
         switch(tag) {
         case 0:
            return this;
         case 8:
            this.f = input.readBool();
            break;
         case 16:
            this.c = input.readInt32();
            break;
         case 24:
            // Tag 24 is field 3 as a single varint. The packed form would arrive as tag 26, which
            // has no case here and so would be stored as an unknown field. The count covers the
            // whole back-to-back run of tag 24.
            int added = WireFormatNano.getRepeatedFieldArrayLength(input, 24);
            int position = this.b.length;
            int[] merged = new int[added + position];
            System.arraycopy(this.b, 0, merged, 0, position);
            this.b = merged;

            // Every value but the last consumes the repeated tag after it, and the last leaves the
            // next tag for the outer loop. Example: b = {7} and a run of 2 gives a length of 3,
            // with indexes 1 and 2 filled.
            while(position < this.b.length - 1) {
               this.b[position] = input.readInt32();
               input.readTag();
               ++position;
            }

            this.b[position] = input.readInt32();
            break;
         case 32:
            this.d = input.readInt32();
            break;
         case 48:
            this.e = input.readBool();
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
      } else if(!(other instanceof m)) {
         result = false;
      } else {
         m that = (m)other;
         if(!Arrays.equals(this.b, that.b) || this.c != that.c || this.d != that.d || this.e != that.e || this.f != that.f || (this.unknownFieldData == null?that.unknownFieldData != null:!this.unknownFieldData.equals(that.unknownFieldData))) {
            result = false;
         }
      }

      return result;
   }

   @Override
   public int getSerializedSize() {
      int flagSize = 0;
      if(this.f) {
         flagSize = 0 + CodedOutputByteBufferNano.computeBoolSize(1, this.f);
      }

      // Field 2 is counted even when it is 0, which costs 2 bytes (tag plus one varint byte),
      // because writeTo always writes it.
      int size = flagSize + CodedOutputByteBufferNano.computeInt32Size(2, this.c);
      if(this.b != null && this.b.length > 0) {
         int[] values = this.b;
         int count = values.length;
         int dataSize = 0;

         for(int position = 0; position < count; ++position) {
            int value = values[position];
            // Example: for b = {1, 300} the varints take 1 + 2 = 3 bytes, and with the tag bytes
            // the field adds 5.
            dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(value);
         }

         // one tag byte per element
         size = size + dataSize + 1 * this.b.length;
      }

      int fourth = this.d;
      if(fourth != 0) {
         size += CodedOutputByteBufferNano.computeInt32Size(4, fourth);
      }

      if(this.e) {
         size += CodedOutputByteBufferNano.computeBoolSize(6, this.e);
      }

      int total = size + WireFormatNano.computeWireSize(this.unknownFieldData);
      this.cachedSize = total;
      return total;
   }

   @Override
   public int hashCode() {
      // flagHash is 1 when the e term is evaluated below, so e contributes 1 when true and 2 when
      // false.
      byte flagHash = 1;
      int unknownHash = 0;
      int valuesHash;
      if(this.b == null) {
         valuesHash = 527;
      } else {
         int running = 17;

         for(int position = 0; position < this.b.length; ++position) {
            int value = this.b[position];
            running = running * 31 + value;
         }

         valuesHash = running;
      }

      // valuesHash is 527 for a null b and 17 folded with each value (running*31 + value)
      // otherwise, so an empty b gives 17.
      int partial = (((valuesHash * 31 + this.c) * 31 + this.d) * 31 + (this.e?flagHash:2)) * 31;
      // flagHash is reused for f only after the e term has been computed, so the order of these
      // steps matters: f also contributes 1 when true and 2 when false.
      if(!this.f) {
         flagHash = 2;
      }

      int withFlags = partial + flagHash;
      int shifted = withFlags * 31;
      if(this.unknownFieldData != null) {
         unknownHash = this.unknownFieldData.hashCode();
      }

      return shifted + unknownHash;
   }

   @Override
   public MessageNano mergeFrom(CodedInputByteBufferNano input) {
      return this.a(input);
   }

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
      boolean first = this.f;
      if(first) {
         output.writeBool(1, first);
      }

      // Written even when 0, matching the unconditional size term.
      output.writeInt32(2, this.c);
      // An empty array writes nothing, which matches the size code's check for length > 0.
      if(this.b != null) {
         int[] values = this.b;
         int count = values.length;

         for(int position = 0; position < count; ++position) {
            int value = values[position];
            output.writeInt32(3, value);
         }
      }

      int fourth = this.d;
      if(fourth != 0) {
         output.writeInt32(4, fourth);
      }

      boolean sixth = this.e;
      if(sixth) {
         output.writeBool(6, sixth);
      }

      // Unknown fields go out last, after field 6.
      WireFormatNano.writeUnknownFields(this.unknownFieldData, output);
   }
}
