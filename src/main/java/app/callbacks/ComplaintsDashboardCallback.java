/*
 * Handles the reply to a request for the complaints dashboard's issue list. On success, the
 * returned list is appended to allIssues and the whole list is re-sorted with an IssueComparator
 * whose argument depends on the loader's mode. The fragment's loading row is then removed. An
 * unsuccessful response or a transport failure ends loading through the loader instead. The
 * activity whose lists are merged is the one held by the loader, not the one passed to the
 * constructor.
 */
package app.callbacks;

import sorting.IssueComparator;

import app.grievances.handlers.LoadingStateHandler;

import com.peltalia.grievances.activities.ComplaintsDashboardActivity;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.utils.Logger;

import java.util.Collections;
import java.util.List;

import handlers.EventCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ComplaintsDashboardCallback implements Callback {
    public final ComplaintsDashboardActivity activity;
    /**
     * Supplies both the mode that picks the sort order and the activity whose issue list is
     * updated, and ends loading on the failure paths.
     */
    public final EventCallback loader;

    public ComplaintsDashboardCallback(EventCallback refresherLoader, ComplaintsDashboardActivity complaintsDashboardActivity) {
        this.loader = refresherLoader;
        this.activity = complaintsDashboardActivity;
    }

    @Override
    public final void onFailure(Call call, Throwable th) {
        this.activity.getString(R.string.some_thing_went_wrong);
        this.loader.finishLoading();
    }

    @Override
    public final void onResponse(Call call, Response response) {
        if (response.isSuccessful()) {
            List list = (List) response.body();
            // Mode 0 sorts with comparator argument 2, and every other mode, not just 1, sorts
            // with argument 3; apart from that the two branches do the same steps.
            switch (this.loader.mode) {
                case 0:
                    EventCallback eventCallback = this.loader;
                    ComplaintsDashboardActivity complaintsDashboardActivity = eventCallback.activity;
                    try {
                        if (list != null) {
                            complaintsDashboardActivity.allIssues.addAll(list);
                            // The whole list is sorted again after each append, so appended pages
                            // do not keep their arrival order.
                            Collections.sort(complaintsDashboardActivity.allIssues, new IssueComparator(2));
                        }
                        LoadingStateHandler loadingStateHandler = complaintsDashboardActivity.allIssuesFragment;
                        // When the fragment does not exist yet, the merged issues stay in
                        // allIssues and no loading row is touched.
                        if (loadingStateHandler != null) {
                            loadingStateHandler.removeLoadingItem();
                            return;
                        }
                        return;
                    } catch (Exception e) {
                        // Any exception while merging is logged and swallowed, so the loading row
                        // stays in place.
                        Logger.error("BaseActivity", e.getMessage());
                        return;
                    }
                default:
                    EventCallback eventCallback2 = this.loader;
                    ComplaintsDashboardActivity complaintsDashboardActivity2 = eventCallback2.activity;
                    try {
                        if (list != null) {
                            complaintsDashboardActivity2.allIssues.addAll(list);
                            Collections.sort(complaintsDashboardActivity2.allIssues, new IssueComparator(3));
                        }
                        LoadingStateHandler loadingStateHandler2 = complaintsDashboardActivity2.allIssuesFragment;
                        if (loadingStateHandler2 != null) {
                            loadingStateHandler2.removeLoadingItem();
                            return;
                        }
                        return;
                    } catch (Exception e2) {
                        Logger.error("BaseActivity", e2.getMessage());
                        return;
                    }
            }
        } else {
            // Only this unsuccessful-response path calls finishLoading; the successful branches
            // never do.
            this.loader.finishLoading();
        }
    }
}
