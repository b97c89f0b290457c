/*
 * ArrayAdapter over AppCategory items that reuses or inflates a gift_item_app cell per position.
 * It sets the app name and has Picasso load the banner URL into the cell's image.
 */
package gifts.helsy.new_adspage2.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import gifts.helsy.new_adspage2.R;
import gifts.helsy.new_adspage2.model.AppCategory;

import java.util.ArrayList;

/**
 * Grid cells of apps: banner image and name.
 */
public class AppCatAdapter extends ArrayAdapter<AppCategory> {

    public AppCatAdapter(Context context, ArrayList<AppCategory> apps) {
        // Resource id 0 is passed because getView is overridden and inflates its own layout.
        super(context, 0, apps);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused cell gets both its name and image rebound, so nothing from its previous item is
        // meant to remain.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.gift_item_app, parent, false);
        AppCategory app = getItem(position);
        ((TextView) view.findViewById(R.id.app_name)).setText(app.getAppName());
        Picasso.with(getContext()).load(app.getBannerUrl()).into((ImageView) view.findViewById(R.id.app_image));
        return view;
    }
}
