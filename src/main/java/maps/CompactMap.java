package maps;

import androidx.collection.ArrayMap;

/**
 * A map kept in two small arrays instead of hash buckets, for the few entries of filter state.
 */
public final class CompactMap<K, V> extends ArrayMap<K, V> {
}
