/*
 * Holds a protobuf message with six repeated fields of nested g messages (field numbers 1 to 6)
 * and one optional nested message (field 7), and keeps any unread fields in the inherited
 * unknownFieldData list. Parsing goes through a(), which mergeFrom forwards to. Parsing appends to
 * the arrays already present, so calling it twice merges two inputs. getSerializedSize sums the
 * encoded size of every field and stores it in the inherited cachedSize. writeTo then emits fields
 * 1 to 7 in order, followed by unknown fields. equals and hashCode compare all seven fields and
 * the unknown-field list.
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

public final class i extends ExtendableMessageNano {
   /**
    * Zero-length shared array; j uses it as the starting value of its field b.
    */
   public static final i[] a = new i[0];
   /**
    * b, c, d, e, f and g_2 carry fields 1 to 6, in that order, in parsing, sizing and writing.
    */
   public g[] b = g.a;
   public g[] c = g.a;
   public g[] d = g.a;
   public g[] e = g.a;
   public g[] f = g.a;
   public g[] g_2 = g.a;
   /**
    * Field 7; null means absent, and then it is neither counted in the size nor written.
    */
   public com.google.a.b.a.a.b h = null;

   /**
    * Each recognised tag is the field number shifted left by three with wire type 2
    * (length-delimited), so field 1 is 10 and field 7 is 58. The loop ends on tag 0, which the
    * reader returns at end of input, or when an unknown field cannot be stored.
    */
   public i a(CodedInputByteBufferNano input) {
      while(true) {
         int tag = input.readTag();
         switch(tag) {
         case 0:
            return this;
         case 10:
            // The library counts how many fields with tag 10 follow back to back, starting with
            // the one whose tag was just read, and leaves the read position where it was. The
            // array can then be grown once for the whole run.
            int addedB = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int positionB;
            g[] mergedB;
            // A null array is treated as empty, so new elements start at index 0.
            if(this.b == null) {
               positionB = 0;
            } else {
               positionB = this.b.length;
            }

            mergedB = new g[addedB + positionB];
            if(this.b != null) {
               System.arraycopy(this.b, 0, mergedB, 0, positionB);
            }

            this.b = mergedB;

            // Every element except the last is followed by its run's next tag, which is consumed
            // here. The last element is read without consuming a tag, so the outer readTag sees
            // whatever field follows the run. Example: with 2 existing and 3 new elements, the
            // array has length 5, the loop fills indexes 2 and 3, and the final read fills index
            // 4.
            while(positionB < this.b.length - 1) {
               this.b[positionB] = new g();
               input.readMessage(this.b[positionB]);
               input.readTag();
               ++positionB;
            }

            this.b[positionB] = new g();
            input.readMessage(this.b[positionB]);
            break;
         case 18:
            // Cases 18, 26, 34, 42 and 50 repeat the field-1 append scheme for fields 2 to 6.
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
         case 26:
            int addedD = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
            int positionD;
            g[] mergedD;
            if(this.d == null) {
               positionD = 0;
            } else {
               positionD = this.d.length;
            }

            mergedD = new g[addedD + positionD];
            if(this.d != null) {
               System.arraycopy(this.d, 0, mergedD, 0, positionD);
            }

            this.d = mergedD;

            while(positionD < this.d.length - 1) {
               this.d[positionD] = new g();
               input.readMessage(this.d[positionD]);
               input.readTag();
               ++positionD;
            }

            this.d[positionD] = new g();
            input.readMessage(this.d[positionD]);
            break;
         case 34:
            int addedE = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
            int positionE;
            g[] mergedE;
            if(this.e == null) {
               positionE = 0;
            } else {
               positionE = this.e.length;
            }

            mergedE = new g[addedE + positionE];
            if(this.e != null) {
               System.arraycopy(this.e, 0, mergedE, 0, positionE);
            }

            this.e = mergedE;

            while(positionE < this.e.length - 1) {
               this.e[positionE] = new g();
               input.readMessage(this.e[positionE]);
               input.readTag();
               ++positionE;
            }

            this.e[positionE] = new g();
            input.readMessage(this.e[positionE]);
            break;
         case 42:
            int addedF = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
            int positionF;
            g[] mergedF;
            if(this.f == null) {
               positionF = 0;
            } else {
               positionF = this.f.length;
            }

            mergedF = new g[addedF + positionF];
            if(this.f != null) {
               System.arraycopy(this.f, 0, mergedF, 0, positionF);
            }

            this.f = mergedF;

            while(positionF < this.f.length - 1) {
               this.f[positionF] = new g();
               input.readMessage(this.f[positionF]);
               input.readTag();
               ++positionF;
            }

            this.f[positionF] = new g();
            input.readMessage(this.f[positionF]);
            break;
         case 50:
            int addedG = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
            int positionG;
            g[] mergedG;
            if(this.g_2 == null) {
               positionG = 0;
            } else {
               positionG = this.g_2.length;
            }

            mergedG = new g[addedG + positionG];
            if(this.g_2 != null) {
               System.arraycopy(this.g_2, 0, mergedG, 0, positionG);
            }

            this.g_2 = mergedG;

            while(positionG < this.g_2.length - 1) {
               this.g_2[positionG] = new g();
               input.readMessage(this.g_2[positionG]);
               input.readTag();
               ++positionG;
            }

            this.g_2[positionG] = new g();
            input.readMessage(this.g_2[positionG]);
            break;
         case 58:
            // Each tag-58 occurrence builds a fresh instance, so a later occurrence replaces the
            // earlier one instead of merging into it.
            this.h = new com.google.a.b.a.a.b();
            input.readMessage(this.h);
            break;
         default:
            // The unknown-field list is created only when the first unrecognised tag arrives, so
            // messages without one keep it null.
            if(this.unknownFieldData == null) {
               this.unknownFieldData = new ArrayList();
            }

            // storeUnknownField skips the field's bytes and records them. When it returns false,
            // parsing stops and the message is returned as read so far.
            if(WireFormatNano.storeUnknownField(this.unknownFieldData, input, tag)) {
               break;
            }

            return this;
         }
      }
   }

   @Override
   public final boolean equals(Object other) {
      boolean result = true;
      if(other == this) {
         return result;
      } else if(!(other instanceof i)) {
         result = false;
      } else {
         i that = (i)other;
         // Arrays.equals compares elements pairwise with g.equals, so order matters, and a null
         // array never equals an empty one. Unknown fields take part too, so two messages with the
         // same known fields still differ if one carries extra unknown data.
         if(!Arrays.equals(this.b, that.b) || !Arrays.equals(this.c, that.c) || !Arrays.equals(this.d, that.d) || !Arrays.equals(this.e, that.e) || !Arrays.equals(this.f, that.f) || !Arrays.equals(this.g_2, that.g_2) || (this.h == null?that.h != null:!this.h.equals(that.h)) || (this.unknownFieldData == null?that.unknownFieldData != null:!this.unknownFieldData.equals(that.unknownFieldData))) {
            result = false;
         }
      }

      return result;
   }

   @Override
   public int getSerializedSize() {
      // computeMessageSize counts the tag, the length prefix and the nested message's own
      // serialized size for each element or for h.
      int index = 0;
      int size;
      int count;
      if(this.b != null) {
         g[] messages = this.b;
         count = messages.length;

         // Setting size from index starts the total at 0. The loop then reuses index as its
         // counter.
         for(size = index; index < count; ++index) {
            g message = messages[index];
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

      if(this.d != null) {
         g[] messages = this.d;
         count = messages.length;

         for(int position = 0; position < count; ++position) {
            g message = messages[position];
            size += CodedOutputByteBufferNano.computeMessageSize(3, message);
         }
      }

      if(this.e != null) {
         g[] messages = this.e;
         count = messages.length;

         for(int position = 0; position < count; ++position) {
            g message = messages[position];
            size += CodedOutputByteBufferNano.computeMessageSize(4, message);
         }
      }

      if(this.f != null) {
         g[] messages = this.f;
         count = messages.length;

         for(int position = 0; position < count; ++position) {
            g message = messages[position];
            size += CodedOutputByteBufferNano.computeMessageSize(5, message);
         }
      }

      if(this.g_2 != null) {
         g[] messages = this.g_2;
         count = messages.length;

         for(int position = 0; position < count; ++position) {
            g message = messages[position];
            size += CodedOutputByteBufferNano.computeMessageSize(6, message);
         }
      }

      if(this.h != null) {
         size += CodedOutputByteBufferNano.computeMessageSize(7, this.h);
      }

      // The total is stored in cachedSize so that writers can read it without walking the message
      // again.
      count = size + WireFormatNano.computeWireSize(this.unknownFieldData);
      this.cachedSize = count;
      return count;
   }

   @Override
   public int hashCode() {
      // A null array multiplies the running hash by 31. A non-null array folds in each element as
      // hash*31 + elementHash, with 0 for a null element. This keeps null and empty apart, as
      // equals does: an empty b gives 17, while a null b gives 527 (17*31).
      int unknownHash = 0;
      int hashB;
      int partHash;
      if(this.b == null) {
         hashB = 527;
      } else {
         hashB = 17;

         for(int position = 0; position < this.b.length; ++position) {
            g element = this.b[position];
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

      int hashD;
      if(this.d == null) {
         hashD = hashC * 31;
      } else {
         hashD = hashC;

         for(int position = 0; position < this.d.length; ++position) {
            g element = this.d[position];
            int elementHash;
            if(element == null) {
               elementHash = 0;
            } else {
               elementHash = this.d[position].hashCode();
            }

            hashD = elementHash + hashD * 31;
         }
      }

      int hashE;
      if(this.e == null) {
         hashE = hashD * 31;
      } else {
         hashE = hashD;

         for(int position = 0; position < this.e.length; ++position) {
            g element = this.e[position];
            int elementHash;
            if(element == null) {
               elementHash = 0;
            } else {
               elementHash = this.e[position].hashCode();
            }

            hashE = elementHash + hashE * 31;
         }
      }

      int hashF;
      if(this.f == null) {
         hashF = hashE * 31;
      } else {
         hashF = hashE;

         for(int position = 0; position < this.f.length; ++position) {
            g element = this.f[position];
            int elementHash;
            if(element == null) {
               elementHash = 0;
            } else {
               elementHash = this.f[position].hashCode();
            }

            hashF = elementHash + hashF * 31;
         }
      }

      int hashG;
      if(this.g_2 == null) {
         hashG = hashF * 31;
      } else {
         hashG = hashF;

         for(int position = 0; position < this.g_2.length; ++position) {
            g element = this.g_2[position];
            int elementHash;
            if(element == null) {
               elementHash = 0;
            } else {
               elementHash = this.g_2[position].hashCode();
            }

            hashG = elementHash + hashG * 31;
         }
      }

      if(this.h == null) {
         partHash = 0;
      } else {
         partHash = this.h.hashCode();
      }

      // h contributes 0 when absent, and the result is shifted once more before the unknown-field
      // hash is added.
      int combined = (hashG * 31 + partHash) * 31;
      if(this.unknownFieldData != null) {
         unknownHash = this.unknownFieldData.hashCode();
      }

      return combined + unknownHash;
   }

   @Override
   public MessageNano mergeFrom(CodedInputByteBufferNano input) {
      // Returns this same instance after merging input into it.
      return this.a(input);
   }

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException, UnsupportedEncodingException {
      // Every element is written with its own tag rather than packed, matching the size computed
      // above. writeMessage takes each nested length from that message's cachedSize, so
      // getSerializedSize must have run before this method. index is used only by the g_2 loop.
      int index = 0;
      if(this.b != null) {
         g[] messages = this.b;
         int count = messages.length;

         int position;
         for(position = 0; position < count; ++position) {
            g message = messages[position];
            output.writeMessage(1, message);
         }
      }

      if(this.c != null) {
         g[] messages = this.c;
         int count = messages.length;

         int position;
         for(position = 0; position < count; ++position) {
            g message = messages[position];
            output.writeMessage(2, message);
         }
      }

      if(this.d != null) {
         g[] messages = this.d;
         int count = messages.length;

         int position;
         for(position = 0; position < count; ++position) {
            g message = messages[position];
            output.writeMessage(3, message);
         }
      }

      if(this.e != null) {
         g[] messages = this.e;
         int count = messages.length;

         int position;
         for(position = 0; position < count; ++position) {
            g message = messages[position];
            output.writeMessage(4, message);
         }
      }

      if(this.f != null) {
         g[] messages = this.f;
         int count = messages.length;

         int position;
         for(position = 0; position < count; ++position) {
            g message = messages[position];
            output.writeMessage(5, message);
         }
      }

      if(this.g_2 != null) {
         g[] messages = this.g_2;
         int count = messages.length;

         while(index < count) {
            g message = messages[index];
            output.writeMessage(6, message);
            ++index;
         }
      }

      if(this.h != null) {
         output.writeMessage(7, this.h);
      }

      // Unknown fields always go out after all known fields, whatever their position was in the
      // parsed input.
      WireFormatNano.writeUnknownFields(this.unknownFieldData, output);
   }
}
