/*
 * Opens the full-screen image viewer when a comment thumbnail is tapped. It copies the comment
 * adapter's items into a new ArrayList so the list can travel in the intent. It passes the tapped
 * position so that the viewer starts there, with the task history string as its title.
 */
package app.attachments;

import android.content.Intent;
import android.view.View;

import com.peltalia.grievances.activities.ImageFullScreenActivity;
import com.peltalia.mycity.commonresources.R;

import java.util.ArrayList;

public final class ImageClickListener implements View.OnClickListener {
    public final CommentMediaAdapter adapter;
    public final int position;

    public ImageClickListener(CommentMediaAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // open the full screen image viewer
        ArrayList mediaObj = new ArrayList<>();
        // The viewer shows every attachment of the comment, opened at the tapped one.
        mediaObj.addAll(adapter.items);
        Intent intent = new Intent(adapter.context, ImageFullScreenActivity.class);
        // REORDER_TO_FRONT brings an existing viewer forward instead of stacking another one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("issueName", adapter.context.getString(R.string.task_history));
        intent.putExtra("images", mediaObj);
        intent.putExtra("SELECTED_POSITION", position);
        intent.putExtra("show_other", true);
        adapter.context.startActivity(intent);
    }
}
