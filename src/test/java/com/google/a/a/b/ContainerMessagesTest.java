/*
 * Checks the nano-protobuf message classes of a container format in four ways. A full container
 * with supplemental and resource parts is serialized, parsed back, and compared by equality, hash
 * and bytes. Unknown fields and extensions must survive a round trip. Debug-event messages must
 * round trip, and truncated resource input must be refused. Repeated fields must append on merge,
 * and unknown enum values must fall back. The varint and fields helpers read the wire format on
 * their own, so tag numbers and wire types are checked without the runtime that wrote them.
 */
package com.google.a.a.b;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.google.analytics.proto.ResourceConfig;
import com.google.tagmanager.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.tagmanager.protobuf.nano.MessageNano;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ContainerMessagesTest {

    /**
     * Builds a value message with its type in b and its string in c, the two fields each test sets
     * first.
     */
    private static com.google.a.b.a.a.b value(int type, String text) {
        com.google.a.b.a.a.b value = new com.google.a.b.a.a.b();
        value.b = type;
        value.c = text;
        return value;
    }

    private static com.google.a.b.a.a.b parseValue(byte[] data) {
        return MessageNano.mergeFrom(new com.google.a.b.a.a.b(), data);
    }

    /**
     * Joins the arrays end to end. Parsing two serialized messages laid one after another merges
     * them, which the last test relies on.
     */
    private static byte[] concat(byte[]... parts) {
        byte[] all = new byte[0];
        for (byte[] part : parts) {
            int at = all.length;
            all = Arrays.copyOf(all, at + part.length);
            System.arraycopy(part, 0, all, at, part.length);
        }
        return all;
    }

    /**
     * Reads a base-128 varint at pos[0] and moves pos[0] past it. Each byte adds seven bits,
     * lowest group first. A byte whose top bit is clear, and so non-negative as a Java byte, ends
     * the number. For example, bytes 0x96 0x01 give 0x16 + (1 << 7) = 22 + 128 = 150.
     */
    private static long varint(byte[] data, int[] pos) {
        long value = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = data[pos[0]++];
            value |= (long) (b & 0x7F) << shift;
            if (b >= 0) {
                return value;
            }
        }
    }

    /** "field:wiretype" of each top-level field, read independently of the runtime. */
    private static List<String> fields(byte[] data) {
        List<String> out = new ArrayList<>();
        int[] pos = {0};
        while (pos[0] < data.length) {
            // Each tag holds the field number shifted left three bits, with the wire type in the
            // low three bits. For example, tag 0x12 = 18 gives field 2 with type 2.
            long tag = varint(data, pos);
            int type = (int) (tag & 7);
            out.add((tag >>> 3) + ":" + type);
            // Type 0 skips one varint. Type 2 skips a length prefix and that many bytes. Type 5
            // skips 4 fixed bytes, and any other type skips 8.
            if (type == 0) {
                varint(data, pos);
            } else if (type == 2) {
                int length = (int) varint(data, pos);
                pos[0] += length;
            } else {
                pos[0] += type == 5 ? 4 : 8;
            }
        }
        // The last field must end exactly at the array's end; a length that runs past it makes
        // this check fail.
        assertEquals(data.length, pos[0]);
        return out;
    }

    /**
     * Builds one resource config with nested lists, maps, rules and a macro reused in two places.
     * Its fields are set to non-default values so that the first test's field list sees them
     * written.
     */
    private static ResourceConfig resource() {
        com.google.a.b.a.a.b list = value(2, "");
        com.google.a.b.a.a.b number = value(6, "");
        number.i = -5L;
        number.m = new int[] {1, -2};
        list.d = new com.google.a.b.a.a.b[] {value(1, "a"), number};
        com.google.a.b.a.a.b map = value(3, "");
        map.e = new com.google.a.b.a.a.b[] {value(1, "k")};
        map.f = new com.google.a.b.a.a.b[] {value(8, "")};
        map.f[0].j = true;
        p property = new p();
        property.c = 1;
        m macro = new m();
        macro.b = new int[] {0};
        macro.c = 2;
        macro.e = true;
        r rule = new r();
        rule.b = new int[] {0, 1};
        rule.e = new int[] {0};
        l cache = new l();
        cache.b = 2;
        cache.c = 3600;

        ResourceConfig resource = new ResourceConfig();
        resource.labels = new String[] {"event", "gtm.js"};
        resource.values = new com.google.a.b.a.a.b[] {value(1, "gtm.js"), list, map};
        resource.rules = new p[] {property};
        resource.macros = new m[] {macro};
        // A default message inside a repeated field is still written as one entry, so it shows up
        // in the field list.
        resource.predicates = new m[] {new m()};
        resource.extraMacros = new m[] {macro, macro};
        resource.tags = new r[] {rule};
        resource.version = "12";
        resource.description = "auth";
        resource.sequence = "3";
        resource.label = "v1";
        resource.config = cache;
        // The float is the one field written with wire type 5, which appears as 15:5 in the first
        // test's list.
        resource.ratio = 0.5f;
        resource.keys = new String[] {"app"};
        resource.flags = 1;
        resource.enabled = true;
        resource.extraStrings = new String[] {"experiments"};
        return resource;
    }

    @Test
    public void containerRoundTripsAsValidProtobuf() {
        n random = new n();
        random.b = "group";
        random.d = 100;
        random.e = true;
        random.f = 3600000L;
        o experiment = new o();
        experiment.b_3 = new com.google.a.b.a.a.b[] {value(1, "push")};
        experiment.d = new n[] {random};
        u supplemental = new u();
        supplemental.b = "experiments";
        supplemental.c = value(1, "x");
        supplemental.d = experiment;
        v container = new v();
        container.b = new u[] {supplemental};
        container.c = resource();
        container.d = "fingerprint";

        byte[] data = MessageNano.toByteArray(container);
        // v.a parses the bytes into a new container, so the round trip does not go through the
        // original object.
        v back = v.a(data);

        // Equality, hash and re-serialized bytes must all match, so a field dropped or altered in
        // either direction shows up.
        assertEquals(container, back);
        assertEquals(container.hashCode(), back.hashCode());
        assertArrayEquals(data, MessageNano.toByteArray(back));
        // Checks that the top level holds exactly one length-delimited field each for numbers 1, 2
        // and 3.
        assertEquals(Arrays.asList("1:2", "2:2", "3:2"), fields(data));
        // Repeated entries are written once per element: the two labels give 1:2 twice, and the
        // three values give 2:2 three times.
        assertEquals(Arrays.asList("1:2", "1:2", "2:2", "2:2", "2:2", "3:2", "4:2", "5:2", "6:2", "6:2", "7:2",
                "9:2", "10:2", "12:2", "13:2", "14:2", "15:5", "16:2", "17:0", "18:0", "19:2"),
                fields(MessageNano.toByteArray(back.c)));
    }

    @Test
    public void unknownFieldsSurviveAndExtensionsSetAndGet() {
        byte[] unknown = {
                (byte) 0x98, 0x06, (byte) 0xAC, 0x02,   // field 99, varint 300
                (byte) 0xA3, 0x06, 0x08, 0x05, (byte) 0xA4, 0x06,   // field 100, a group holding field 1 = 5
                (byte) 0xB5, 0x06, 1, 2, 3, 4};   // field 102, fixed32
        // Puts the unknown fields after a valid value message, so the parser meets them after its
        // known field.
        byte[] data = concat(MessageNano.toByteArray(value(1, "x")), unknown);
        com.google.a.b.a.a.b read = parseValue(data);
        assertEquals("x", read.c);
        // Re-serializing gives the same bytes, so the unknown varint, group and fixed32 fields are
        // kept verbatim and in order.
        assertArrayEquals(data, MessageNano.toByteArray(read));
        // The kept unknown fields count toward equality, so the parsed message differs from a
        // fresh one with the same known fields.
        assertNotEquals(value(1, "x"), read);

        s serving = new s();
        serving.c = new int[] {1, 2};
        serving.f = 3;
        g result = new g();
        result.c = value(1, "page");
        e info = new e();
        info.d = result;
        com.google.a.b.a.a.b macro = value(4, "");
        macro.g = "url";
        // The two extensions are written after the message's own fields 1 and 6, in tag order, as
        // the next check shows.
        macro.setExtension(s.b, serving);
        macro.setExtension(e.b, info);
        byte[] withExtensions = MessageNano.toByteArray(macro);
        assertEquals(Arrays.asList("1:0", "6:2", "101:2", "47497405:2"), fields(withExtensions));

        com.google.a.b.a.a.b back = parseValue(withExtensions);
        assertEquals(macro, back);
        assertEquals(serving, back.getExtension(s.b));
        assertEquals(info, back.getExtension(e.b));
        // Setting an extension to null removes only that one; the other extension stays readable.
        back.setExtension(s.b, null);
        assertNull(back.getExtension(s.b));
        assertEquals(info, back.getExtension(e.b));
    }

    @Test
    public void debugEventsRoundTripAndTruncatedResourceIsRefused() {
        h resolved = new h();
        resolved.b = "name";
        resolved.c = value(1, "gtm.js");
        g call = new g();
        call.b = new h[] {resolved};
        call.c = value(8, "");
        call.d = "rule 1";
        i rule = new i();
        rule.b = new g[] {call};
        rule.f = new g[] {call, call};
        rule.h = value(8, "");
        j steps = new j();
        steps.b = new i[] {rule};
        steps.c = new g[] {call};
        e macro = new e();
        macro.c = steps;
        macro.d = call;
        b layer = new b();
        layer.b = steps;
        layer.c = new g[] {call};
        d event = new d();
        event.b = 2;
        event.c = "12";
        event.d = "GTM-TEST";
        event.e = "page";
        event.f = macro;
        event.g = layer;
        c events = new c();
        // Includes a default event so that an all-default entry in a repeated field must round
        // trip too.
        events.b = new d[] {event, new d()};

        assertEquals(events, MessageNano.mergeFrom(new c(), MessageNano.toByteArray(events)));

        byte[] data = MessageNano.toByteArray(resource());
        assertEquals(resource(), ResourceConfig.parseFrom(data));
        // Dropping the last byte leaves the final field short, so parsing must throw rather than
        // return a partial message.
        assertThrows(InvalidProtocolBufferNanoException.class,
                () -> ResourceConfig.parseFrom(Arrays.copyOf(data, data.length - 1)));
        byte[] valueInResource = {0x12, 0x05, 0x08, 0x01, 0x12, 0x01};   // field 2's message is cut
        assertThrows(InvalidProtocolBufferNanoException.class, () -> ResourceConfig.parseFrom(valueInResource));
    }

    @Test
    public void repeatedFieldsAppendAndEnumsOutOfRangeFallBack() {
        com.google.a.b.a.a.b first = value(2, "");
        first.d = new com.google.a.b.a.a.b[] {value(1, "a")};
        com.google.a.b.a.a.b second = value(2, "");
        second.d = new com.google.a.b.a.a.b[] {value(1, "b"), value(1, "c")};
        // The merge appends repeated field d: one entry from the first message plus two from the
        // second gives 3, and the last is "c".
        com.google.a.b.a.a.b merged = parseValue(concat(MessageNano.toByteArray(first), MessageNano.toByteArray(second)));
        assertEquals(3, merged.d.length);
        assertEquals("c", merged.d[2].c);

        assertEquals(1, parseValue(new byte[] {0x08, 0x0C}).b);   // type 12 is not a Value type
        // Per the asserts, b reads as 1, the fallback for an enum value the message does not know,
        // while c keeps 5.
        l cache = MessageNano.mergeFrom(new l(), new byte[] {0x08, 0x07, 0x10, 0x05});
        assertEquals(1, cache.b);
        assertEquals(5, cache.c);
        assertEquals(0, MessageNano.toByteArray(new ResourceConfig()).length);   // defaults, "0" sequence included, are not written
    }
}
