/*
 * Shows a three-column grid of app entries when the user leaves, plus a one-time rate prompt, and
 * closes once the thank-you screen reports success. App lists come from AppDataLoader through
 * onDataLoaded or, when offline, from the "exit_json" string stored in AppPrefs. Both paths store
 * the list in the shared AppPrefs.exitApps and pass it to showApps, which builds the adapter on
 * first use and only updates it afterwards. A ConnectivityReceiver is registered in onResume and
 * unregistered in onPause. Back starts ThankYouActivity for request 1001, and its RESULT_OK is
 * passed up with setResult before finish.
 */
package com.evredex.guideformpl.mplgames2020.mplgametipstrick.mpltips.guidempl.splashexit.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evredex.guideformpl.mplgames2020.mplgametipstrick.mpltips.guidempl.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import crypto.CipherUtil;
import adapter.ExitAppAdapter;
import prefs.AppPrefs;
import model.AppItem;
import loader.AppDataLoader;
import receiver.ConnectivityReceiver;

public class ExitActivity extends AppCompatActivity implements AppDataLoader.DataListener {

    private RecyclerView appList;
    private ExitAppAdapter adapter;
    private GridLayoutManager layoutManager;
    /**
     * Holds the stored "Rate_Dialog" flag once the delayed check in onCreate has run; it stays
     * false until then.
     */
    private boolean rateDialogShown = false;
    private AppDataLoader dataLoader;
    private ConnectivityReceiver connectionReceiver;

    /**
     * Needs appList and layoutManager to be set first, which onCreate does. The adapter is created
     * only once, so later calls only swap its items.
     */
    private void showApps(ArrayList<AppItem> arrayList) {
        if (adapter == null) {
            adapter = new ExitAppAdapter(this, arrayList);
            appList.setLayoutManager(layoutManager);
            appList.setAdapter(adapter);
        } else
            adapter.updateItems(arrayList);
    }

    /**
     * The flag chooses one of two encrypted source strings and is passed along, so onDataLoaded
     * can tell which request answered.
     */
    private void loadExitAd(boolean isImportant) {
        dataLoader.loadData(this, isImportant ? CipherUtil.decrypt("8D34B063B283DC87314095CBEC0D7A36EBF7A934FC0F70757BBEBDB7EF7D2634") : CipherUtil.decrypt("8D34B063B283DC87314095CBEC0D7A364C7D91E27288949E9D8806C4822B4987"), isImportant);
    }

    @Override
    public void onDataLoaded(ArrayList<AppItem> arrayList, boolean isImportantApp) {
        // Only the important list is kept here; answers to the other request are ignored. A null
        // list becomes an empty one, so later size() checks on AppPrefs.exitApps still work.
        if (isImportantApp) {
            if (arrayList == null)
                AppPrefs.exitApps = new ArrayList<>();
            else
                AppPrefs.exitApps = arrayList;
            showApps(AppPrefs.exitApps);
        }
    }

    private void bindViews() {
        appList = findViewById(R.id.rvAppList);
    }

    /**
     * When online, any cached exit list is shown at once and a fresh load still starts, and its
     * answer refreshes the grid. When offline, the stored JSON is used instead.
     */
    public void loadContent() {
        if (AppPrefs.isConnected(this)) {
            if (AppPrefs.exitApps.size() > 0)
                showApps(AppPrefs.exitApps);
            loadExitAd(true);
        } else
            loadExitConfig();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back never finishes this activity by itself.
        Intent intent = new Intent(this, ThankYouActivity.class);
        // This screen stays open until the thank-you screen's RESULT_OK for 1001 comes back.
        startActivityForResult(intent, 1001);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ad_activity_exit);
        dataLoader = new AppDataLoader();
        bindViews();
        // Three columns, vertical scrolling, not reversed.
        layoutManager = new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false);
        // After 1000 ms the stored flag decides whether the rate dialog appears. Once a path
        // writes true, later visits skip it.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                rateDialogShown = AppPrefs.getBoolean(ExitActivity.this, "Rate_Dialog");

                if (!rateDialogShown) {
                    showRateDialog();
                }
            }
        }, 1000);

    }

    /**
     * Offline path: an empty or missing string does nothing. ac_link and privacy_link overwrite
     * the shared AppPrefs values only when they are non-empty, so earlier values survive a blank
     * field. A missing "data" array throws JSONException, which is printed and leaves the list as
     * it was.
     */
    private void loadExitConfig() {
        String data = AppPrefs.getString(this, "exit_json");
        if (!TextUtils.isEmpty(data))
            try {
                JSONObject jsonObject = new JSONObject(data);
                if (jsonObject.optString("ac_link") != null && !TextUtils.isEmpty(jsonObject.optString("ac_link")))
                    AppPrefs.acLink = jsonObject.optString("ac_link");
                if (jsonObject.optString("privacy_link") != null && !TextUtils.isEmpty(jsonObject.optString("privacy_link")))
                    AppPrefs.privacyLink = jsonObject.optString("privacy_link");

                JSONArray jsonArray = jsonObject.getJSONArray("data");
                ArrayList<AppItem> appItems;
                // An empty array gives a fresh empty list without calling parseApps.
                if (jsonArray.length() == 0)
                    AppPrefs.exitApps = appItems = new ArrayList<>();
                else
                    AppPrefs.exitApps = appItems = dataLoader.parseApps(jsonArray);
                showApps(appItems);
            } catch (JSONException e) {
                e.printStackTrace();
            }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result from the thank-you screen leaves this screen open.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(connectionReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new receiver is made on each resume, so onPause unregisters the one registered by the
        // latest onResume.
        connectionReceiver = new ConnectivityReceiver(this);
        registerReceiver(connectionReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private void showRateDialog() {

        // A translucent dialog that can't be cancelled by back or an outside touch; only the close
        // icon or the GIF dismisses it.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.ad_layout_rate);
        dialog.setCancelable(false);
        // When this animation starts, its listener marks the prompt as shown and opens this app's
        // store page.
        Animation animation = new AlphaAnimation(0.0f, 10.0f);
        animation.setDuration(2000);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                AppPrefs.putBoolean(ExitActivity.this, "Rate_Dialog", true);
                // The market URI is built from the package name. If no activity can handle it,
                // ActivityNotFoundException is caught and a toast is shown instead.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(ExitActivity.this.getApplicationContext(), "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
        ImageView closePopup = dialog.findViewById(R.id.ic_close);
        final ImageView gifImage = dialog.findViewById(R.id.gifImg);

        // A Glide failure is ignored, so the dialog still shows without the GIF.
        try {
            Glide.with(this).asGif().load(R.drawable.ad_ty_gif).into(gifImage);
        } catch (Exception e) {

        }
        // Tapping the GIF dismisses the dialog, stores the flag so the prompt doesn't return, and
        // opens the store page the same way the animation listener does.
        gifImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                AppPrefs.putBoolean(ExitActivity.this, "Rate_Dialog", true);
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(ExitActivity.this.getApplicationContext(), "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Closing only dismisses the dialog; the flag isn't written, so the prompt shows again the
        // next time this screen is created.
        closePopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Any exception from show() is ignored, so a failed display leaves the activity running
        // without the prompt.
        try {
            dialog.show();
        } catch (Exception e) {

        }
    }

}
