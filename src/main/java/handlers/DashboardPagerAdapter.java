package handlers;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.peltalia.grievances.activities.ComplaintsDashboardActivity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.grievances.handlers.ComplaintsMapFragment;

/**
 * The dashboard's pages, one per tab the complaints settings offer: "my_issues" (list type 1)
 * and "all_issues" (list type 2), in that order.
 */
public final class DashboardPagerAdapter extends FragmentPagerAdapter {

    public final ComplaintsDashboardActivity activity;

    public DashboardPagerAdapter(ComplaintsDashboardActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.activity = activity;
    }

    public List<Integer> listTypes() {
        List<Integer> types = new ArrayList<>();
        JSONObject settings = activity.getComplaintsModulesBaseConfiguartion();
        if (settings != null && settings.has("my_issues")) {
            types.add(1);
        }
        if (settings != null && settings.has("all_issues")) {
            types.add(2);
        }
        return types;
    }

    @Override
    public Fragment getItem(int position) {
        return ComplaintsMapFragment.newInstance(listTypes().get(position), activity.title);
    }

    @Override
    public int getCount() {
        return listTypes().size();
    }
}
