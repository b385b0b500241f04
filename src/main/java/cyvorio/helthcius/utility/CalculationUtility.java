/*
 * Turns numbers into display values: format abbreviates a long with a power-of-thousand suffix,
 * and two float helpers scale a score against another value into a percentage.
 */
package cyvorio.helthcius.utility;

import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class CalculationUtility {

    private static final NavigableMap<Long, String> suffixes = new TreeMap<>();

    static {
        suffixes.put(1_000L, "k");
        suffixes.put(1_000_000L, "M");
        suffixes.put(1_000_000_000L, "G");
        suffixes.put(1_000_000_000_000L, "T");
        suffixes.put(1_000_000_000_000_000L, "P");
        suffixes.put(1_000_000_000_000_000_000L, "E");
    }

    public static String format(long value) {
        // Negating Long.MIN_VALUE would overflow, so it is formatted as the value one above it.
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value);

        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // Dividing by a tenth of the suffix unit keeps one extra digit: 1234 gives 12, printed
        // 1.2k; 12345 gives 123, which is past 100, printed 12k; 1000 gives 10, printed 1k.
        long truncated = value / (divideBy / 10);
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }


    public static int getProgressWithRank(float score, float largestValue) {
        if (largestValue > 0) {
            return (int) (score * 100 / largestValue);
        } else {
            return 0;
        }
    }

    public static float setRankCalculation(float outof, float score) {
        return (outof / score) * 100;
    }

}
