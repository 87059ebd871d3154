package app.measurement;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

/**
 * Conversions for filter state.
 */
final class MeasurementUtils {
    // The bits as 64-bit words, lowest first; bit 64 is bit 0 of the second word.
    static List<Long> bitsToLongs(final BitSet bits) {
        // toLongArray drops trailing zero words, so an empty BitSet gives an empty list.
        final long[] words = bits.toLongArray();
        final List<Long> list = new ArrayList<>(words.length);
        for (final long word : words) {
            list.add(word);
        }
        return list;
    }
}
