/*
 * Writes safe-parcel objects with SafeParcelWriter and reads them back through
 * ConditionalPropertyCreator. It checks the fields that are read, unknown ids that are skipped,
 * defaults for absent fields, and refusal of a length that ends inside a field.
 */
package app.measurement;

import static com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import java.util.List;
import java.util.function.Consumer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConditionalPropertyCreatorTest {
    private static Parcel parcel(Consumer<Parcel> fields) {
        Parcel p = Parcel.obtain();
        int start = beginObjectHeader(p);
        fields.accept(p);
        finishObjectHeader(p, start);
        // Rewinds so the reader starts at the object header written at offset 0.
        p.setDataPosition(0);
        return p;
    }

    private static ConditionalProperty read(Parcel p) {
        return (ConditionalProperty) new ConditionalPropertyCreator().createFromParcel(p);
    }

    @Test
    public void readsFieldsAndSkipsUnknown() {
        ConditionalProperty c = read(parcel(p -> {
            writeString(p, 2, "a", false);
            // Id 20 maps to no asserted member; the later fields still read correctly only if it
            // is skipped by its stored size.
            writeString(p, 20, "unknown", false);
            writeLong(p, 11, 11L);
            writeBoolean(p, 9, false);
            writeInt(p, 15, 15);
            writeBooleanObject(p, 21, true, false);
            writeStringList(p, 23, List.of("x"), false);
            writeString(p, 24, "z", false);
        }));
        assertEquals("a", c.field2);
        assertEquals(11L, c.field11);
        assertFalse(c.field9);
        assertEquals(15, c.field15);
        assertTrue(c.field21);
        assertEquals(List.of("x"), c.field23);
        assertEquals("z", c.field24);
    }

    @Test
    public void absentFieldsDefault() {
        // An empty object leaves every default in place: field11 at Integer.MIN_VALUE, the three
        // booleans true and field21 null.
        ConditionalProperty c = read(parcel(p -> { }));
        assertEquals(Integer.MIN_VALUE, c.field11);
        assertTrue(c.field9 && c.field16 && c.field17);
        assertNull(c.field21);
    }

    @Test(expected = SafeParcelReader.ParseException.class)
    public void overrunRefused() {
        // The object's size is cut to end inside the long field.
        Parcel p = parcel(q -> writeLong(q, 6, 1L));
        // Offset 4 holds the object's length after its header word; 8 bytes is less than the long
        // field's 4-byte header plus its 8-byte value.
        p.setDataPosition(4);
        p.writeInt(8);
        p.setDataPosition(0);
        read(p);
    }
}
