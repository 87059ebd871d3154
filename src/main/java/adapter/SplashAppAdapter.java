/*
 * Binds a list of AppItems into a RecyclerView: each row shows the item's title and its icon
 * loaded by Glide, and a tap starts an ACTION_VIEW intent for the item's link. Both constructors
 * feed the three-argument one, and every row is inflated from the layout it stores. The public
 * constructor picks the splash layout, and the package-private one lets a subclass pass its own.
 * updateItems swaps the whole list and redraws.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evredex.guideformpl.mplgames2020.mplgametipstrick.mpltips.guidempl.R;

import java.util.ArrayList;

import model.AppItem;

/**
 * The second splash's grid of promoted apps: icon and title; a tap opens the app's link. The exit
 * screen's adapter is this one with its own item layout.
 */
public class SplashAppAdapter extends RecyclerView.Adapter<SplashAppAdapter.Holder> {

    /**
     * Used to inflate rows, load icons and start the link intents.
     */
    private final Context context;
    private final int itemLayout;
    /**
     * Not final so updateItems can replace it; it must not be null, since getItemCount calls size
     * on it.
     */
    private ArrayList<AppItem> appItems;

    public SplashAppAdapter(Context context, ArrayList<AppItem> appItems) {
        this(context, appItems, R.layout.item_splash_app);
    }

    /**
     * The layout must hold views with ids app_icon and app_title, which Holder looks up.
     */
    SplashAppAdapter(Context context, ArrayList<AppItem> appItems, int itemLayout) {
        this.context = context;
        this.appItems = appItems;
        this.itemLayout = itemLayout;
    }

    /**
     * notifyDataSetChanged rebinds every row, as no per-item change is worked out.
     */
    public void updateItems(ArrayList<AppItem> appItems) {
        this.appItems = appItems;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        return new Holder(LayoutInflater.from(context).inflate(itemLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Final so the click listener captures this position's item; the listener is set again on
        // each bind, so a recycled row opens its new item's link.
        final AppItem appItem = appItems.get(position);
        holder.title.setText(appItem.getTitle());
        Glide.with(context).load(appItem.getIconUrl()).apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher)).into(holder.icon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appItem.getLink())));
            }
        });
    }

    @Override
    public int getItemCount() {
        return appItems.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.app_icon);
            title = itemView.findViewById(R.id.app_title);
        }
    }
}
