/*
 * Keeps the details screen's page indicators in step with a ViewPager. When a page is selected,
 * the indicator at the same index is checked. The two scroll callbacks do nothing.
 */
package app.grievances.handlers;

import androidx.viewpager.widget.ViewPager;

import com.peltalia.grievances.activities.CfogComplaintDetails;

public final  class ComplaintPageChangeListener implements ViewPager.OnPageChangeListener{
    public final CfogComplaintDetails details;
    public ComplaintPageChangeListener(CfogComplaintDetails details){
        this.details=details;
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // A null or empty indicator array is skipped. Otherwise there must be at least as many
        // indicators as pages, since a position past the array's end would throw.
        if(details.indicators!=null && details.indicators.length>0) {

            details.indicators[position].setChecked(true);

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
