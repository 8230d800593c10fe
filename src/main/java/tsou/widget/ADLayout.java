/*
 * Ad banner built in code: a ViewPager of images, with a dark strip, a title and a row of points
 * stacked along its bottom. setData builds one image page and one point per ad. select, driven by
 * page changes, shows that ad's title and highlights its point. openAutoScroll advances the pager
 * on a repeating timer.
 */
package tsou.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tsou.adapter.BtnsPageAdapter;
import tsou.lib.R;
import tsou.lib.bean.ADBean;

/** The ad banner: a pager of the ads' images, the current ad's title and a point per ad. */
public class ADLayout extends FrameLayout {
    private final ViewPager pager;
    private final View navigator;
    private final TextView title;
    private final LinearLayout points;
    /**
     * Starts empty so that the auto-scroll check works before any data arrives.
     */
    private List<ADBean> ads = new ArrayList<ADBean>();

    public ADLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        navigator = new View(context);
        navigator.setBackgroundColor(0x80000000);
        navigator.setVisibility(GONE);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        points = new LinearLayout(context);
        // The child order is fixed as pager, strip, title, points; code that reads the children by
        // index depends on it.
        addView(pager);
        addView(navigator, new LayoutParams(LayoutParams.MATCH_PARENT, 40, Gravity.BOTTOM));
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, 40, Gravity.BOTTOM | Gravity.LEFT));
        addView(points, new LayoutParams(LayoutParams.WRAP_CONTENT, 40, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    /**
     * list must be non-null. It replaces ads, and the old points are cleared so that the points
     * match the new pages one to one.
     */
    public void setData(List<ADBean> list) {
        ads = list;
        List<View> pages = new ArrayList<View>();
        points.removeAllViews();
        for (ADBean ad : list) {
            XImageView image = new XImageView(getContext(), null);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setImageURL(ad.getLogo());
            pages.add(image);
            ImageView point = new ImageView(getContext());
            point.setPadding(8, 0, 8, 0);
            points.addView(point);
        }
        pager.setAdapter(new BtnsPageAdapter(pages));
        // With no ads, select is skipped, because ads.get(0) would throw.
        if (!list.isEmpty()) {
            select(0);
        }
    }

    private void select(int position) {
        // The pages and ads come from the same list, so position also indexes ads.
        title.setText(ads.get(position).getTitle());
        for (int i = 0; i < points.getChildCount(); i++) {
            ((ImageView) points.getChildAt(i)).setImageResource(
                    i == position ? R.drawable.btns_point_2 : R.drawable.btns_point_1);
        }
    }

    public void hideTitle() {
        title.setVisibility(GONE);
    }

    public void hidePoint() {
        points.setVisibility(GONE);
    }

    public void openNavigator() {
        navigator.setVisibility(VISIBLE);
    }

    public LinearLayout getADPointLayout() {
        return points;
    }

    /** Moves on to the next ad every four seconds, wrapping round. */
    public void openAutoScroll() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!ads.isEmpty()) {
                    // Wraps round: with three ads, item 2 goes to (2 + 1) % 3 = 0.
                    pager.setCurrentItem((pager.getCurrentItem() + 1) % ads.size());
                }
                // The runnable reposts itself every time, even when there are no ads, so the timer
                // never stops.
                postDelayed(this, 4000);
            }
        }, 4000);
    }
}
