/*
 * Pins down the Utils helpers by example: lenient number parsing and formatting, linear mapping of
 * values and colours, null- and NaN-tolerant comparison with natural ordering of numbers in text,
 * file and stream copying, padding and searching, random ranges, and the ids of Utils.Objects.
 */
package net.pribedor.java;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class UtilsTest {

    @Test
    public void parsesAndFormatsNumbers() {
        // toInt reads the leading number and stops at the first other character; a bare sign or
        // null gives 0.
        assertEquals(12, Utils.toInt("12abc"));
        assertEquals(-5, Utils.toInt("-5"));
        assertEquals(0, Utils.toInt("+"));
        assertEquals(0, Utils.toInt(null));
        // toFloat stops at a second dot and reads no exponent, so "1e5" gives 1; the true flag
        // lets a comma stand for the dot.
        assertEquals(1.2f, Utils.toFloat("1.2.3"), 0);
        assertEquals(1f, Utils.toFloat("1e5"), 0);
        assertEquals(2.5f, Utils.toFloat("2,5", true), 0);
        assertEquals(0f, Utils.toFloat("."), 0);

        // Values round to the given decimals and keep trailing zeros, as in -0.50; the true flag
        // forces a plus sign, even on 0.
        assertEquals("3.14", Utils.floatToStr(3.14159f, 2));
        assertEquals("0.05", Utils.floatToStr(0.05f, 2));
        assertEquals("-0.50", Utils.floatToStr(-0.5f, 2));
        assertEquals("+0", Utils.floatToStr(0f, 0, true));
        assertEquals("0", Utils.doubleToStr(Double.NaN));
        assertEquals("-1.250", Utils.doubleToStr(-1.25, 3));
        assertEquals("+007", Utils.intToStr(7, 3, true));
        assertEquals("-07", Utils.intToStr(-7, 3));
        assertEquals("00ff", Utils.intToHex(255, 4));
        // Bytes are read least significant first: four bytes FE FF FF FF give 0xFFFFFFFE, which is
        // -2 as an int.
        assertEquals(0x1234, Utils.toLittleEndianShort(new byte[] {0x34, 0x12}));
        assertEquals(0xFFFFFFFE, Utils.toLittleEndianInt(new byte[] {(byte) 0xFE, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF}));
    }

    @Test
    public void mapsRangesAndColours() {
        // Linear mapping: 5 of 0..10 lands at 150 of 100..200; on a falling target 2 gives 100 - 2
        // * 10 = 80; the true flag clamps 20 to 200.
        assertEquals(150f, Utils.mapvalue(5, 0, 10, 100, 200, false), 0);
        assertEquals(80f, Utils.mapvalue(2, 0, 10, 100, 0, true), 0);
        assertEquals(200f, Utils.mapvalue(20, 0, 10, 100, 200, true), 0);
        assertEquals(7f, Utils.mapvalue(3, 1, 1, 0, 7, true), 0);
        assertTrue(Float.isNaN(Utils.mapvalue(Float.NaN, 0, 1, 0, 1, true)));
        // 1000 of 2000 ms from 62.90 to 62.92 is 62.91, the glide LiveBusesTest expects of a
        // marker; 3000 ms is clamped to 62.92.
        assertEquals(62.91, Utils.mapdouble(1000, 0, 2000, 62.90, 62.92, true), 1e-9);
        assertEquals(62.92, Utils.mapdouble(3000, 0, 2000, 62.90, 62.92, true), 0);
        assertEquals(50, Utils.maplong(5, 0, 10, 0, 100, true));
        assertEquals(100, Utils.maplong(15, 0, 10, 0, 100, true));

        // Colours map channel by channel: half of alpha 0xFF is 0x7F, and half of FF, 80, 40 gives
        // 7F, 40, 20.
        assertEquals(0x7F000000, Utils.mapcolor(0.5f, 0, 1, 0x00000000, 0xFF000000));
        assertEquals(0xFF7F4020, Utils.mapcolor(1, 0, 2, 0xFF000000, 0xFFFF8040));
        assertEquals(0, Utils.mapcolor(Float.NaN, 0, 1, 0xFFFFFFFF, 0xFFFFFFFF));
        assertEquals(5, Utils.minmax(0, 9, 5));
        assertEquals(-1L, Utils.minmax(-1L, -3L, 4L));
    }

    @Test
    public void comparesSafelyAndInNaturalOrder() {
        // null counts as equal to the empty string; the Like form also ignores case and
        // surrounding spaces.
        assertTrue(Utils.equalsSafe(null, ""));
        assertFalse(Utils.equalsSafe(null, "a"));
        assertTrue(Utils.equalsSafeIgnoreCase("AB", "ab"));
        assertTrue(Utils.equalsSafeLike(" ab ", "AB"));
        assertTrue(Utils.equalsFloat(Float.NaN, Float.NaN));
        assertEquals(2f, Utils.addFloat(Float.NaN, 2), 0);
        assertTrue(Float.isNaN(Utils.multiFloat(Float.NaN, 2)));
        // With the true flag NaN sorts before a number, and null sorts before text.
        assertEquals(-1, Utils.compare(Float.NaN, 1f, true));
        assertEquals(1, Utils.compare(1.0, Double.NaN, true));
        assertEquals(-1, Utils.compare(null, "a"));
        assertEquals(1, Utils.compare(3L, 2L));
        assertTrue(Utils.isOneOf("a", "b", "a"));
        // isOneOf compares by identity, so an equal but separate string is not found.
        assertFalse(Utils.isOneOf(new String("a"), "a"));

        // Runs of digits compare by value, so 9 comes before 10, and letters compare without case.
        assertTrue(Utils.compareNumericString("file 9", "file 10") < 0);
        assertTrue(Utils.compareNumericString("File b", "file A") > 0);
        // At equal value the form with more leading zeros comes later; a digit sorts before a
        // letter, and a prefix before its longer form.
        assertTrue(Utils.compareNumericString("7", "007") < 0);
        assertTrue(Utils.compareNumericString("1a", "a") < 0);
        assertTrue(Utils.compareNumericString("a1", "a") > 0);
        assertTrue(Utils.compareNumericString("a", "a1") < 0);
        assertTrue(Utils.compareNumericString("file 1 b", "file 1") > 0);
        assertTrue(Utils.compareNumericString("log 1765000000000", "log 1765000000001") < 0);
        assertEquals(0, Utils.compareNumericString(null, ""));
    }

    @Test
    public void copiesStreamsAndFiles() throws Exception {
        File dir = Files.createTempDirectory("utils").toFile();
        File file = new File(dir, "a.txt");
        File copy = new File(new File(dir, "sub"), "b.txt");
        copy.getParentFile().mkdir();
        assertTrue(Utils.writeToFile(file, "one\ntwo"));
        // readFile ends each line with a newline, so the text comes back with one more than was
        // written.
        assertEquals("one\ntwo\n", Utils.readFile(file));
        assertTrue(Utils.copyFile(file, copy));
        assertEquals("one\ntwo\n", Utils.readFile(copy));
        assertFalse(Utils.copyFile(new File(dir, "none"), copy));
        assertNull(Utils.readFile(dir));
        assertTrue(Utils.deleteFileRecursive(dir));
        assertFalse(dir.exists());

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] data = new byte[1000];
        data[999] = 7;
        // A 64-byte buffer copies the 1000 bytes as 15 full chunks and one of 40; the 7 in the
        // last byte checks that the short chunk is written.
        assertEquals(1000, Utils.copyStreams(new ByteArrayInputStream(data), out, 64));
        assertArrayEquals(data, out.toByteArray());
        byte[] buffer = new byte[4];
        // ensureBuffer hands back the same array when it is big enough, and a new one of the asked
        // length when not.
        assertTrue(Utils.ensureBuffer(buffer, 4) == buffer);
        assertEquals(5, Utils.ensureBuffer(buffer, 5).length);
    }

    @Test
    public void padsAndFinds() {
        assertEquals("  ab", Utils.padleft("ab", 4));
        assertEquals("ab..", Utils.padright("ab", 4, '.'));
        assertEquals("abc", Utils.padleft("abc", 2));
        assertEquals("xyxy", Utils.repeat(2, "xy"));
        assertEquals("   ", Utils.spaces(3));
        // strFindOneOf gives the first index of any listed character, here the comma at 2; a start
        // past the end gives -1.
        assertEquals(2, Utils.strFindOneOf("ab,c;", ";,", 0));
        assertEquals(-1, Utils.strFindOneOf("abc", ",", 5));
        assertEquals("", Utils.getValidString(null));
    }

    @Test
    public void randomStaysInItsRange() {
        boolean low = false, high = false;
        // A thousand draws must hit both 1 and 6, so both bounds are inclusive.
        for (int i = 0; i < 1000; i++) {
            int value = Utils.random(1, 6);
            assertTrue(value >= 1 && value <= 6);
            low |= value == 1;
            high |= value == 6;
            float f = Utils.randomFloat(0, 1, 2);
            assertTrue(f >= 0 && f <= 1);
            // The last argument of randomFloat counts decimals: two decimals make f * 100 a whole
            // number.
            assertEquals(Math.round(f * 100), f * 100, 1e-4);
            double d = Utils.randomDouble(-1, 1, 1);
            assertTrue(d >= -1 && d <= 1);
        }
        assertTrue(low && high);
    }

    @Test
    public void objectsGetIdsThatAreNeverReused() {
        Utils.Objects objects = new Utils.Objects();
        // Ids start at 1, and an id freed by remove is not given out again: the next object gets
        // 2.
        int first = objects.put("a");
        assertEquals(1, first);
        assertEquals("a", objects.<String>get(first));
        assertEquals("a", objects.<String>remove(first));
        assertNull(objects.get(first));
        assertEquals(2, objects.put("b"));
    }

}
