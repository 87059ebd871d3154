package adapter;

import android.content.Context;

import com.evredex.guideformpl.mplgames2020.mplgametipstrick.mpltips.guidempl.R;

import java.util.ArrayList;

import model.AppItem;

/**
 * The exit screen's grid: the splash grid's adapter with the exit item layout.
 */
public class ExitAppAdapter extends SplashAppAdapter {

    /**
     * Binding, click handling and item count are the same as the splash grid's; only the inflated
     * row layout differs.
     */
    public ExitAppAdapter(Context context, ArrayList<AppItem> appItems) {
        super(context, appItems, R.layout.item_exit_app);
    }
}
