/*
 * Holds one protocol-buffer message as public fields and converts it to and from the binary wire
 * format using the nano runtime. parseFrom builds a fresh instance and hands the bytes to
 * MessageNano.mergeFrom, which reaches readFrom through mergeFrom. getSerializedSize and writeTo
 * walk the same fields in ascending field-number order and skip values equal to the constructor
 * defaults. Tags the switch does not recognize are kept in the inherited unknownFieldData list and
 * written back out, so they survive a read-write round trip. equals and hashCode both take every
 * field into account, including the unknown data.
 */
package com.google.analytics.proto;

import com.google.a.a.b.l;
import com.google.a.a.b.m;
import com.google.a.a.b.p;
import com.google.a.a.b.r;
import com.google.a.b.a.a.b;
import com.google.tagmanager.protobuf.nano.CodedInputByteBufferNano;
import com.google.tagmanager.protobuf.nano.CodedOutputByteBufferNano;
import com.google.tagmanager.protobuf.nano.ExtendableMessageNano;
import com.google.tagmanager.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.tagmanager.protobuf.nano.MessageNano;
import com.google.tagmanager.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Extends ExtendableMessageNano, which supplies the unknownFieldData list and the cachedSize field
 * used below.
 */
public final class ResourceConfig extends ExtendableMessageNano {
    /**
     * Zero-length, so it can be shared as a common empty value without any caller being able to
     * change its contents.
     */
    public static final ResourceConfig[] EMPTY_ARRAY = new ResourceConfig[0];
    /**
     * Repeated string field 19, tag 154, written after every other known field.
     */
    public String[] extraStrings;
    /**
     * Repeated string field 1, tag 10.
     */
    public String[] labels;
    /**
     * Repeated message fields 2 through 7 follow in order, tags 18, 26, 34, 42, 50 and 58.
     */
    public b[] values;
    public p[] rules;
    public m[] macros;
    public m[] predicates;
    public m[] extraMacros;
    public r[] tags;
    /**
     * String fields 9, 10, 12 and 13; each is omitted from output when it equals its constructor
     * default.
     */
    public String version;
    public String description;
    public String sequence;
    public String label;
    /**
     * Message field 14; null means absent, and nothing is written for it.
     */
    public l config;
    /**
     * Field 15, carried as a four-byte fixed32 value.
     */
    public float ratio;
    /**
     * Field 18, written only when true.
     */
    public boolean enabled;
    /**
     * Repeated string field 16, tag 130.
     */
    public String[] keys;
    /**
     * Field 17 as a varint int32, omitted when 0.
     */
    public int flags;

    /**
     * Gives every scalar the value that getSerializedSize and writeTo treat as absent, so a new
     * instance encodes to no field bytes. readFrom reads the length of labels, keys and
     * extraStrings directly, so these arrays must be non-null before parsing.
     */
    public ResourceConfig() {
        this.extraStrings = WireFormatNano.EMPTY_STRING_ARRAY;
        this.labels = WireFormatNano.EMPTY_STRING_ARRAY;
        this.values = b.a;
        this.rules = p.a;
        this.macros = m.a;
        this.predicates = m.a;
        this.extraMacros = m.a;
        this.tags = r.a;
        this.version = "";
        this.description = "";
        // The default is "0" rather than empty, and only this exact value is left out of the
        // output.
        this.sequence = "0";
        this.label = "";
        this.config = null;
        this.ratio = 0.0f;
        this.enabled = false;
        this.keys = WireFormatNano.EMPTY_STRING_ARRAY;
        this.flags = 0;
    }

    /**
     * Parses the whole array into a new instance; malformed input surfaces as
     * InvalidProtocolBufferNanoException.
     */
    public static ResourceConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ResourceConfig(), data);
    }

    /**
     * Arrays.equals compares element by element, so two null arrays match but a null array never
     * matches an empty one. Strings and config are compared in a null-aware way, ratio with !=,
     * and the two unknown-field lists must both be null or be equal.
     */
    @Override
    public final boolean equals(Object o) {
        boolean isNull;
        // z stays true unless this side's unknown data is null while the other side's is not.
        boolean z = true;
        if (o == this) {
            return true;
        }
        if (!(o instanceof ResourceConfig)) {
            return false;
        }
        ResourceConfig other = (ResourceConfig) o;
        // Any mismatch among the eight arrays falls through to the final return false.
        if (Arrays.equals(this.extraStrings, other.extraStrings) && Arrays.equals(this.labels, other.labels) && Arrays.equals(this.values, other.values) && Arrays.equals(this.rules, other.rules) && Arrays.equals(this.macros, other.macros) && Arrays.equals(this.predicates, other.predicates) && Arrays.equals(this.extraMacros, other.extraMacros) && Arrays.equals(this.tags, other.tags)) {
            if (this.version == null) {
                isNull = true;
            } else {
                isNull = false;
            }
            if (isNull != (other.version == null)) {
                return false;
            }
            if (this.version != null && !this.version.equals(other.version)) {
                return false;
            }
            if (this.description == null) {
                isNull = true;
            } else {
                isNull = false;
            }
            if (isNull != (other.description == null)) {
                return false;
            }
            if (this.description != null && !this.description.equals(other.description)) {
                return false;
            }
            if (this.sequence == null) {
                isNull = true;
            } else {
                isNull = false;
            }
            if (isNull != (other.sequence == null)) {
                return false;
            }
            if (this.sequence != null && !this.sequence.equals(other.sequence)) {
                return false;
            }
            if (this.label == null) {
                isNull = true;
            } else {
                isNull = false;
            }
            if (isNull != (other.label == null)) {
                return false;
            }
            if (this.label != null && !this.label.equals(other.label)) {
                return false;
            }
            if (this.config == null) {
                isNull = true;
            } else {
                isNull = false;
            }
            if (isNull != (other.config == null)) {
                return false;
            }
            if (this.config != null && !this.config.equals(other.config)) {
                return false;
            }
            if (this.ratio != other.ratio || this.enabled != other.enabled || !Arrays.equals(this.keys, other.keys) || this.flags != other.flags) {
                return false;
            }
            if (this.unknownFieldData == null) {
                if (other.unknownFieldData != null) {
                    z = false;
                }
                return z;
            } else if (!this.unknownFieldData.equals(other.unknownFieldData)) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Folds the fields in declaration order with multiplier 31: each array element's hash is added
     * after a multiply, a null element adds 0, and enabled adds 1 or 2. Example: extraStrings
     * {"a"} gives 17 * 31 + 97 = 624 before labels are mixed in.
     */
    @Override
    public int hashCode() {
        int result;
        // A null first array seeds with 527, otherwise with 17; empty arrays leave the hash unchanged.
        if (this.extraStrings == null) {
            result = 527;
        } else {
            result = 17;
            for (int index = 0; index < this.extraStrings.length; index++) {
                result = (this.extraStrings[index] == null ? 0 : this.extraStrings[index].hashCode()) + result * 31;
            }
        }
        // A null array costs one multiply by 31, so null and empty arrays hash differently, just
        // as equals tells them apart.
        if (this.labels == null) {
            result *= 31;
        } else {
            for (int index = 0; index < this.labels.length; index++) {
                result = (this.labels[index] == null ? 0 : this.labels[index].hashCode()) + result * 31;
            }
        }
        if (this.values == null) {
            result *= 31;
        } else {
            for (int index = 0; index < this.values.length; index++) {
                result = (this.values[index] == null ? 0 : this.values[index].hashCode()) + result * 31;
            }
        }
        if (this.rules == null) {
            result *= 31;
        } else {
            for (int index = 0; index < this.rules.length; index++) {
                result = (this.rules[index] == null ? 0 : this.rules[index].hashCode()) + result * 31;
            }
        }
        if (this.macros == null) {
            result *= 31;
        } else {
            for (int index = 0; index < this.macros.length; index++) {
                result = (this.macros[index] == null ? 0 : this.macros[index].hashCode()) + result * 31;
            }
        }
        if (this.predicates == null) {
            result *= 31;
        } else {
            for (int index = 0; index < this.predicates.length; index++) {
                result = (this.predicates[index] == null ? 0 : this.predicates[index].hashCode()) + result * 31;
            }
        }
        if (this.extraMacros == null) {
            result *= 31;
        } else {
            for (int index = 0; index < this.extraMacros.length; index++) {
                result = (this.extraMacros[index] == null ? 0 : this.extraMacros[index].hashCode()) + result * 31;
            }
        }
        if (this.tags == null) {
            result *= 31;
        } else {
            for (int index = 0; index < this.tags.length; index++) {
                result = (this.tags[index] == null ? 0 : this.tags[index].hashCode()) + result * 31;
            }
        }
        result = result * 31 + (this.version == null ? 0 : this.version.hashCode());
        result = result * 31 + (this.description == null ? 0 : this.description.hashCode());
        result = result * 31 + (this.sequence == null ? 0 : this.sequence.hashCode());
        result = result * 31 + (this.label == null ? 0 : this.label.hashCode());
        result = result * 31 + (this.config == null ? 0 : this.config.hashCode());
        // floatToIntBits mixes in the float's bit pattern rather than its numeric value.
        result = result * 31 + Float.floatToIntBits(this.ratio);
        result = result * 31 + (this.enabled ? 1 : 2);
        if (this.keys == null) {
            result *= 31;
        } else {
            for (int index = 0; index < this.keys.length; index++) {
                result = (this.keys[index] == null ? 0 : this.keys[index].hashCode()) + result * 31;
            }
        }
        result = result * 31 + this.flags;
        // Unknown data contributes 0 when the list was never created.
        return result * 31 + (this.unknownFieldData != null ? this.unknownFieldData.hashCode() : 0);
    }

    /**
     * Reads tag/value pairs and merges them into this instance until readTag returns 0 at end of
     * input. Scalars and strings are overwritten, and repeated fields are appended. Each tag is
     * (field number << 3) | wire type; for example, 136 = 17 << 3 | 0 is the varint int32.
     */
    public ResourceConfig readFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            int i;
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // getRepeatedFieldArrayLength counts how many consecutive tag-10 entries start
                    // here, so the array grows once per run instead of once per element. Each
                    // element except the last is followed by readTag to consume the next repeated
                    // tag. The last one is not, because the top of the loop reads whatever tag
                    // follows. Example: with 2 labels held and a run of 3, the array grows to 5,
                    // slots 2 and 3 each read a trailing tag, and slot 4 ends the run.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    i = this.labels.length;
                    String[] newArray = new String[(i + arrayLength)];
                    System.arraycopy(this.labels, 0, newArray, 0, i);
                    this.labels = newArray;
                    while (i < (this.labels.length - 1)) {
                        this.labels[i] = input.readString();
                        input.readTag();
                        i++;
                    }
                    this.labels[i] = input.readString();
                    break;
                case 18:
                    int arrayLength2 = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    // Unlike the string arrays, the message arrays tolerate null by starting at
                    // index 0 and skipping the copy.
                    i = this.values == null ? 0 : this.values.length;
                    b[] newArray2 = new b[(i + arrayLength2)];
                    if (this.values != null) {
                        System.arraycopy(this.values, 0, newArray2, 0, i);
                    }
                    this.values = newArray2;
                    while (i < (this.values.length - 1)) {
                        // Each element is a fresh instance filled by readMessage, which reads the
                        // length prefix and confines the nested parse to that many bytes.
                        this.values[i] = new b();
                        input.readMessage(this.values[i]);
                        input.readTag();
                        i++;
                    }
                    this.values[i] = new b();
                    input.readMessage(this.values[i]);
                    break;
                case 26:
                    int arrayLength3 = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    i = this.rules == null ? 0 : this.rules.length;
                    p[] newArray3 = new p[(i + arrayLength3)];
                    if (this.rules != null) {
                        System.arraycopy(this.rules, 0, newArray3, 0, i);
                    }
                    this.rules = newArray3;
                    while (i < (this.rules.length - 1)) {
                        this.rules[i] = new p();
                        input.readMessage(this.rules[i]);
                        input.readTag();
                        i++;
                    }
                    this.rules[i] = new p();
                    input.readMessage(this.rules[i]);
                    break;
                case 34:
                    int arrayLength4 = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    i = this.macros == null ? 0 : this.macros.length;
                    m[] newArray4 = new m[(i + arrayLength4)];
                    if (this.macros != null) {
                        System.arraycopy(this.macros, 0, newArray4, 0, i);
                    }
                    this.macros = newArray4;
                    while (i < (this.macros.length - 1)) {
                        this.macros[i] = new m();
                        input.readMessage(this.macros[i]);
                        input.readTag();
                        i++;
                    }
                    this.macros[i] = new m();
                    input.readMessage(this.macros[i]);
                    break;
                case 42:
                    int arrayLength5 = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                    i = this.predicates == null ? 0 : this.predicates.length;
                    m[] newArray5 = new m[(i + arrayLength5)];
                    if (this.predicates != null) {
                        System.arraycopy(this.predicates, 0, newArray5, 0, i);
                    }
                    this.predicates = newArray5;
                    while (i < (this.predicates.length - 1)) {
                        this.predicates[i] = new m();
                        input.readMessage(this.predicates[i]);
                        input.readTag();
                        i++;
                    }
                    this.predicates[i] = new m();
                    input.readMessage(this.predicates[i]);
                    break;
                case 50:
                    int arrayLength6 = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                    i = this.extraMacros == null ? 0 : this.extraMacros.length;
                    m[] newArray6 = new m[(i + arrayLength6)];
                    if (this.extraMacros != null) {
                        System.arraycopy(this.extraMacros, 0, newArray6, 0, i);
                    }
                    this.extraMacros = newArray6;
                    while (i < (this.extraMacros.length - 1)) {
                        this.extraMacros[i] = new m();
                        input.readMessage(this.extraMacros[i]);
                        input.readTag();
                        i++;
                    }
                    this.extraMacros[i] = new m();
                    input.readMessage(this.extraMacros[i]);
                    break;
                case 58:
                    int arrayLength7 = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                    i = this.tags == null ? 0 : this.tags.length;
                    r[] newArray7 = new r[(i + arrayLength7)];
                    if (this.tags != null) {
                        System.arraycopy(this.tags, 0, newArray7, 0, i);
                    }
                    this.tags = newArray7;
                    while (i < (this.tags.length - 1)) {
                        this.tags[i] = new r();
                        input.readMessage(this.tags[i]);
                        input.readTag();
                        i++;
                    }
                    this.tags[i] = new r();
                    input.readMessage(this.tags[i]);
                    break;
                case 74:
                    this.version = input.readString();
                    break;
                case 82:
                    this.description = input.readString();
                    break;
                case 98:
                    this.sequence = input.readString();
                    break;
                case 106:
                    this.label = input.readString();
                    break;
                case 114:
                    // A repeated occurrence of field 14 replaces the earlier config with a newly
                    // read instance instead of merging into it.
                    this.config = new l();
                    input.readMessage(this.config);
                    break;
                // 125 is field 15 with wire type 5, a four-byte little-endian float.
                case 125:
                    this.ratio = input.readFloat();
                    break;
                case 130:
                    // Tag 130 needs two varint bytes, which is why getSerializedSize charges 2
                    // bytes per key.
                    int arrayLength8 = WireFormatNano.getRepeatedFieldArrayLength(input, 130);
                    i = this.keys.length;
                    String[] newArray8 = new String[(i + arrayLength8)];
                    System.arraycopy(this.keys, 0, newArray8, 0, i);
                    this.keys = newArray8;
                    while (i < (this.keys.length - 1)) {
                        this.keys[i] = input.readString();
                        input.readTag();
                        i++;
                    }
                    this.keys[i] = input.readString();
                    break;
                case 136:
                    this.flags = input.readInt32();
                    break;
                case 144:
                    this.enabled = input.readBool();
                    break;
                case 154:
                    int arrayLength9 = WireFormatNano.getRepeatedFieldArrayLength(input, 154);
                    i = this.extraStrings.length;
                    String[] newArray9 = new String[(i + arrayLength9)];
                    System.arraycopy(this.extraStrings, 0, newArray9, 0, i);
                    this.extraStrings = newArray9;
                    while (i < (this.extraStrings.length - 1)) {
                        this.extraStrings[i] = input.readString();
                        input.readTag();
                        i++;
                    }
                    this.extraStrings[i] = input.readString();
                    break;
                default:
                    // The list is created lazily, so unknownFieldData stays null for messages that
                    // carry only known fields.
                    if (this.unknownFieldData == null) {
                        this.unknownFieldData = new ArrayList<>();
                    }
                    // storeUnknownField keeps the tag and its raw value. When it returns false,
                    // parsing stops and the message is returned as read so far.
                    if (WireFormatNano.storeUnknownField(this.unknownFieldData, input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    /**
     * Sums the encoded size of every field that writeTo will emit, using the same omission rules,
     * and stores the total in the inherited cachedSize. Repeated strings are sized as payloads
     * (computeStringSizeNoTag includes the length prefix) plus a fixed tag cost per element.
     */
    @Override
    public int getSerializedSize() {
        int i = 0;
        int dataSize;
        if (this.labels == null || this.labels.length <= 0) {
            dataSize = 0;
        } else {
            dataSize = 0;
            for (String element : this.labels) {
                dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
            }
            // Tag 10 fits in one varint byte, so each label adds 1 byte on top of its payload.
            dataSize = dataSize + 0 + (this.labels.length * 1);
        }
        if (this.values != null) {
            for (b element2 : this.values) {
                // computeMessageSize covers the tag, the length prefix and the nested message's
                // own size.
                dataSize += CodedOutputByteBufferNano.computeMessageSize(2, element2);
            }
        }
        if (this.rules != null) {
            for (p element3 : this.rules) {
                dataSize += CodedOutputByteBufferNano.computeMessageSize(3, element3);
            }
        }
        if (this.macros != null) {
            for (m element4 : this.macros) {
                dataSize += CodedOutputByteBufferNano.computeMessageSize(4, element4);
            }
        }
        if (this.predicates != null) {
            for (m element5 : this.predicates) {
                dataSize += CodedOutputByteBufferNano.computeMessageSize(5, element5);
            }
        }
        if (this.extraMacros != null) {
            for (m element6 : this.extraMacros) {
                dataSize += CodedOutputByteBufferNano.computeMessageSize(6, element6);
            }
        }
        if (this.tags != null) {
            for (r element7 : this.tags) {
                dataSize += CodedOutputByteBufferNano.computeMessageSize(7, element7);
            }
        }
        // version, description and label call equals directly, so they must be non-null whenever
        // the size is computed or the message is written.
        if (!this.version.equals("")) {
            dataSize += CodedOutputByteBufferNano.computeStringSize(9, this.version);
        }
        if (!this.description.equals("")) {
            dataSize += CodedOutputByteBufferNano.computeStringSize(10, this.description);
        }
        // An empty sequence is written as a zero-length string; only "0" is left out.
        if (!this.sequence.equals("0")) {
            dataSize += CodedOutputByteBufferNano.computeStringSize(12, this.sequence);
        }
        if (!this.label.equals("")) {
            dataSize += CodedOutputByteBufferNano.computeStringSize(13, this.label);
        }
        if (this.config != null) {
            dataSize += CodedOutputByteBufferNano.computeMessageSize(14, this.config);
        }
        // In Java, -0.0f == 0.0f is true, so a negative-zero ratio is also omitted.
        if (this.ratio != 0.0f) {
            dataSize += CodedOutputByteBufferNano.computeFloatSize(15, this.ratio);
        }
        if (this.keys != null && this.keys.length > 0) {
            i = 0;
            for (String element8 : this.keys) {
                i += CodedOutputByteBufferNano.computeStringSizeNoTag(element8);
            }
            // Each key pays two tag bytes. Example: keys {"a", "bc"} cost 2 + 3 payload bytes plus
            // 2 * 2 tag bytes, 9 in all.
            dataSize = dataSize + i + (this.keys.length * 2);
        }
        if (this.flags != 0) {
            dataSize += CodedOutputByteBufferNano.computeInt32Size(17, this.flags);
        }
        if (this.enabled) {
            dataSize += CodedOutputByteBufferNano.computeBoolSize(18, this.enabled);
        }
        if (this.extraStrings != null && this.extraStrings.length > 0) {
            i = 0;
            for (String element9 : this.extraStrings) {
                i += CodedOutputByteBufferNano.computeStringSizeNoTag(element9);
            }
            // Tag 154 also takes two varint bytes per element.
            dataSize = dataSize + i + (this.extraStrings.length * 2);
        }
        // The preserved unknown fields are added in as their raw encoded size.
        return this.cachedSize = dataSize + WireFormatNano.computeWireSize(this.unknownFieldData);
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return readFrom(input);
    }

    /**
     * Emits fields in ascending field-number order under the same rules as getSerializedSize, then
     * appends the preserved unknown fields after every known one. Their original position relative
     * to the known fields is therefore not kept.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException,
            UnsupportedEncodingException {
        int i = 0;
        if (this.labels != null) {
            for (String element : this.labels) {
                // Each element gets its own tag-1 entry, and an empty array writes nothing.
                output.writeString(1, element);
            }
        }
        if (this.values != null) {
            for (b element2 : this.values) {
                output.writeMessage(2, element2);
            }
        }
        if (this.rules != null) {
            for (p element3 : this.rules) {
                output.writeMessage(3, element3);
            }
        }
        if (this.macros != null) {
            for (m element4 : this.macros) {
                output.writeMessage(4, element4);
            }
        }
        if (this.predicates != null) {
            for (m element5 : this.predicates) {
                output.writeMessage(5, element5);
            }
        }
        if (this.extraMacros != null) {
            for (m element6 : this.extraMacros) {
                output.writeMessage(6, element6);
            }
        }
        if (this.tags != null) {
            for (r element7 : this.tags) {
                output.writeMessage(7, element7);
            }
        }
        // The scalar checks mirror getSerializedSize exactly, so the bytes written match the size
        // computed there.
        if (!this.version.equals("")) {
            output.writeString(9, this.version);
        }
        if (!this.description.equals("")) {
            output.writeString(10, this.description);
        }
        if (!this.sequence.equals("0")) {
            output.writeString(12, this.sequence);
        }
        if (!this.label.equals("")) {
            output.writeString(13, this.label);
        }
        if (this.config != null) {
            output.writeMessage(14, this.config);
        }
        if (this.ratio != 0.0f) {
            output.writeFloat(15, this.ratio);
        }
        // Each key is written under its own field-16 tag.
        if (this.keys != null) {
            for (String element8 : this.keys) {
                output.writeString(16, element8);
            }
        }
        if (this.flags != 0) {
            output.writeInt32(17, this.flags);
        }
        if (this.enabled) {
            output.writeBool(18, this.enabled);
        }
        // extraStrings uses the counter i declared at the top of the method, which is that
        // variable's only use.
        if (this.extraStrings != null) {
            String[] strArr = this.extraStrings;
            int length = strArr.length;
            while (i < length) {
                output.writeString(19, strArr[i]);
                i++;
            }
        }
        // Writes the stored unknown tags and values back unchanged.
        WireFormatNano.writeUnknownFields(this.unknownFieldData, output);
    }
}
