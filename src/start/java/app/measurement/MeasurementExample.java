package app.measurement;

import static com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.*;
import static java.util.concurrent.TimeUnit.SECONDS;

import android.os.Parcel;

import com.google.protobuf.TextFormat;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An example of a caller of the bundled analytics part (README: "The analytics part"), run under
 * Robolectric like the start: it does a caller's part through the package's own classes and
 * prints what comes back. Plain prints, no asserts: it is not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class MeasurementExample {

    @Test
    public void run() throws Exception {
        // A listener on the tracker, then the app going to the background: the scheduler's worker
        // logs "_ab" and hands it on.
        MeasurementTracker tracker = new MeasurementTracker();
        // The listener is called on the scheduler's worker thread, so events cross to this thread
        // through a blocking queue.
        BlockingQueue<String> events = new LinkedBlockingQueue<>();
        tracker.eventLogger().listeners.add((origin, name, params, time) ->
                events.add("origin=" + origin + " name=" + name + " time=" + time));
        // The long is the time handed to the event; it comes back as time= in the print.
        new SessionStartRunnable(new SessionManager(tracker), 1_700_000_000_000L).run();
        // Waits up to 5 s and prints null if no event arrived.
        System.out.println("== event: " + events.poll(5, SECONDS));

        // A ConditionalProperty written as a safe-parcel and read back.
        Parcel parcel = Parcel.obtain();
        int header = beginObjectHeader(parcel);
        writeString(parcel, 2, "app.example", false);
        writeString(parcel, 3, "origin", false);
        writeLong(parcel, 6, 1234L);
        writeStringList(parcel, 23, List.of("a", "b"), false);
        finishObjectHeader(parcel, header);
        // Rewinds so the creator starts reading at the header that finishObjectHeader sized.
        parcel.setDataPosition(0);
        ConditionalProperty property = (ConditionalProperty) new ConditionalPropertyCreator().createFromParcel(parcel);
        parcel.recycle();
        // field9 and field11 were not written, so they print their defaults.
        System.out.println("== property: field2=" + property.field2 + " field3=" + property.field3
                + " field6=" + property.field6 + " field23=" + property.field23
                + " field9=" + property.field9 + " field11=" + property.field11);

        // Two filter outcomes and one sequence hit, built into an AudienceResult.
        AudienceFilterState state = new AudienceFilterState(new AppConfig(), "app.example");
        state.update(new FilterResult(1, true, true, null, null, false, false));
        // 5_000 ms is a dynamic timestamp and 7_000 ms below is a sequence hit; both come out in
        // whole seconds, 5 and 7.
        state.update(new FilterResult(2, true, false, 5_000L, null, false, false));
        state.update(new FilterResult(3, null, null, null, 7_000L, false, false));
        System.out.println("== audience: " + TextFormat.printer().shortDebugString(state.buildProto(4, null)));
    }
}
