/*
 * Keeps one audience's filter evaluation state for one app: two bit sets indexed by filter id, the
 * newest dynamic timestamp per filter, and a list of sequence timestamps per filter. One
 * constructor starts empty and marks the state new. The other restores stored bits, timestamps and
 * a stored FilterResults, seeding each sequence list with one stored timestamp. update folds each
 * FilterResult in, converting milliseconds to seconds, and buildProto then packs the state into an
 * AudienceResult. The config reached through owner decides reset and dedupe behaviour for appId in
 * both methods.
 */
package app.measurement;

import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import internal.AudienceResult;
import internal.FilterResults;
import internal.FilterTimestamp;
import internal.SequenceDedupeFeature;
import internal.SequenceResetFeature;
import internal.SequenceTimestamps;

final class AudienceFilterState {

    private final AppConfig owner;
    private String appId;
    private boolean isNew;
    /**
     * Bit filterId holds the last non-null result that update saw for that filter.
     */
    BitSet resultBits;
    /**
     * Bit filterId holds the last non-null status that update saw for that filter.
     */
    private BitSet statusBits;
    /**
     * Filter id to the largest dynamic timestamp seen, in seconds.
     */
    private Map<Integer, Long> dynamicTimestamps;
    /**
     * Filter id to sequence timestamps in seconds; buildProto sorts each list in place.
     */
    private Map<Integer, List<Long>> sequenceTimestamps;
    /**
     * Stored results from an earlier run; stays null for a state built by the empty constructor.
     */
    private FilterResults proto;

    AudienceFilterState(AppConfig owner, String appId) {
        this.owner = owner;
        this.appId = appId;
        this.isNew = true;
        this.resultBits = new BitSet();
        this.statusBits = new BitSet();
        this.dynamicTimestamps = new ArrayMap<>();
        this.sequenceTimestamps = new ArrayMap<>();
    }

    /**
     * The bit sets and dynamic map are kept as passed. Each stored sequence timestamp becomes a
     * one-element list, e.g. {7: 1500} gives {7: [1500]}.
     */
    AudienceFilterState(AppConfig owner, String appId, FilterResults proto, BitSet resultBits, BitSet statusBits, Map<Integer, Long> dynamicTimestamps, Map<Integer, Long> lastSequenceTimestamps) {
        this.owner = owner;
        this.appId = appId;
        this.resultBits = resultBits;
        this.statusBits = statusBits;
        this.dynamicTimestamps = dynamicTimestamps;
        this.sequenceTimestamps = new ArrayMap<>();
        if (lastSequenceTimestamps != null) {
            Iterator<Integer> iterator = lastSequenceTimestamps.keySet().iterator();
            while (iterator.hasNext()) {
                Integer filterId = iterator.next();
                ArrayList<Long> timestamps = new ArrayList<>();
                timestamps.add(lastSequenceTimestamps.get(filterId));
                this.sequenceTimestamps.put(filterId, timestamps);
            }
        }
        this.isNew = false;
        this.proto = proto;
    }

    /**
     * Builds the AudienceResult for audienceId. list holds filter ids whose stored timestamp must
     * not be carried over, and may be null.
     */
    final AudienceResult buildProto(final int audienceId, final List<Integer> list) {
        final AudienceResult.Builder resultBuilder = AudienceResult.newBuilder();
        resultBuilder.setAudienceId(audienceId);
        // The stored proto is first set as the filter results so the merge below can read its
        // sequences; the last setFilterResults call then replaces it with the new results.
        resultBuilder.setNew(this.isNew);
        if (this.proto != null) {
            resultBuilder.setFilterResults(this.proto);
        }
        final FilterResults.Builder filterBuilder = FilterResults.newBuilder();
        filterBuilder.addAllResultBits(MeasurementUtils.bitsToLongs(this.resultBits));
        filterBuilder.addAllStatusBits(MeasurementUtils.bitsToLongs(this.statusBits));
        List<FilterTimestamp> timestamps;
        if (this.dynamicTimestamps == null) {
            timestamps = null;
        }
        else {
            // One FilterTimestamp per entry of the dynamic map, holding its seconds value.
            timestamps = new ArrayList<FilterTimestamp>(this.dynamicTimestamps.size());
            for (final Integer filterId : this.dynamicTimestamps.keySet()) {
                final FilterTimestamp.Builder timestampBuilder = FilterTimestamp.newBuilder();
                timestampBuilder.setFilterId(filterId);
                timestampBuilder.setTimestamp(this.dynamicTimestamps.get(filterId));
                timestamps.add(timestampBuilder.build());
            }
        }
        filterBuilder.addAllDynamicTimestamps(timestamps);
        List<SequenceTimestamps> sequences;
        if (this.sequenceTimestamps == null) {
            sequences = Collections.emptyList();
        }
        else {
            sequences = new ArrayList<SequenceTimestamps>(this.sequenceTimestamps.size());
            for (final Integer filterId : this.sequenceTimestamps.keySet()) {
                final SequenceTimestamps.Builder sequenceBuilder = SequenceTimestamps.newBuilder();
                sequenceBuilder.setFilterId(filterId.intValue());
                final List<Long> values = this.sequenceTimestamps.get(filterId);
                if (values != null) {
                    // Sorting reorders the live list too, and it makes element 0 the earliest
                    // timestamp for the merge below.
                    Collections.sort(values);
                    sequenceBuilder.addAllTimestamp(values);
                }
                sequences.add(sequenceBuilder.build());
            }
        }
        // Carry the last stored timestamp of each earlier sequence into the current lists.
        if ((!SequenceResetFeature.isEnabled() || !this.owner.config().isFlagEnabled(this.appId, FeatureFlags.RESET_SEQUENCES)) && resultBuilder.hasFilterResults()) {
            final List<SequenceTimestamps> previous = resultBuilder.getFilterResults().getSequenceTimestampsList();
            if (!previous.isEmpty()) {
                sequences = new ArrayList<SequenceTimestamps>(sequences);
                // Filter id to the last timestamp of its stored list; a later stored entry with
                // the same id overwrites an earlier one.
                final Map<Integer, Long> lastTimestamps = new ArrayMap<>();
                for (final SequenceTimestamps entry : previous) {
                    if (entry.hasFilterId() && entry.getTimestampCount() > 0) {
                        lastTimestamps.put(entry.getFilterId(), entry.getTimestamp(entry.getTimestampCount() - 1));
                    }
                }
                for (int i = 0; i < sequences.size(); ++i) {
                    final SequenceTimestamps current = sequences.get(i);
                    Object key;
                    if (current.hasFilterId()) {
                        key = current.getFilterId();
                    }
                    else {
                        key = null;
                    }
                    // remove leaves in the map only stored ids that have no current sequence. A
                    // sequence without a filter id uses a null key and finds nothing.
                    final Long last = lastTimestamps.remove(key);
                    if (last != null && (list == null || !list.contains(current.getFilterId()))) {
                        final List<Long> merged = new ArrayList<Long>();
                        // The stored value is prepended only if it is earlier than the first
                        // current one. E.g. stored 100 with current [120, 150] gives [100, 120,
                        // 150], while stored 130 leaves [120, 150].
                        if (last < current.getTimestamp(0)) {
                            merged.add(last);
                        }
                        merged.addAll(current.getTimestampList());
                        final SequenceTimestamps.Builder builder = current.toBuilder();
                        builder.clearTimestamp();
                        builder.addAllTimestamp(merged);
                        sequences.set(i, builder.build());
                    }
                }
                // Stored sequences with no current counterpart are appended as one-timestamp
                // entries.
                final Iterator<Integer> iterator = lastTimestamps.keySet().iterator();
                while (iterator.hasNext()) {
                    final Integer filterId = iterator.next();
                    final SequenceTimestamps.Builder builder = SequenceTimestamps.newBuilder();
                    builder.setFilterId(filterId.intValue());
                    builder.addTimestamp(lastTimestamps.get(filterId).longValue());
                    sequences.add(builder.build());
                }
            }
        }
        filterBuilder.addAllSequenceTimestamps(sequences);
        resultBuilder.setFilterResults(filterBuilder);
        return resultBuilder.build();
    }

    /**
     * Folds one filter result into the state; each null field of the result leaves its part
     * unchanged.
     */
    final void update(final FilterResult handleFilterResult) {
        final int filterId = handleFilterResult.getFilterId();
        if (handleFilterResult.status != null) {
            this.statusBits.set(filterId, handleFilterResult.status);
        }
        if (handleFilterResult.result != null) {
            this.resultBits.set(filterId, handleFilterResult.result);
        }
        if (handleFilterResult.dynamicTimestamp != null) {
            final Long value = this.dynamicTimestamps.get(filterId);
            // Only a larger value replaces the stored one. E.g. 1700500 ms gives 1700 s, which
            // replaces 1699 but not 1700.
            final long seconds = handleFilterResult.dynamicTimestamp / 1000L;
            if (value == null || seconds > value) {
                this.dynamicTimestamps.put(filterId, seconds);
            }
        }
        if (handleFilterResult.sequenceTimestamp != null) {
            List<Long> list;
            // Creates the list the first time this filter gets a sequence timestamp.
            if ((list = this.sequenceTimestamps.get(filterId)) == null) {
                list = new ArrayList<Long>();
                this.sequenceTimestamps.put(filterId, list);
            }
            // With the reset feature and flag on, a result that resets the sequence empties the
            // list before its own timestamp is added.
            if (SequenceResetFeature.isEnabled() && this.owner.config().isFlagEnabled(this.appId, FeatureFlags.RESET_SEQUENCES)) {
                if (handleFilterResult.resetsSequence()) {
                    list.clear();
                }
            }
            // With dedupe on, a result that restarts the sequence also empties the list first.
            if (SequenceDedupeFeature.isEnabled() && this.owner.config().isFlagEnabled(this.appId, FeatureFlags.DEDUPE_SEQUENCES)) {
                if (handleFilterResult.restartsSequence()) {
                    list.clear();
                }
            }
            // With dedupe on, a seconds value already in the list is not added again. E.g. 5200 ms
            // followed by 5900 ms both give 5 s, so the second is dropped. Otherwise every
            // timestamp is appended.
            if (SequenceDedupeFeature.isEnabled() && this.owner.config().isFlagEnabled(this.appId, FeatureFlags.DEDUPE_SEQUENCES)) {
                final long seconds = handleFilterResult.sequenceTimestamp / 1000L;
                if (!list.contains(seconds)) {
                    list.add(seconds);
                }
            }
            else {
                list.add(handleFilterResult.sequenceTimestamp / 1000L);
            }
        }
    }
}
