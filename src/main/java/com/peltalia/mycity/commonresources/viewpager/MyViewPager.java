/*
 * Builds a swipeable carousel of image and web pages inside a given LinearLayout. The constructor
 * stores the settings and reads the screen height. init inflates the pager layout, sizes the
 * ViewPager from that height, attaches a ViewPagerAdapter over the item list and links a
 * CircleIndicator to it. With auto-scroll on, a Timer ticks every two seconds and hands each tick
 * to a Handler, which advances the shared currentPage counter and wraps to the first page after
 * the last. The indicator's page listener writes the same counter when a page is selected, and
 * init must run on a thread with a Looper because it creates that Handler.
 */
package com.peltalia.mycity.commonresources.viewpager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.peltalia.mycity.commonresources.R;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator;

public class MyViewPager {

    private Context context;
    private List<ViewUtils> itemsList;
    private ViewPager viewPager;
    private ViewPagerAdapter viewPagerAdapter;
    private boolean autoScrollEnabled;
    private LinearLayout rootLayout;
    /**
     * Height of the default display in pixels, read once in the constructor; init takes the pager
     * height from it.
     */
    private int screenHeight;
    private boolean showFullScreen;
    private String title;
    private CircleIndicator circleIndicator;

    public MyViewPager(Context context, List<ViewUtils> itemsList, boolean showFullScreen, boolean autoScrollEnabled,
                       String title, LinearLayout rootLayout) {
        this.context = context;
        this.itemsList = itemsList;
        this.autoScrollEnabled = autoScrollEnabled;
        this.rootLayout = rootLayout;
        this.showFullScreen = showFullScreen;
        this.title = title;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
    }

    /**
     * Call once: each call inflates a new pager into rootLayout and, with auto-scroll, starts
     * another Timer, which runs until the pager leaves its window.
     */
    public void init() {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View rootView = layoutInflater.inflate(R.layout.viewpager_layout, null);
        viewPager = rootView.findViewById(R.id.viewpager);
        // Full-screen mode uses three quarters of the screen height and otherwise a quarter: on a
        // 2000 px screen that is 1500 px or 500 px.
        if (showFullScreen) {
            viewPager.getLayoutParams().height = (int) (0.75 * screenHeight);
        } else {
            viewPager.getLayoutParams().height = screenHeight / 4;
        }
        viewPagerAdapter = new ViewPagerAdapter(context, itemsList, title);
        viewPager.setAdapter(viewPagerAdapter);
        viewPagerAdapter = new ViewPagerAdapter(context, itemsList, title);
        circleIndicator = rootView.findViewById(R.id.indicator);
        circleIndicator.setViewPager(viewPager);
        viewPagerAdapter.registerDataSetObserver(circleIndicator.getDataSetObserver());
        rootLayout.addView(rootView);
        if (autoScrollEnabled) {
            final Handler handler = new Handler();
            final Runnable updaterunnable = new Runnable() {
                @Override
                public void run() {
                    // Wraps the counter: with three items it shows pages 0, 1 and 2, then finds 3
                    // equal to the count and starts again at 0.
                    if (currentPage == viewPagerAdapter.getCount()) {
                        currentPage = 0;
                    }
                    // The post-increment passes the current index and then moves the counter on,
                    // ready for the following tick.
                    viewPager.setCurrentItem(currentPage++, true);
                }
            };

            // The Timer fires on its own thread, so the page change is posted to the Handler,
            // which was created on the thread that called init. It is cancelled when the pager
            // leaves its window, as it does when the activity is destroyed.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                    handler.post(updaterunnable);
                }
            }, 2000, 2000);
            rootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {
                }

                @Override
                public void onViewDetachedFromWindow(View view) {
                    timer.cancel();
                    handler.removeCallbacks(updaterunnable);
                }
            });
        }

        circleIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the counter on the page the indicator reports as selected, so the next
                // tick starts from there.
                currentPage = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Index of the next page auto-scroll will show; the scroll runnable and the page listener both
     * write it.
     */
    int currentPage;
}
