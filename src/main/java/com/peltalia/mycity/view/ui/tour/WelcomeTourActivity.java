package com.peltalia.mycity.view.ui.tour;

import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.peltalia.mycity.R;
import com.peltalia.mycity.view.ui.BaseAppActivity;

/**
 * The tour shown on the first launch: four slides of what the app offers, with a dot per slide.
 * "Next" moves to the following slide and, on the last one, becomes "Start"; "Start" and "Skip"
 * both open the dashboard.
 */
public class WelcomeTourActivity extends BaseAppActivity {

    private static final int[] SLIDES = {R.layout.welcome_slide5, R.layout.welcome_slide6,
            R.layout.welcome_slide7, R.layout.welcome_slide8};
    private static final int[] ACTIVE_DOTS = {R.color.dot_light_screen5, R.color.dot_light_screen6,
            R.color.dot_light_screen7, R.color.dot_light_screen8};
    private static final int[] INACTIVE_DOTS = {R.color.dot_dark_screen5, R.color.dot_dark_screen6,
            R.color.dot_dark_screen7, R.color.dot_dark_screen8};

    private ViewPager viewPager;
    private LinearLayout dotsLayout;
    private Button btnSkip;
    private Button btnNext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        viewPager = findViewById(R.id.view_pager);
        dotsLayout = findViewById(R.id.layoutDots);
        btnSkip = findViewById(R.id.btn_skip);
        btnNext = findViewById(R.id.btn_next);

        viewPager.setAdapter(new SlidesAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToDashboard(WelcomeTourActivity.this);
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int next = viewPager.getCurrentItem() + 1;
                if (next < SLIDES.length) {
                    viewPager.setCurrentItem(next);
                } else {
                    navigateToDashboard(WelcomeTourActivity.this);
                }
            }
        });
        showPage(0);
    }

    /**
     * Marks the slide's dot and, on the last slide, turns "Next" into "Start" and hides "Skip".
     */
    private void showPage(int position) {
        dotsLayout.removeAllViews();
        for (int i = 0; i < SLIDES.length; i++) {
            TextView dot = new TextView(this);
            dot.setText(Html.fromHtml("&#8226;"));
            dot.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
            dot.setTextColor(getResources().getColor(i == position ? ACTIVE_DOTS[position] : INACTIVE_DOTS[position]));
            dotsLayout.addView(dot);
        }
        boolean last = position == SLIDES.length - 1;
        btnNext.setText(last ? R.string.start : R.string.next);
        btnSkip.setVisibility(last ? View.GONE : View.VISIBLE);
    }

    private class SlidesAdapter extends PagerAdapter {

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View slide = LayoutInflater.from(WelcomeTourActivity.this).inflate(SLIDES[position], container, false);
            container.addView(slide);
            return slide;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return SLIDES.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
