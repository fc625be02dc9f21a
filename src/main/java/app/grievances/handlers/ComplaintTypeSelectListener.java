/*
 * Click handler for one event type row. It copies the item's id, name, code, type, description and
 * sub-type into an Attachments object, returns that object under the "item" extra with result code
 * 300, and closes the selection screen with its exit transition.
 */
package app.grievances.handlers;

import android.content.Intent;
import android.view.View;

import androidx.core.app.ActivityCompat;

import app.analytics.model.Attachments;
import app.eventtypes.EventType;

public final class ComplaintTypeSelectListener implements View.OnClickListener {
    public final ComplaintTypeAdapter adapter;
    public final EventType item;

    public ComplaintTypeSelectListener(ComplaintTypeAdapter adapter, EventType item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Attachments complaint = new Attachments();
        complaint.setId(item.getId());
        complaint.setName(item.getName());
        complaint.setInternalEventName(item.getCode());
        complaint.setDomain(item.getType());
        complaint.setDescription(item.getDescription());
        complaint.setEntityType(item.getSubType());
        Intent returnIntent = new Intent();
        returnIntent.putExtra("item", complaint);
        // The caller reads the choice by checking for result code 300, not RESULT_OK.
        adapter.activity.setResult(300, returnIntent);
        ActivityCompat.finishAfterTransition(adapter.activity);
    }
}
