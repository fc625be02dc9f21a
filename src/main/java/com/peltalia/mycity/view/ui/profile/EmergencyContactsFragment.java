/*
 * Edits the user's emergency phone numbers inside ProfileAppActivity, which this fragment casts
 * its host to and copies jEmergencyContacts from. The list mEmergencyContacts is shared by
 * reference with ProfileEmergencyContactsAdapter, so adding, removing and editing rows change it
 * in place before the adapter is notified. The add button is hidden once five rows exist.
 * updateProfile sends the list back to the activity only when every entry passes the length check.
 */
package com.peltalia.mycity.view.ui.profile;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltalia.mycity.R;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.view.adapter.ProfileEmergencyContactsAdapter;

import java.util.ArrayList;
import java.util.List;

public class EmergencyContactsFragment extends Fragment {
    /**
     * Created anew in each onCreateView and afterwards only mutated in place, because the adapter
     * holds this same instance.
     */
    public List<String> mEmergencyContacts;
    private ProfileEmergencyContactsAdapter emergencyContactsAdapter;

    private RecyclerView mEmergencyContactsRv;
    private TextView mUpdateButton;
    private TextView mAddButton;

    /**
     * Static reference set only by newInstance. The adapter is given the current instance itself,
     * so an instance recreated by the system does not use whatever this last held.
     */
    public static EmergencyContactsFragment emergencyContactsFragment;
    /**
     * Captured in onCreate and later cast to ProfileAppActivity in setDataToFragment.
     */
    protected Activity activity;
    /**
     * The fragment argument representing the section number for a
     * fragment.
     */
    private static final String ARG_PARAM1 = "param1";
    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public EmergencyContactsFragment() {
    }

    /**
     * Stores sectionNumber under ARG_PARAM1 in the arguments bundle and records the new instance
     * in the static field.
     */
    public static EmergencyContactsFragment newInstance(int sectionNumber) {
        emergencyContactsFragment = new EmergencyContactsFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, sectionNumber);
        emergencyContactsFragment.setArguments(args);
        return emergencyContactsFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if it still points to this instance, so destroying an
        // older instance does not drop a newer one.
        if (emergencyContactsFragment == this) {
            emergencyContactsFragment = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_emergency_contacts, container, false);
        // The list must exist before the adapter is built, and the adapter must exist before
        // bindValuesToUI notifies it.
        mEmergencyContacts = new ArrayList<>();
        initViews(rootView);
        initUI();
        emergencyContactsAdapter = new ProfileEmergencyContactsAdapter(getActivity(), mEmergencyContacts, this);
        mEmergencyContactsRv.setAdapter(emergencyContactsAdapter);
        setDataToFragment();
        bindValuesToUI();
        return rootView;
    }

    /**
     * Lets the activity ask this fragment to reload, which rebinds the rows from
     * jEmergencyContacts.
     */
    private void setDataToFragment() {
        ((ProfileAppActivity) activity).setEmergencyContactsRefreshListener(new ProfileAppActivity.EmergencyContactsRefreshListener() {
            @Override
            public void onRefresh() {
                bindValuesToUI();
            }
        });
    }


    private void initViews(View view) {
        mEmergencyContactsRv = view.findViewById(R.id.emergency_contact_rv);
        mUpdateButton = view.findViewById(R.id.update_emergency_button);
        mAddButton = view.findViewById(R.id.add_emergency_button);
    }

    private void initUI() {
        mEmergencyContactsRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mUpdateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateProfile();
            }
        });
        mAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              addButtonClicked();
            }
        });
    }

    private void addButtonClicked()
    {
        addItem();
    }

    public void bindValuesToUI() {
        // Copying into the existing list instead of replacing it keeps the adapter pointing at the
        // current data. Rows added or edited but not yet saved are discarded.
        mEmergencyContacts.clear();
        mEmergencyContacts.addAll(((ProfileAppActivity) getActivity()).jEmergencyContacts);
        emergencyContactsAdapter.notifyDataSetChanged();
        checkForAddButton(mEmergencyContacts.size());
    }


    public void checkForAddButton(int size) {

        // Five or more rows hide the add button: with four contacts it stays visible, and adding a
        // fifth hides it.
        if(size>=5) {
            mAddButton.setVisibility(View.GONE);
        } else {
            mAddButton.setVisibility(View.VISIBLE);
        }
    }
    private boolean checkIfvalidMobileNumber(String number) {
        // Accepts only lengths 9 to 15 inclusive; for example, a 10-character number passes and an
        // 8-character one fails. The characters themselves are not checked.
        if(!TextUtils.isEmpty(number) && number.length()>=9 && number.length()<=15){
            return true;
        }
        return false;
    }

    /*
    For adding blank view on + click
    later to add emeregency contact or delte the view
     */
    public void addItem() {
       // Appends an empty row at the end, which fails validation in updateProfile until it is
       // filled in.
       mEmergencyContacts.add(mEmergencyContacts.size(),"");
       emergencyContactsAdapter.notifyDataSetChanged();
       checkForAddButton(mEmergencyContacts.size());
    }

    /*
    For removing blank view on - click
     */
    public void removeItem(int pos) {
        if(mEmergencyContacts != null && mEmergencyContacts.size()>0){
            // Removes the row at pos; a pos outside the list throws IndexOutOfBoundsException.
            mEmergencyContacts.remove(pos);
            emergencyContactsAdapter.notifyDataSetChanged();
            checkForAddButton(mEmergencyContacts.size());
        }
    }

    public void setText(int pos,String txt) {
        // Replaces the row's text in place without notifying the adapter.
        mEmergencyContacts.set(pos,txt);
    }

    public void updateProfile() {
         // Checks every row after trimming. The first empty or wrongly sized row shows a toast and
         // returns, so nothing is sent. An empty list goes straight to the activity.
         for (int i = 0; i < mEmergencyContacts.size(); i++) {
             
                if (mEmergencyContacts.get(i).trim() == null || mEmergencyContacts.get(i).trim().length() == 0 || !checkIfvalidMobileNumber(mEmergencyContacts.get(i).trim())) {
                    Utilities.showToast(getActivity(), getString(R.string.please_enter_valid_contact_details));
                    return;
          }
        }
        ((ProfileAppActivity) getActivity()).updateProfile(mEmergencyContacts);
    }
}
