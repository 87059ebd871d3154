/*
 * Tests AudienceFilterState by passing FilterResult outcomes to update and reading the
 * AudienceResult proto from buildProto, along with the bit packing helper and the operator switch
 * tables. The expected values show timestamps going in as milliseconds and coming out as whole
 * seconds rounded down, so 2100 and 2500 ms both become 2.
 */
package app.measurement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import internal.AudienceResult;
import internal.FilterResults;
import internal.NumberFilter;
import internal.SequenceDedupeFeature;
import internal.SequenceTimestamps;
import internal.StringFilter;
import java.util.Arrays;
import java.util.BitSet;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import org.junit.Test;

public class AudienceFilterStateTest {
    private final AppConfig config = new AppConfig();

    /**
     * A result that carries only a sequence time and the reset flag.
     */
    private static FilterResult seq(int id, long ms, boolean reset) {
        return new FilterResult(id, null, null, null, ms, reset, false);
    }

    /**
     * A result that carries only a dynamic time.
     */
    private static FilterResult dyn(int id, long ms) {
        return new FilterResult(id, null, null, ms, null, false, false);
    }

    private static SequenceTimestamps st(int id, Long... t) {
        return SequenceTimestamps.newBuilder().setFilterId(id).addAllTimestamp(Arrays.asList(t)).build();
    }

    /**
     * Sequence times of the first filter in an audience built with id 1.
     */
    private static List<Long> times(AudienceFilterState state) {
        return state.buildProto(1, null).getFilterResults().getSequenceTimestamps(0).getTimestampList();
    }

    @Test
    public void updateThenBuild() {
        AudienceFilterState state = new AudienceFilterState(config, "app");
        state.update(new FilterResult(3, true, false, null, null, false, false));
        state.update(new FilterResult(64, null, true, null, 2500L, false, false));
        state.update(seq(64, 2100, false));
        state.update(dyn(5, 5999));
        state.update(dyn(5, 6500));
        state.update(dyn(5, 4000));
        AudienceResult r = state.buildProto(7, null);
        FilterResults f = r.getFilterResults();
        assertEquals(7, r.getAudienceId());
        assertTrue(r.getNew());
        // Filter 64 is the first bit of the second word, so the result words read 0 then 1; filter
        // 3 gives status bit 3, the value 8.
        assertEquals(List.of(0L, 1L), f.getResultBitsList());
        assertEquals(List.of(8L), f.getStatusBitsList());
        // Of 5999, 6500 and 4000 ms only one value is kept, the largest, as 6 seconds.
        assertEquals(6, f.getDynamicTimestamps(0).getTimestamp());
        assertEquals(List.of(st(64, 2L, 2L)), f.getSequenceTimestampsList());
    }

    @Test
    public void bitsToLongsCrossesWords() {
        BitSet bits = new BitSet();
        bits.set(63);
        bits.set(64);
        bits.set(66);
        // Bit 63 is the sign bit of the first word, Long.MIN_VALUE, and bits 64 and 66 are bits 0
        // and 2 of the second word, 1 + 4 = 5.
        assertEquals(List.of(Long.MIN_VALUE, 5L), MeasurementUtils.bitsToLongs(bits));
    }

    @Test
    public void dedupeAndReset() {
        config.config().enabled.put("app", EnumSet.allOf(FeatureFlags.class));
        AudienceFilterState state = new AudienceFilterState(config, "app");
        state.update(seq(1, 1000, false));
        state.update(seq(1, 1900, false));
        state.update(seq(1, 3000, false));
        // 1900 ms falls in the same second as 1000 and is dropped; 3000 adds 3.
        assertEquals(List.of(1L, 3L), times(state));
        state.update(seq(1, 9000, true));
        assertEquals(List.of(9L), times(state));
        // The switch is static, so the finally block turns it back on for other tests.
        SequenceDedupeFeature.setEnabled(false);
        try {
            state.update(seq(1, 9500, false));
            assertEquals(List.of(9L, 9L), times(state));
        } finally {
            SequenceDedupeFeature.setEnabled(true);
        }
    }

    @Test
    public void storedSequencesCarriedIn() {
        FilterResults stored = FilterResults.newBuilder().addSequenceTimestamps(st(1, 100L))
                .addSequenceTimestamps(st(2, 500L)).addSequenceTimestamps(st(3, 50L))
                .addSequenceTimestamps(st(4, 60L, 70L)).build();
        AudienceFilterState state = new AudienceFilterState(config, "app", stored, new BitSet(), new BitSet(), new HashMap<>(), null);
        // Stored filters 1, 2 and 3 get new times; filter 4 gets none and keeps only the later of
        // its stored times, 70.
        state.update(seq(1, 150_000, false));
        state.update(seq(2, 200_000, false));
        state.update(seq(3, 300_000, false));
        AudienceResult r = state.buildProto(1, List.of(3));
        // Built from stored results, the audience is not marked new, unlike the fresh state in
        // updateThenBuild.
        assertFalse(r.getNew());
        assertEquals(List.of(st(1, 100L, 150L), st(2, 200L), st(3, 300L), st(4, 70L)),
                r.getFilterResults().getSequenceTimestampsList());
    }

    @Test
    public void operatorSlots() {
        assertEquals(4, FilterOperatorSwitchMap.NUMBER_COMPARISON[NumberFilter.Comparison.BETWEEN.ordinal()]);
        assertEquals(6, FilterOperatorSwitchMap.STRING_MATCH_TYPE[StringFilter.MatchType.IN_LIST.ordinal()]);
    }
}
