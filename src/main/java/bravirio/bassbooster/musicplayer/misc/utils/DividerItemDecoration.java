/*
 * Draws a divider drawable along the bottom edge of each child currently attached to a
 * RecyclerView, starting at an inset from the left. The constructor picks the drawable once from
 * the theme settings in AppPreferences. onDraw then reuses that one drawable, moving its bounds
 * before each draw.
 */
package bravirio.bassbooster.musicplayer.misc.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import bravirio.bassbooster.musicplayer.R;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] DIVIDER_ATTRS = {
            android.R.attr.listDivider
    };
    /**
     * The constructor always overwrites this default of 75 with its inset argument.
     */
    int dividerInset = 75;
    private Drawable divider;

    /**
     * A dark or black theme always gets the white divider and ignores whiteDivider; on the light
     * theme whiteDivider chooses white over black. AppPreferences.getInstance() must have run before this, because
     * peekInstance() does not create the instance.
     */
    public DividerItemDecoration(Context context, int inset, boolean whiteDivider) {
        this.dividerInset = inset;
        final TypedArray styledAttributes = context.obtainStyledAttributes(DIVIDER_ATTRS);
        if (AppPreferences.peekInstance().isDarkTheme() || (AppPreferences.peekInstance().isBlackTheme())) {
            divider = ContextCompat.getDrawable(context,
                    R.drawable.divider_white);
        } else {
            if (whiteDivider) {
                divider = ContextCompat.getDrawable(context,
                        R.drawable.divider_white);
            } else {
                divider = ContextCompat.getDrawable(context,
                        R.drawable.divider_black);
            }
        }

        styledAttributes.recycle();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The inset is doubled: with 0 left padding and an inset of 75, dividers start at x = 150
        // and run to the right edge minus the right padding.
        int left = parent.getPaddingLeft() + dividerInset * 2;
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        // getChildCount covers only the attached children, not every adapter item, so dividers are
        // drawn just for rows currently laid out.
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The divider starts just below the child's bottom margin, and its height is the
            // drawable's intrinsic height. It is drawn in onDraw, so it sits beneath the item
            // views.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
