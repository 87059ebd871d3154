/*
 * Walks the tip screens under Robolectric, opening each activity with the intent the previous one
 * started, tapping buttons and reading TextViews. It checks that the language chosen on the
 * chooser travels as KEY to the menu and as VALUE to the tip. It also checks the title and text
 * each tip button opens and the curve of DampedOscillationInterpolator.
 */
package com.evredex.guideformpl.mplgames2020.mplgametipstrick.mpltips.guidempl.appdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.evredex.guideformpl.mplgames2020.mplgametipstrick.mpltips.guidempl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TipScreensTest {

    /**
     * setup takes the activity through creation to a resumed, visible state.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Returns the intent the click started without opening its activity; callers open it when they
     * need the next screen.
     */
    private static Intent tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void languageChoiceOpensTipMenuAndTipInThatLanguage() {
        StartActivity home = open(StartActivity.class, null);
        LanguageSelectActivity language = open(LanguageSelectActivity.class, tap(home, R.id.btnguidempl));
        assertEquals("ENGLISH", tap(language, R.id.btn_english).getStringExtra("KEY"));
        Intent hindi = tap(language, R.id.btn_hindi);
        assertEquals("HINDI", hindi.getStringExtra("KEY"));
        MainActivity menu = open(MainActivity.class, hindi);
        // Button 3 is labelled with guide3, and its tip text is index 2 of the Hindi array,
        // counting from zero.
        assertEquals(menu.getString(R.string.guide3), text(menu, R.id.btn3));
        Intent tip = tap(menu, R.id.btn3);
        assertEquals("HINDI", tip.getStringExtra("VALUE"));
        GuideTipsActivity screen = open(GuideTipsActivity.class, tip);
        assertEquals(menu.getString(R.string.guide3), text(screen, R.id.page_title));
        assertEquals(menu.getResources().getStringArray(R.array.tips_hindi)[2], text(screen, R.id.page_text));
    }

    @Test
    public void englishTipAndHowToPlay() {
        MainActivity menu = open(MainActivity.class, new Intent().putExtra("KEY", "ENGLISH"));
        // Button 7 maps to index 6 of the English array and to the title list_7.
        GuideTipsActivity screen = open(GuideTipsActivity.class, tap(menu, R.id.btn7));
        assertEquals(menu.getString(R.string.list_7), text(screen, R.id.page_title));
        assertEquals(menu.getResources().getStringArray(R.array.tips_english)[6], text(screen, R.id.page_text));
        // How to play is reached from a fresh start screen, not from the menu.
        HowToPlayActivity howTo = open(HowToPlayActivity.class, tap(open(StartActivity.class, null), R.id.howtoplay));
        assertEquals(howTo.getString(R.string.how_to_play_text), text(howTo, R.id.page_text));
    }

    @Test
    public void interpolatorStartsAtZeroOvershootsThenSettles() {
        DampedOscillationInterpolator interpolator = new DampedOscillationInterpolator(0.2, 20);
        // The curve starts at 0, rises above 1.2 at one or more of the 99 sample points, and ends
        // within 0.01 of 1.
        assertEquals(0f, interpolator.getInterpolation(0f), 1e-6f);
        float peak = 0;
        for (int i = 1; i < 100; i++)
            peak = Math.max(peak, interpolator.getInterpolation(i / 100f));
        assertTrue(peak > 1.2f);
        assertEquals(1f, interpolator.getInterpolation(1f), 0.01f);
    }
}
