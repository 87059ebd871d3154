/*
 * An immutable record of 22 values, set once in the constructor and read straight from
 * package-private fields. The numbering skips 20, so field21 follows field19.
 */
package app.measurement;

import java.util.List;

/**
 * The values a ConditionalPropertyCreator reads, each named by its parcel field id.
 */
final class ConditionalProperty {
    final String field2;
    final String field3;
    final String field4;
    final String field5;
    final long field6;
    final long field7;
    final String field8;
    final boolean field9;
    final boolean field10;
    final long field11;
    final String field12;
    final long field13;
    final long field14;
    final int field15;
    final boolean field16;
    final boolean field17;
    final boolean field18;
    final String field19;
    /**
     * A boxed Boolean, unlike the other flags, so it can also hold null.
     */
    final Boolean field21;
    final long field22;
    /**
     * The constructor stores the caller's list reference as given, so later changes to that list
     * show here.
     */
    final List<String> field23;
    final String field24;

    /**
     * Arguments go in field-id order. Swapping two neighbours of the same type, such as the longs
     * field13 and field14, still compiles but fills the wrong fields.
     */
    ConditionalProperty(final String field2, final String field3, final String field4,
            final String field5, final long field6, final long field7, final String field8,
            final boolean field9, final boolean field10, final long field11, final String field12,
            final long field13, final long field14, final int field15, final boolean field16,
            final boolean field17, final boolean field18, final String field19,
            final Boolean field21, final long field22, final List<String> field23,
            final String field24) {
        this.field2 = field2;
        this.field3 = field3;
        this.field4 = field4;
        this.field5 = field5;
        this.field6 = field6;
        this.field7 = field7;
        this.field8 = field8;
        this.field9 = field9;
        this.field10 = field10;
        this.field11 = field11;
        this.field12 = field12;
        this.field13 = field13;
        this.field14 = field14;
        this.field15 = field15;
        this.field16 = field16;
        this.field17 = field17;
        this.field18 = field18;
        this.field19 = field19;
        this.field21 = field21;
        this.field22 = field22;
        this.field23 = field23;
        this.field24 = field24;
    }
}
