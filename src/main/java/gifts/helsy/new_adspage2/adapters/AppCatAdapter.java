package gifts.helsy.new_adspage2.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import gifts.helsy.new_adspage2.R;
import gifts.helsy.new_adspage2.model.AppCategory;

import java.util.ArrayList;

/**
 * Grid cells of apps: banner image and name.
 */
public class AppCatAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<AppCategory> apps;

    public AppCatAdapter(Context context, ArrayList<AppCategory> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.gift_item_app, parent, false);
        AppCategory app = apps.get(position);
        ((TextView) view.findViewById(R.id.app_name)).setText(app.getAppName());
        Picasso.with(context).load(app.getBannerUrl()).into((ImageView) view.findViewById(R.id.app_image));
        return view;
    }
}
