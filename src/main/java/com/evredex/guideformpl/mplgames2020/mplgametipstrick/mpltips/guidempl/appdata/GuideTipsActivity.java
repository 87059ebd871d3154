/*
 * Fills the shared text-page layout from two parallel string arrays, titles and bodies, both
 * indexed by the same static position. Back plays the reverse slide animation.
 */
package com.evredex.guideformpl.mplgames2020.mplgametipstrick.mpltips.guidempl.appdata;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evredex.guideformpl.mplgames2020.mplgametipstrick.mpltips.guidempl.R;

/**
 * Tip screen, opened from the tip menu: shows the tip that MainActivity.selectedTip names, in
 * the language of extra "VALUE" ("HINDI", or English otherwise).
 */
public class GuideTipsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_page);
        // With the constant first, a missing extra gives null and so false, which means English.
        boolean hindi = "HINDI".equals(getIntent().getStringExtra("VALUE"));
        // Each language's title and text arrays must match in length and order; a selectedTip
        // outside their range throws ArrayIndexOutOfBoundsException.
        String[] titles = getResources().getStringArray(hindi ? R.array.tip_titles_hindi : R.array.tip_titles_english);
        String[] texts = getResources().getStringArray(hindi ? R.array.tips_hindi : R.array.tips_english);
        ((TextView) findViewById(R.id.page_title)).setText(titles[MainActivity.selectedTip]);
        ((TextView) findViewById(R.id.page_text)).setText(texts[MainActivity.selectedTip]);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so the closing transition uses these animations.
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }
}
