package safeparcel;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

/**
 * Reads safe-parcel data, where each field is written after a header giving its id and size.
 */
public final class ParcelReader {
    // Reads the object header and gives the offset where the object's data ends.
    public static int readHeaderEnd(final Parcel parcel) {
        return SafeParcelReader.validateObjectHeader(parcel);
    }

    public static int readFieldHeader(final Parcel parcel) {
        return SafeParcelReader.readHeader(parcel);
    }

    public static int getFieldId(final int header) {
        return SafeParcelReader.getFieldId(header);
    }

    public static String readString(final Parcel parcel, final int header) {
        return SafeParcelReader.createString(parcel, header);
    }

    public static long readLong(final Parcel parcel, final int header) {
        return SafeParcelReader.readLong(parcel, header);
    }

    public static int readInt(final Parcel parcel, final int header) {
        return SafeParcelReader.readInt(parcel, header);
    }

    public static boolean readBoolean(final Parcel parcel, final int header) {
        return SafeParcelReader.readBoolean(parcel, header);
    }

    public static Boolean readBooleanObject(final Parcel parcel, final int header) {
        return SafeParcelReader.readBooleanObject(parcel, header);
    }

    public static ArrayList<String> readStringList(final Parcel parcel, final int header) {
        return SafeParcelReader.createStringList(parcel, header);
    }

    // Moves past the field by the size its header records.
    public static void skipField(final Parcel parcel, final int header) {
        SafeParcelReader.skipUnknownField(parcel, header);
    }

    // Throws SafeParcelReader.ParseException unless the position is exactly at the end offset.
    public static void checkEnd(final Parcel parcel, final int end) {
        SafeParcelReader.ensureAtEnd(parcel, end);
    }
}
