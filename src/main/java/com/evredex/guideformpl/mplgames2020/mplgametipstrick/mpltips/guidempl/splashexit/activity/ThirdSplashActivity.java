package com.evredex.guideformpl.mplgames2020.mplgametipstrick.mpltips.guidempl.splashexit.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.evredex.guideformpl.mplgames2020.mplgametipstrick.mpltips.guidempl.R;
import com.evredex.guideformpl.mplgames2020.mplgametipstrick.mpltips.guidempl.appdata.StartActivity;

import prefs.AppPrefs;

/**
 * Third splash, started by the second splash for request 1020. Start opens the home screen; the
 * two links open the privacy policy and the developer's other apps. Back returns result 101,
 * which the second splash turns into the exit screen.
 */
public class ThirdSplashActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or requestWindowFeature throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ad_activity_third);
        findViewById(R.id.btn_start).setOnClickListener(this);
        findViewById(R.id.btn_privacy).setOnClickListener(this);
        findViewById(R.id.btn_more_apps).setOnClickListener(this);
    }

    /**
     * Opens a link from the promo server's reply; a link that has not arrived yet is skipped.
     */
    private void openLink(String link) {
        // Catches both null and empty; the links stay empty until a reply or the cache fills them.
        if (!TextUtils.isEmpty(link))
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_start) {
            // This splash is not finished, so it stays beneath the home screen.
            startActivity(new Intent(this, StartActivity.class));
            overridePendingTransition(R.anim.enter, R.anim.exit);
        } else if (v.getId() == R.id.btn_privacy) {
            openLink(AppPrefs.privacyLink);
        } else if (v.getId() == R.id.btn_more_apps) {
            openLink(AppPrefs.acLink);
        }
    }

    @Override
    public void onBackPressed() {
        // The result has to be set before finish, or the second splash never receives 101.
        setResult(101);
        finish();
        // Called after finish so that the close uses these animations.
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }
}
