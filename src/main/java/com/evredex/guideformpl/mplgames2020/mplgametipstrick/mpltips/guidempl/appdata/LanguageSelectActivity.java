/*
 * One listener serves both language buttons. onClick tells them apart by view id and starts
 * MainActivity with the chosen language, playing the enter/exit animation. Back plays the reverse
 * slide.
 */
package com.evredex.guideformpl.mplgames2020.mplgametipstrick.mpltips.guidempl.appdata;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.evredex.guideformpl.mplgames2020.mplgametipstrick.mpltips.guidempl.R;

/**
 * Language choice, opened by the home screen's guide button. Each button opens the tip menu with
 * its language in extra "KEY".
 */
public class LanguageSelectActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_select);
        findViewById(R.id.btn_english).setOnClickListener(this);
        findViewById(R.id.btn_hindi).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, MainActivity.class);
        // Any view but btn_hindi gives ENGLISH, so another button wired to this listener would
        // open the English menu.
        intent.putExtra("KEY", v.getId() == R.id.btn_hindi ? "HINDI" : "ENGLISH");
        // This screen is not finished, so back from the tip menu returns here.
        startActivity(intent);
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }
}
