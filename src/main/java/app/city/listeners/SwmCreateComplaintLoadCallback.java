/*
 * Receives the complaint categories for the creation screen and appends them, reversed, to
 * categoryList, which the category picker is later given. An unsuccessful status, a null body or
 * an empty body leaves the list unchanged. A network failure shows a toast, and the progress
 * dialog is dismissed either way.
 */
package app.city.listeners;

import android.content.Context;

import com.peltalia.gurugramsmartsolutions.activity.SWMCreateComplaintActivity;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SwmCreateComplaintLoadCallback implements Callback {
    public final SWMCreateComplaintActivity activity;

    public SwmCreateComplaintLoadCallback(SWMCreateComplaintActivity swMCreateComplaintActivity) {
        this.activity = swMCreateComplaintActivity;
    }

    @Override
    public final void onFailure(Call call, Throwable th) {
        ProgressDialogUtils.dismissDialog();
        Context context = activity;
        Utilities.showToast(context.getApplicationContext(), context.getString(R.string.some_thing_went_wrong));
    }

    @Override
    public final void onResponse(Call call, Response response) {
        ProgressDialogUtils.dismissDialog();
        if (!response.isSuccessful() || response.body() == null || ((List) response.body()).isEmpty()) {
            return;
        }
        Collections.reverse((List) response.body());
        // addAll keeps any entries already present, so a second successful load would place its
        // categories after the first set.
        activity.categoryList.addAll((List) response.body());
    }
}
