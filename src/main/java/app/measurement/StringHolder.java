/*
 * Holds one string value, fixed at construction; it may be null.
 */
package app.measurement;

final class StringHolder {
    final String value;

    public StringHolder(final String value) {
        this.value = value;
    }
}
