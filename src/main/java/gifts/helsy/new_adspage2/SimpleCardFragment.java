/*
 * Shows a single card whose text view displays the title given to newInstance. The title is kept
 * in a plain field set by the factory, and onCreateView copies it into the card when the view is
 * inflated.
 */
package gifts.helsy.new_adspage2;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

@SuppressLint("ValidFragment")
public class SimpleCardFragment extends Fragment {

    private String title;

    /**
     * Use this factory rather than the constructor, since it is the only place the title is set.
     */
    public static SimpleCardFragment newInstance(String title){
        SimpleCardFragment simpleCardFragment = new SimpleCardFragment();
        simpleCardFragment.title = title;
        return simpleCardFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.gift_fr_simple_card, null);
        TextView tv = view.findViewById(R.id.card_title_tv);
        tv.setText(title);

        return view;

    }
}
