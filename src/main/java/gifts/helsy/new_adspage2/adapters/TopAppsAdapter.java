/*
 * ArrayAdapter over TopApp items that reuses or inflates a gift_item_topapp cell. It binds three
 * text fields and the image, and makes the category label open ActivityCatwiseMore with that
 * category.
 */
package gifts.helsy.new_adspage2.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import gifts.helsy.new_adspage2.ActivityCatwiseMore;
import gifts.helsy.new_adspage2.R;
import gifts.helsy.new_adspage2.model.TopApp;

import java.util.ArrayList;

/**
 * Grid cells of top apps: image, name, downloads and category. The category opens that
 * category's list.
 */
public class TopAppsAdapter extends ArrayAdapter<TopApp> {

    public TopAppsAdapter(Context context, ArrayList<TopApp> apps) {
        super(context, 0, apps);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.gift_item_topapp, parent, false);
        final TopApp app = getItem(position);
        ((TextView) view.findViewById(R.id.app_name)).setText(app.getCategory());
        ((TextView) view.findViewById(R.id.app_downloads)).setText(app.getTitle());
        TextView categoryView = view.findViewById(R.id.app_category);
        categoryView.setText(app.getSource());
        // A fresh listener is set on every bind, so a reused cell opens the category of its
        // current item, not its previous one.
        categoryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ActivityCatwiseMore.class);
                intent.putExtra("category", app.getSource());
                // The adapter holds only a Context. Starting an activity from a context that is
                // not an activity requires FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
        });
        Picasso.with(getContext()).load(app.getImageUrl()).into((ImageView) view.findViewById(R.id.app_image));
        return view;
    }
}
