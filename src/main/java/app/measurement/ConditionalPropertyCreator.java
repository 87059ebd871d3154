/*
 * Rebuilds a ConditionalProperty from a SafeParcel-encoded Parcel. createFromParcel reads the
 * object header to find where the object ends, then reads field headers one by one. Each known
 * field id is stored into its local, and each unknown id is skipped. Afterwards it checks that the
 * parcel stopped exactly at the end and calls the constructor. Fields absent from the parcel keep
 * the defaults set before the loop. newArray supplies typed arrays for Parcel array reads.
 */
package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ConditionalPropertyCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        // end is the parcel position just past this object; the loop reads no further.
        final int end = SafeParcelReader.validateObjectHeader(parcel);
        // Absent numeric and string fields default to zero or null.
        long field6 = 0L;
        long field7 = 0L;
        long field13 = 0L;
        long field14 = 0L;
        long field22 = 0L;
        String field2 = null;
        String field3 = null;
        String field4 = null;
        String field5 = null;
        String field8 = null;
        String field12 = null;
        String field19 = null;
        Boolean field21 = null;
        ArrayList<String> field23 = null;
        String field24 = null;
        // An absent field 11 stays at Integer.MIN_VALUE widened to a long, not zero.
        long field11 = Integer.MIN_VALUE;
        // Absent fields 9, 16 and 17 default to true, and 10 and 18 default to false.
        boolean field9 = true;
        boolean field10 = false;
        int field15 = 0;
        boolean field16 = true;
        boolean field17 = true;
        boolean field18 = false;
        // Fields may arrive in any order; each header carries the id and the size of one field.
        while (parcel.dataPosition() < end) {
            final int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2: {
                    field2 = SafeParcelReader.createString(parcel, header);
                    continue;
                }
                case 3: {
                    field3 = SafeParcelReader.createString(parcel, header);
                    continue;
                }
                case 4: {
                    field4 = SafeParcelReader.createString(parcel, header);
                    continue;
                }
                case 5: {
                    field5 = SafeParcelReader.createString(parcel, header);
                    continue;
                }
                case 6: {
                    field6 = SafeParcelReader.readLong(parcel, header);
                    continue;
                }
                case 7: {
                    field7 = SafeParcelReader.readLong(parcel, header);
                    continue;
                }
                case 8: {
                    field8 = SafeParcelReader.createString(parcel, header);
                    continue;
                }
                case 9: {
                    field9 = SafeParcelReader.readBoolean(parcel, header);
                    continue;
                }
                case 10: {
                    field10 = SafeParcelReader.readBoolean(parcel, header);
                    continue;
                }
                case 11: {
                    field11 = SafeParcelReader.readLong(parcel, header);
                    continue;
                }
                case 12: {
                    field12 = SafeParcelReader.createString(parcel, header);
                    continue;
                }
                case 13: {
                    field13 = SafeParcelReader.readLong(parcel, header);
                    continue;
                }
                case 14: {
                    field14 = SafeParcelReader.readLong(parcel, header);
                    continue;
                }
                case 15: {
                    field15 = SafeParcelReader.readInt(parcel, header);
                    continue;
                }
                case 16: {
                    field16 = SafeParcelReader.readBoolean(parcel, header);
                    continue;
                }
                case 17: {
                    field17 = SafeParcelReader.readBoolean(parcel, header);
                    continue;
                }
                case 18: {
                    field18 = SafeParcelReader.readBoolean(parcel, header);
                    continue;
                }
                case 19: {
                    field19 = SafeParcelReader.createString(parcel, header);
                    continue;
                }
                // Read as a Boolean object so an absent field stays null. Id 20 has no case and is
                // skipped like any unknown id.
                case 21: {
                    field21 = SafeParcelReader.readBooleanObject(parcel, header);
                    continue;
                }
                case 22: {
                    field22 = SafeParcelReader.readLong(parcel, header);
                    continue;
                }
                case 23: {
                    field23 = SafeParcelReader.createStringList(parcel, header);
                    continue;
                }
                case 24: {
                    field24 = SafeParcelReader.createString(parcel, header);
                    continue;
                }
                // Unknown ids are skipped by their encoded size, so parcels that carry extra
                // fields still read.
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;
                }
            }
        }
        // Throws if reading did not stop exactly at end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow field id order.
        return new ConditionalProperty(field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12, field13, field14, field15, field16, field17, field18, field19, field21, field22, field23, field24);
    }

    @Override
    public final Object[] newArray(final int n) {
        // Empty typed array of n slots.
        return new ConditionalProperty[n];
    }
}
