/*
 * Static helpers for linear range mapping, lenient number parsing, fixed-point formatting, null-
 * and NaN-tolerant comparisons, file and stream I/O, random values and an integer-keyed object
 * registry. The three map methods clamp through minmax, and mapcolor runs each colour channel
 * through mapvalue. The formatters first turn NaN into 0 via getValidFloat or getValidDouble.
 * compareNumericString walks two NumericStringCompare cursors forward with
 * takeNextCompareNumericString. readFile delegates to readStream, and copyFile delegates to
 * copyStreams. The only instance state is inside Objects, where each instance owns its own map and
 * id counter.
 */
package net.pribedor.java;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

import org.junit.Assert;

@SuppressWarnings({"WeakerAccess", "UnusedReturnValue"})
public class Utils {

  // Durations in milliseconds
  public static class Time
  {
    public static long Second = 1000;
    /**
     * Each constant builds on the one above, so they must stay in this order because static
     * initializers run top to bottom: Minute = 60000, Hour = 3600000, Day = 86400000.
     */
    public static long Minute = Second * 60;
    public static long Hour = Minute * 60;
    public static long Day = Hour * 24;
  }

  // A zero-width input range returns outmax instead of dividing by zero. Example: value 5 in
  // [0,10] mapped to [100,200] gives 0.5 * 100 + 100 = 150.
  public static float mapvalue(float value, float inmin, float inmax, float outmin, float outmax, boolean truncate)
  {
    float result;
    if (Float.isNaN(value))
      result = Float.NaN;
    else if (inmax == inmin)
      result = outmax;
    else
    {
      result = ((value - inmin) / (inmax - inmin)) * (outmax - outmin) + outmin;
      // The bound order is chosen so reversed output ranges clamp too. Example: 15 in [0,10] to
      // [200,100] gives 1.5 * -100 + 200 = 50, which is clamped up to 100.
      if (truncate)
        result = ((outmax >= outmin) ? minmax(outmin, result, outmax) : minmax(outmax, result, outmin));
    }
    return result;
  }

  // Same mapping as mapvalue, in double precision.
  public static double mapdouble(double value, double inmin, double inmax, double outmin, double outmax, boolean truncate)
  {
    double result;
    if (Double.isNaN(value))
      result = Double.NaN;
    else if (inmax == inmin)
      result = outmax;
    else
    {
      result = ((value - inmin) / (inmax - inmin)) * (outmax - outmin) + outmin;
      if (truncate)
        result = ((outmax >= outmin) ? minmax(outmin, result, outmax) : minmax(outmax, result, outmin));
    }
    return result;
  }

  public static long maplong(long value, long inmin, long inmax, long outmin, long outmax, boolean truncate)
  {
    long result;
    if (inmax == inmin)
      result = outmax;
    else
    {
      // Multiplying before dividing keeps integer truncation to the final quotient. Example: 1 in
      // [0,3] to [0,100] gives 100 / 3 = 33, whereas dividing first would give 0.
      result = (value - inmin) * (outmax - outmin) / (inmax - inmin) + outmin;
      if (truncate)
        result = ((outmax >= outmin) ? minmax(outmin, result, outmax) : minmax(outmax, result, outmin));
    }
    return result;
  }

  // Interpolates each ARGB channel separately between the two colors
  public static int mapcolor(float value, float inmin, float inmax, int fromcolor, int tocolor)
  {
    // Each channel is unpacked and mapped with truncation, so it stays between the two source
    // channel values. NaN yields 0, which is fully transparent black.
    int r, g, b, a;
    if (Float.isNaN(value))
      r = g = b = a = 0;
    else
    {
      // The unsigned shift keeps the alpha byte's top bit from sign-extending into the result.
      a = (int)mapvalue(value, inmin, inmax, (fromcolor & 0xFF000000) >>> 24, (tocolor & 0xFF000000) >>> 24, true);
      r = (int)mapvalue(value, inmin, inmax, (fromcolor & 0x00FF0000) >> 16, (tocolor & 0x00FF0000) >> 16, true);
      g = (int)mapvalue(value, inmin, inmax, (fromcolor & 0x0000FF00) >> 8 , (tocolor & 0x0000FF00) >> 8, true);
      b = (int)mapvalue(value, inmin, inmax,  fromcolor & 0x000000FF , tocolor & 0x000000FF, true);
    }
    // The (int) casts above truncate toward zero, so a channel computed as 127.5 becomes 127.
    return b | (g << 8) | (r << 16) | (a << 24);
  }

  public static String intToHex(int value, int leading)
  {
    // Pads with '0' to at least leading characters and never cuts longer strings. intToHex(255, 4)
    // gives "00ff", and negative values give all eight two's-complement digits.
    return padleft(Integer.toHexString(value), leading, '0');
  }

  public static short toLittleEndianShort(byte[] buffer)
  {
    // buffer[0] is the low byte. Masking with 0xFF stops negative bytes from sign-extending:
    // {0x34, 0x12} gives 0x1234. Bytes past index 1 are ignored.
    return (short)((buffer[0] & 0xFF) | ((buffer[1] & 0xFF) << 8));
  }

  public static int toLittleEndianInt(byte[] buffer)
  {
    // Byte 3 lands in the sign bit, so {0, 0, 0, 0x80} gives Integer.MIN_VALUE.
    return (buffer[0] & 0xFF) | ((buffer[1] & 0xFF) << 8) | ((buffer[2] & 0xFF) << 16) | ((buffer[3] & 0xFF) << 24);
  }

  // Parses the leading integer part of the string, 0 if there is none
  public static int toInt(String value)
  {
    int result = 0;
    if (value != null)
    {
      int idx = 0;
      // A sign is accepted only at index 0 and digits anywhere. "-42abc" gives -42, "+7" gives 7,
      // and "abc" gives 0.
      while (idx < value.length() && (((value.charAt(idx) >= '0') && (value.charAt(idx) <= '9')) || ((idx == 0) && ((value.charAt(0) == '-') || (value.charAt(0) == '+')))))
        ++idx;
      value = value.substring(0, idx);
      // A lone sign has no digits and would make Integer.valueOf throw, so it is cleared to parse
      // as 0.
      if (value.equals("-") || value.equals("+"))
        value = "";
      if (value.length() > 0)
        result = Integer.valueOf(value);
    }
    return result;
  }

  public static float toFloat(String value)
  {
    // With the flag false, commas are not converted, so "3,5" stops at the comma and gives 3.
    return toFloat(value, false);
  }

  // Parses the leading decimal part of the string, 0 if there is none
  public static float toFloat(String value, boolean strictgermanconformity)
  {
    float result = 0;
    if (value != null)
    {
      // Commas become dots before scanning, so "3,5" parses as 3.5.
      if (strictgermanconformity)
        value = value.replace(',', '.');
      int idx = 0;
      boolean withdot = false;
      // A sign is allowed only at position 0, and at most one dot is allowed. The scan stops at a
      // second dot, so "1.2.3" gives 1.2.
      while (idx < value.length() && (((value.charAt(idx) >= '0') && (value.charAt(idx) <= '9')) || ((idx == 0) && ((value.charAt(0) == '-') || (value.charAt(0) == '+'))) || ((value.charAt(idx) == '.') && !withdot)))
      {
        if (value.charAt(idx) == '.')
          withdot = true;
        ++idx;
      }
      value = value.substring(0, idx);
      // A lone sign or a lone dot is cleared so it yields 0 rather than reaching Float.valueOf.
      if (value.equals("-") || value.equals("+") || value.equals("."))
        value = "";
      if (value.length() > 0)
        result = Float.valueOf(value);
    }
    return result;
  }

  public static String floatToStr(float value)
  {
    // An afterpoint of -1 falls through to plain String.valueOf output.
    return floatToStr(value, -1, false);
  }

  public static String floatToStr(float value, int afterpoint)
  {
    return floatToStr(value, afterpoint, false);
  }

  public static String floatToStr(float value, int afterpoint, boolean showplus)
  {
    // NaN is formatted as 0.
    value = getValidFloat(value);
    String result;
    if (afterpoint > 0)
    {
      boolean neg = value < 0;
      // The value is scaled and rounded to an integer, and the point is then inserted by position.
      // Example: -3.14159 with 2 gives round(-314.159) = -314, whose absolute value "314" splits
      // into "-3.14".
      result = String.valueOf(Math.abs(Math.round(value * Math.pow(10, afterpoint))));
      // Zeros are prefixed until at least one digit precedes the point: 0.05 with 3 gives "50",
      // then "0050", then "0.050".
      while (result.length() < (afterpoint + 1))
        result = "0" + result;
      int l = result.length() - afterpoint;
      result = (neg ? "-" : "") + result.substring(0, l) + "." + result.substring(l);
    }
    else if (afterpoint == 0)
      result = String.valueOf(Math.round(value));
    else
      result = String.valueOf(value);
    // '+' is added for zero and positives, and since NaN already became 0 it shows as "+0".
    return showplus && (value >= 0) ? "+" + result : result;
  }

  public static String doubleToStr(double value)
  {
    return doubleToStr(value, -1, false);
  }

  public static String doubleToStr(double value, int afterpoint)
  {
    return doubleToStr(value, afterpoint, false);
  }

  // Unlike floatToStr, any afterpoint of zero or below, including the default -1, rounds to a
  // whole number.
  public static String doubleToStr(double value, int afterpoint, boolean showplus)
  {
    value = getValidDouble(value);
    String result;
    if (afterpoint > 0)
    {
      boolean neg = value < 0;
      result = String.valueOf(Math.abs(Math.round(Math.pow(10, afterpoint) * value)));
      while (result.length() < (afterpoint + 1))
        result = "0" + result;
      int l = result.length() - afterpoint;
      result = (neg ? "-" : "") + result.substring(0, l) + "." + result.substring(l);
    }
    else
      result = String.valueOf(Math.round(value));
    return showplus && (value >= 0) ? "+" + result : result;
  }

  public static String intToStr(int value, int leading)
  {
    return intToStr(value, leading, false);
  }

  public static String intToStr(int value, int leading, boolean showplus)
  {
    // The pattern is built first: leading 3 gives "%s%03d", so intToStr(7, 3, true) gives "+007".
    // The width counts a minus sign, so -7 with 3 gives "-07".
    return String.format((leading > 0 ? String.format("%%s%%0%dd", leading) : String.format("%%s%%d")), (showplus && (value >= 0) ? "+" : ""), value);
  }

  public static boolean isCharOneOf(char ch, String valid)
  {
    return (valid.indexOf(ch) >= 0);
  }

  public static int strFindOneOf(String value, String valid, int start)
  {
    int idx = start;
    int lengthvalue = value.length();
    while (idx < lengthvalue && !isCharOneOf(value.charAt(idx), valid))
      ++idx;
    // Returns the index of the first character from valid at or after start, or -1 if there is
    // none.
    return (idx >= lengthvalue ? -1 : idx);
  }

  public static byte[] ensureBuffer(byte[] buffer, int length)
  {
    // The buffer is reused only when its length matches exactly, and its old contents are kept.
    // Otherwise a new zeroed array is returned, so callers must use the return value.
    return ((buffer == null) || (buffer.length != length) ? new byte[length] : buffer);
  }

  public static boolean deleteFileRecursive(File fileOrDirectory)
  {
    // Children are deleted first because File.delete removes only empty directories.
    if (fileOrDirectory.isDirectory())
      for (File child : fileOrDirectory.listFiles())
        deleteFileRecursive(child);
    return fileOrDirectory.delete();
  }

  public static boolean writeToFile(File destinationfile, String content)
  {
    destinationfile.delete();
    // Text is written as UTF-8. On an IOException the stack trace is printed and false is
    // returned.
    try (BufferedWriter writer =
        new BufferedWriter(new OutputStreamWriter(new FileOutputStream(destinationfile), "UTF8"))) {
      writer.append(content);
      writer.flush();
      return true;
    } catch (IOException e) {
      e.printStackTrace();
    }
    return false;
  }

  public static String readFile(File sourcefile)
  {
    String result = null;
    if ((sourcefile != null) && !sourcefile.isDirectory())
      try
      {
        // A missing file yields null, the same as a directory or a null argument.
        result = readStream(new FileInputStream(sourcefile));
      }
      catch (FileNotFoundException e)
      {
      }
    return result;
  }

  public static String readStream(InputStream inputstream)
  {
    String result = null;
    try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputstream, "UTF8")))
    {
      StringBuilder content = new StringBuilder();
      String line = "";
      // readLine strips terminators and each line gets "\n". "\r\n" endings therefore become "\n",
      // and a final newline appears even if the source lacked one. An empty stream gives "", and
      // closing the reader also closes the stream passed in.
      while ((line = reader.readLine()) != null)
        content.append(line + "\n");
      result = content.toString();
    } catch (IOException e)
    {
      e.printStackTrace();
    }
    return result;
  }

  // null and the empty string are treated as equal
  public static boolean equalsSafe(String value, String compare)
  {
    // null and null are equal. Example: (null, "") is true, (null, "a") is false; with no nulls,
    // String.equals decides.
    return (((value == null) || (compare == null)) ? ((value == null) && (compare == null)) || (value == null ? compare.length() == 0 : value.length() == 0) : value.equals(compare));
  }

  public static boolean equalsSafeLike(String value, String compare)
  {
    // Both sides are trimmed first, so " Abc " matches "abc".
    return equalsSafeIgnoreCase(value.trim(), compare.trim());
  }

  public static boolean equalsSafeIgnoreCase(String value, String compare)
  {
    return (((value == null) || (compare == null)) ? ((value == null) && (compare == null)) || (value == null ? compare.length() == 0 : value.length() == 0) : value.equalsIgnoreCase(compare));
  }

  public static float getValidFloat(float value)
  {
    return (Float.isNaN(value) ? 0 : value);
  }

  public static double getValidDouble(double value)
  {
    return (Double.isNaN(value) ? 0 : value);
  }

  public static boolean equalsFloat(float value, float compare)
  {
    // Unlike ==, two NaN values compare equal here.
    return ((Float.isNaN(value) && Float.isNaN(compare)) ? true : value == compare);
  }

  public static float addFloat(float value, float compare)
  {
    float result;
    boolean nanvalue = Float.isNaN(value);
    boolean nancompare = Float.isNaN(compare);
    // NaN counts as 0 unless both operands are NaN: addFloat(NaN, 2) = 2, while addFloat(NaN, NaN)
    // = NaN.
    if (nanvalue && nancompare)
      result = Float.NaN;
    else
      result = (nanvalue ? 0 : value) + (nancompare ? 0 : compare);
    return result;
  }

  public static float multiFloat(float value, float compare)
  {
    float result;
    boolean nanvalue = Float.isNaN(value);
    boolean nancompare = Float.isNaN(compare);
    // Unlike addFloat, a single NaN operand makes the result NaN.
    if (nanvalue || nancompare)
      result = Float.NaN;
    else
      result = value * compare;
    return result;
  }

  public static String spaces(int count)
  {
    return repeat(count, " ");
  }

  public static String repeat(int count, String chars)
  {
    String result = "";
    // A zero or negative count gives "".
    while (count > 0)
    {
      result += chars;
      --count;
    }
    return result;
  }

  public static String padleft(String value, int leading)
  {
    return padleft(value, leading, ' ');
  }

  public static String padright(String value, int leading)
  {
    return padright(value, leading, ' ');
  }

  public static String padleft(String value, int leading, char padchar)
  {
    // Prepends until the length reaches leading, and longer values stay unchanged. padleft("7", 3)
    // gives "  7".
    while ((leading - value.length()) > 0)
      value = padchar + value;
    return value;
  }

  public static String padright(String value, int leading, char padchar)
  {
    while ((leading - value.length()) > 0)
      value = value + padchar;
    return value;
  }

  // Random integer in the inclusive range [a, b]
  public static int random(int a, int b)
  {
    // b + 1 - a counts the possible values. Math.random is in [0, 1), so the cast yields 0 to b -
    // a, and random(1, 6) returns 1 through 6.
    return a + ((int)(Math.random() * (b + 1 - a)));
  }

  public static float randomFloat(float a, float b, int afterpoint)
  {
    // JUnit's Assert throws AssertionError on failure, independent of the JVM's -ea switch.
    Assert.assertTrue(afterpoint < 10);
    float mult = (float)Math.pow(10, afterpoint);
    // Bounds are scaled to integers, a random integer is picked, and the result is scaled back.
    // randomFloat(1, 2, 1) picks from 10..20 and returns 1.0 to 2.0 in steps of 0.1.
    return random((int)(a * mult), (int)(b * mult)) / mult;
  }

  public static double randomDouble(double a, double b, int afterpoint)
  {
    Assert.assertTrue(afterpoint < 10);
    double mult = Math.pow(10, afterpoint);
    return random((int)(a * mult), (int)(b * mult)) / mult;
  }

  public static boolean randomBoolean()
  {
    // 0 and 1 are equally likely.
    return random(0, 1) == 1;
  }

  public static boolean copyFile(File source, File destination)
  {
    boolean result = false;
    InputStream in = null;
    OutputStream out = null;
    try
    {
      in = new FileInputStream(source);
      out = new FileOutputStream(destination);
      // Any IOException, including a missing source, leaves the result false. Each stream is
      // closed in its own try, so a failing close on one does not skip the other.
      copyStreams(in, out);
      result = true;
    } catch (IOException e) { }
    try
    {
      if (in != null)
        in.close();
    } catch (IOException e) { }
    try
    {
      if (out != null)
        out.close();
    } catch (IOException e) { }
    return result;
  }

  public static long copyStreams(InputStream inputStream, OutputStream outputStream) throws IOException
  {
    // The default buffer is 100 KiB.
    return copyStreams(inputStream, outputStream, 100 * 1024);
  }

  // Copies until end of stream and returns the number of bytes copied
  public static long copyStreams(InputStream inputStream, OutputStream outputStream, int buffersize) throws IOException
  {
    Assert.assertTrue(inputStream != null);
    Assert.assertTrue(outputStream != null);
    Assert.assertTrue(buffersize > 0);
    byte buffer[] = new byte[buffersize];
    long sizeRead = 0;
    while (true)
    {
      // read returns -1 only at end of stream. A zero-byte read does not end the loop; it sleeps 1
      // ms and retries.
      int nRead = inputStream.read(buffer, 0, buffersize);
      if (nRead < 0)
        break;
      if (nRead == 0)
        try
        {
          Thread.sleep(1);
        } catch (InterruptedException e) { }
      else
      {
        outputStream.write(buffer, 0, nRead);
        // Output is flushed after every chunk, not just at the end.
        outputStream.flush();
        sizeRead += nRead;
      }
    }
    return sizeRead;
  }

  public static int compare(String value, String compare)
  {
    // null is compared as "".
    return (value == null ? "" : value).compareTo(compare == null ? "" : compare);
  }

  // With checknan, NaN sorts before any number
  public static int compare(float value, float compare, boolean checknan)
  {
    int result;
    // Without checknan, every comparison involving NaN is false, so the result is 0. With
    // checknan, two NaNs compare equal.
    if (checknan && (Float.isNaN(value) || Float.isNaN(compare)))
      if (Float.isNaN(value) && !Float.isNaN(compare))
        result = -1;
      else if (!Float.isNaN(value) && Float.isNaN(compare))
        result = 1;
      else
        result = 0;
    else if (value < compare)
      result = -1;
    else if (value > compare)
      result = 1;
    else
      result = 0;
    return result;
  }

  public static int compare(double value, double compare, boolean checknan)
  {
    int result;
    // Same ordering as the float overload, in double precision.
    if (checknan && (Double.isNaN(value) || Double.isNaN(compare)))
      if (Double.isNaN(value) && !Double.isNaN(compare))
        result = -1;
      else if (!Double.isNaN(value) && Double.isNaN(compare))
        result = 1;
      else
        result = 0;
    else if (value < compare)
      result = -1;
    else if (value > compare)
      result = 1;
    else
      result = 0;
    return result;
  }

  // Natural order comparison: digit runs are compared by value, text runs ignoring case
  public static int compareNumericString(String left, String right)
  {
    int result = 0;
    NumericStringCompare compareLeft = new NumericStringCompare();
    NumericStringCompare compareRight = new NumericStringCompare();
    compareLeft.remaining = (left == null ? "" : left);
    compareRight.remaining = (right == null ? "" : right);
    // The loop stops at the first difference, or when right has only whitespace left. A digit run
    // sorts before a text run. Example: "file2" vs "file10" has equal "file" runs, then 2 < 10,
    // giving -1. Equal numbers with more digits sort later, so "a7" precedes "a007".
    while ((result == 0) && (compareRight.remaining.trim().length() > 0) && takeNextCompareNumericString(compareLeft) && takeNextCompareNumericString(compareRight))
      if (compareLeft.isNumeric != compareRight.isNumeric)
        result = (compareLeft.isNumeric ? -1 : 1);
      else if (!compareLeft.isNumeric)
        result = compareLeft.textValue.compareToIgnoreCase(compareRight.textValue);
      else if (compareLeft.numberValue.compareTo(compareRight.numberValue) != 0)
        result = (compareLeft.numberValue.compareTo(compareRight.numberValue) < 0 ? -1 : 1);
      else if (compareLeft.textValue.length() == compareRight.textValue.length())
        result = 0;
      else
        result = (compareLeft.textValue.length() < compareRight.textValue.length() ? -1 : 1);

    // On a tie, the leftovers decide, ignoring case. Example: "a1b" vs "a1" ties on "a" and 1,
    // then compares "b" with "", giving a positive result.
    return (result == 0 ? compareLeft.remaining.compareToIgnoreCase(compareRight.remaining) : result);
  }

  // Splits off the next run of digits or non-digits from the remaining text
  private static boolean takeNextCompareNumericString(NumericStringCompare compare)
  {
    // Leading whitespace is dropped so gaps between runs are ignored. Spaces inside a text run
    // stay part of it.
    compare.remaining = compare.remaining.trim();
    boolean result = compare.remaining.length() > 0;
    if (result)
    {
      compare.isNumeric = isCharNumber(compare.remaining.charAt(0));
      int idx = 0;
      while (idx < compare.remaining.length() && isCharNumber(compare.remaining.charAt(idx)) == compare.isNumeric)
        ++idx;
      // The digit run is read whole, however long; '+' and '-' are not digits, so they end up in
      // text runs.
      compare.numberValue = (compare.isNumeric ? new BigInteger(compare.remaining.substring(0, idx)) : BigInteger.ZERO);
      // The digit text keeps its leading zeros so the length tie-break can see them.
      compare.textValue = compare.remaining.substring(0, idx).trim();
      compare.remaining = compare.remaining.substring(idx);
    }
    return result;
  }

  // Per-side cursor holding the kind of the last run taken, its text, its numeric value and the
  // unread rest.
  private static final class NumericStringCompare
  {
    public boolean isNumeric;
    public String textValue;
    public BigInteger numberValue;
    public String remaining;
  }

  // Checks by reference identity
  @SafeVarargs
  public static<T> boolean isOneOf(T value, T... compare)
  {
    // Because matching uses ==, new String("a") does not match the literal "a". An empty compare
    // array gives false.
    boolean result = false;
    for (T cur : compare)
      if (cur == value)
      {
        result = true;
        break;
      }
    return result;
  }

  public static int compare(int value, int compare)
  {
    return (value < compare ? -1 : (value > compare ? 1 : 0));
  }

  public static int compare(long value, long compare)
  {
    return (value < compare ? -1 : (value > compare ? 1 : 0));
  }

  public static String getValidString(String value)
  {
    return (value == null ? "" : value);
  }

  public static boolean isCharNumber(char c)
  {
    return (c >= '0' && c <= '9');
  }

  // Registry handing out integer ids for stored objects
  public static class Objects
  {
    /**
     * Ids start at 1 and grow by one per put, and are not reused after remove. get returns null
     * both for unknown ids and for a stored null.
     */
    private final Map<Integer, Object> objects = new HashMap<>();
    private int nextid = 1;

    public int put(Object whatever)
    {
      int result = nextid++;
      objects.put(result, whatever);
      return result;
    }

    public<T> T get(int id)
    {
      // The unchecked cast takes T from the caller. A wrong type fails with ClassCastException at
      // the caller's assignment, not here.
      return (T) objects.get(id);
    }

    public<T> T remove(int id)
    {
      return (T) objects.remove(id);
    }
  }

  public static double minmax(double min, double value, double max)
  {
    // Below min gives min, above max gives max. A NaN value fails both tests and passes through
    // unchanged.
    return (value < min ? min : (value > max ? max : value));
  }

  public static float minmax(float min, float value, float max)
  {
    return (value < min ? min : (value > max ? max : value));
  }

  public static int minmax(int min, int value, int max)
  {
    return (value < min ? min : (value > max ? max : value));
  }

  public static long minmax(long min, long value, long max)
  {
    return (value < min ? min : (value > max ? max : value));
  }

}
