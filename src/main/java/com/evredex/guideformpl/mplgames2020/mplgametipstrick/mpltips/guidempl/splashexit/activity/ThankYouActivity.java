package com.evredex.guideformpl.mplgames2020.mplgametipstrick.mpltips.guidempl.splashexit.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.evredex.guideformpl.mplgames2020.mplgametipstrick.mpltips.guidempl.R;

/**
 * Thank-you screen, started by the exit screen for request 1001. After two seconds it returns
 * RESULT_OK, which closes the exit screen, and finishes.
 */
public class ThankYouActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or requestWindowFeature throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ad_activity_thank_you);
        // The handler is bound to the main looper because onCreate runs there; the result is sent
        // after 2000 ms.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                setResult(RESULT_OK);
                finish();
            }
        }, 2000);
    }
}
