package app.measurement;

/**
 * A user attribute: its name and value.
 */
final class UserAttributeRecord {
    final String name;
    /**
     * Can be any type, including null; nothing here checks it.
     */
    final Object value;

    UserAttributeRecord(final String name, final Object value) {
        this.name = name;
        this.value = value;
    }
}
