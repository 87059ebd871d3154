/*
 * Fills the shared text-page layout with the fixed how-to-play title and text from string
 * resources. On back it plays the left-to-right exit animation.
 */
package com.evredex.guideformpl.mplgames2020.mplgametipstrick.mpltips.guidempl.appdata;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evredex.guideformpl.mplgames2020.mplgametipstrick.mpltips.guidempl.R;

/**
 * How-to-play screen, opened from the home screen.
 */
public class HowToPlayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tip screen uses the same layout, so page_title and page_text must stay in it.
        setContentView(R.layout.activity_text_page);
        ((TextView) findViewById(R.id.page_title)).setText(R.string.how_to_play);
        ((TextView) findViewById(R.id.page_text)).setText(R.string.how_to_play_text);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }
}
