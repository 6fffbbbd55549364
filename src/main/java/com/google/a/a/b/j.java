/*
 * Holds a protobuf message with two repeated fields: field 1 holds i messages and field 2 holds g
 * messages, plus preserved unknown fields. Parsing through a() (and so mergeFrom) appends to both
 * arrays. Sizing, writing, equals and hashCode follow the same scheme as i. Because field 1 nests
 * i, sizing or writing this message recurses into i and then into its g elements.
 */
package com.google.a.a.b;

import com.google.tagmanager.protobuf.nano.CodedInputByteBufferNano;
import com.google.tagmanager.protobuf.nano.CodedOutputByteBufferNano;
import com.google.tagmanager.protobuf.nano.ExtendableMessageNano;
import com.google.tagmanager.protobuf.nano.MessageNano;
import com.google.tagmanager.protobuf.nano.WireFormatNano;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;

public final class j extends ExtendableMessageNano {
   /**
    * Zero-length shared array, following the same convention as i.a.
    */
   public static final j[] a = new j[0];
   public i[] b = i.a;
   public g[] c = g.a;

   /**
    * Tag 10 is field 1 and tag 18 is field 2, both length-delimited. Tag 0 ends the loop at end of
    * input.
    */
   public j a(CodedInputByteBufferNano input) {
      while(true) {
         int tag = input.readTag();
         switch(tag) {
         case 0:
            return this;
         case 10:
            // The count covers the whole back-to-back run of tag-10 fields, and the read position
            // is left unchanged. The existing elements are then copied ahead of the new ones.
            int addedB = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int positionB;
            i[] mergedB;
            if(this.b == null) {
               positionB = 0;
            } else {
               positionB = this.b.length;
            }

            mergedB = new i[addedB + positionB];
            if(this.b != null) {
               System.arraycopy(this.b, 0, mergedB, 0, positionB);
            }

            this.b = mergedB;

            // All but the last new element consume the repeated tag that follows them. The last
            // one leaves the next tag for the outer loop. Example: an empty b and a run of 2 gives
            // indexes 0 (loop) and 1 (final read).
            while(positionB < this.b.length - 1) {
               this.b[positionB] = new i();
               input.readMessage(this.b[positionB]);
               input.readTag();
               ++positionB;
            }

            // Each element is a fresh i, filled through readMessage, which calls back into i's own
            // parsing.
            this.b[positionB] = new i();
            input.readMessage(this.b[positionB]);
            break;
         case 18:
            int addedC = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
            int positionC;
            g[] mergedC;
            if(this.c == null) {
               positionC = 0;
            } else {
               positionC = this.c.length;
            }

            mergedC = new g[addedC + positionC];
            if(this.c != null) {
               System.arraycopy(this.c, 0, mergedC, 0, positionC);
            }

            this.c = mergedC;

            while(positionC < this.c.length - 1) {
               this.c[positionC] = new g();
               input.readMessage(this.c[positionC]);
               input.readTag();
               ++positionC;
            }

            this.c[positionC] = new g();
            input.readMessage(this.c[positionC]);
            break;
         default:
            if(this.unknownFieldData == null) {
               this.unknownFieldData = new ArrayList();
            }

            // When storeUnknownField declines the field, parsing stops and the partly read message
            // is returned.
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
      } else if(!(other instanceof j)) {
         result = false;
      } else {
         j that = (j)other;
         // Arrays are compared element by element with i.equals and g.equals. A null array differs
         // from an empty one.
         if(!Arrays.equals(this.b, that.b) || !Arrays.equals(this.c, that.c) || (this.unknownFieldData == null?that.unknownFieldData != null:!this.unknownFieldData.equals(that.unknownFieldData))) {
            result = false;
         }
      }

      return result;
   }

   @Override
   public int getSerializedSize() {
      int index = 0;
      int size;
      int count;
      if(this.b != null) {
         i[] messages = this.b;
         count = messages.length;

         // size starts at 0 through index, and index then counts through b.
         for(size = index; index < count; ++index) {
            i message = messages[index];
            size += CodedOutputByteBufferNano.computeMessageSize(1, message);
         }
      } else {
         size = 0;
      }

      if(this.c != null) {
         g[] messages = this.c;
         count = messages.length;

         for(int position = 0; position < count; ++position) {
            g message = messages[position];
            size += CodedOutputByteBufferNano.computeMessageSize(2, message);
         }
      }

      // The size is cached because writeMessage, when this message is nested, reads the length
      // from cachedSize.
      count = size + WireFormatNano.computeWireSize(this.unknownFieldData);
      this.cachedSize = count;
      return count;
   }

   @Override
   public int hashCode() {
      int unknownHash = 0;
      int hashB;
      int partHash;
      // A null b gives 527 (17*31) and an empty b gives 17. A non-null c folds its elements in
      // without the extra *31 that a null c applies.
      if(this.b == null) {
         hashB = 527;
      } else {
         hashB = 17;

         for(int position = 0; position < this.b.length; ++position) {
            i element = this.b[position];
            if(element == null) {
               partHash = 0;
            } else {
               partHash = this.b[position].hashCode();
            }

            hashB = partHash + hashB * 31;
         }
      }

      int hashC;
      if(this.c == null) {
         hashC = hashB * 31;
      } else {
         hashC = hashB;

         for(int position = 0; position < this.c.length; ++position) {
            g element = this.c[position];
            int elementHash;
            if(element == null) {
               elementHash = 0;
            } else {
               elementHash = this.c[position].hashCode();
            }

            hashC = elementHash + hashC * 31;
         }
      }

      // The final *31 makes room for the unknown-field hash, which is 0 when the list is null.
      int combined = hashC * 31;
      if(this.unknownFieldData != null) {
         unknownHash = this.unknownFieldData.hashCode();
      }

      return combined + unknownHash;
   }

   @Override
   public MessageNano mergeFrom(CodedInputByteBufferNano input) {
      return this.a(input);
   }

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException, UnsupportedEncodingException {
      // index serves only as the counter for the field-2 loop. Field 1 is written in full before
      // field 2.
      int index = 0;
      if(this.b != null) {
         i[] messages = this.b;
         int count = messages.length;

         int position;
         for(position = 0; position < count; ++position) {
            i message = messages[position];
            output.writeMessage(1, message);
         }
      }

      if(this.c != null) {
         g[] messages = this.c;
         int count = messages.length;

         while(index < count) {
            g message = messages[index];
            output.writeMessage(2, message);
            ++index;
         }
      }

      // Unknown fields go out last, after field 2.
      WireFormatNano.writeUnknownFields(this.unknownFieldData, output);
   }
}
