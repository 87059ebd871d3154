package app.measurement;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the device's measurement service, which cannot be had here: it keeps the user
 * properties it receives.
 */
final class EventService {
    final List<UserAttributeRecord> attributes = new ArrayList<>();
    final List<ConditionalProperty> properties = new ArrayList<>();

    void setUserProperty(final UserAttributeRecord attribute, final ConditionalProperty property) {
        this.attributes.add(attribute);
        this.properties.add(property);
    }
}
