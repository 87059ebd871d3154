package app.measurement;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * The feature flags switched on for each app id.
 */
final class FlagSettings {
    /**
     * A plain HashMap; a null app id is a legal key and simply finds no settings.
     */
    final Map<String, Set<FeatureFlags>> enabled = new HashMap<>();

    // A flag is off for an app with no settings.
    boolean isFlagEnabled(final String appId, final FeatureFlags flag) {
        final Set<FeatureFlags> flags = this.enabled.get(appId);
        return flags != null && flags.contains(flag);
    }
}
