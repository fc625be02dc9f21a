/*
 * Shows a home-address form (location, landmark, pincode) inside ProfileAppActivity, fills it from
 * the host's jPhysicalHomeAddress and jGeoHomeAddress, and sends edits back through the host's
 * updateProfile. onCreateView binds the views, wires the click listeners, registers a
 * HomeAddressRefreshListener with the host, then fills the values. The listeners and setUIvalues
 * dereference the view fields, so initViews must come first. The latitude and longitude fields are
 * the shared state between the stored coordinates, the host's onLocation callback and the update
 * button that reads them. The static accessors take a fragment and expose its private fields and
 * checks to the anonymous listeners.
 */
package com.peltalia.mycity.view.ui.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.peltalia.mycity.R;
import com.peltalia.mycity.service.model.response.profile.GeoHomeAddress;
import com.peltalia.mycity.service.model.response.profile.PhysicalHomeAddress;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.view.ui.PinLocationAppActivity;

import java.util.ArrayList;

public class HomeAddressFragment extends Fragment {


    private EditText mLocationEdiText;
    private EditText mLandmarkEditText;
    private EditText mPincodeEdiTetxt;
    private TextView mUpdateButton;
    private ImageView mLocationImageView;
    private PhysicalHomeAddress mPhysicalHomeAddress;
    private GeoHomeAddress mGeoHomeAddress;


    protected Activity activity;
    private static final String ARG_PARAM1 = "param1";
    private double latitude;
    private double longitude;

    /**
     * Accepts only text with at least one non-whitespace character, so "   " fails because its
     * trimmed length is 0. TextUtils.isEmpty also treats null as empty. On failure the error is
     * shown on the location field.
     */
    private boolean checkIfproperlyFilledAddress(String address) {

        if (!TextUtils.isEmpty(address) && address.trim().length() > 0) {
            return true;
        } else {
            mLocationEdiText.setError("Please enter address");
            return false;
        }
    }

    /**
     * Same rule as the address check, but a failure marks the landmark field.
     */
    private boolean checkIfproperlyFilledLandmark(String landmark) {
        if (!TextUtils.isEmpty(landmark) && landmark.trim().length() > 0) {
            return true;
        } else {

            mLandmarkEditText.setError("Please enter landmark");
            return false;
        }
    }

    /**
     * Same rule again, but a failure marks the pincode field; digits and length are not checked.
     */
    private boolean checkIfproperlyFilledPincode(String pincode) {
        if (!TextUtils.isEmpty(pincode) && pincode.trim().length() > 0) {
            return true;
        } else {

            mPincodeEdiTetxt.setError("Please enter pincode");
            return false;
        }
    }


    private void initUI() {

        // The && chain short-circuits. When the device is offline, no field is checked and no
        // error appears. Otherwise the first empty field gets its error and the fields after it
        // are not checked that round.
        mUpdateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Utilities.isOnline(activity)
                        && isProperlyFilledAddress(HomeAddressFragment.this, getLocationEditText(HomeAddressFragment.this).getText().toString())
                        && isProperlyFilledLandmark(HomeAddressFragment.this, getLandmarkEditText(HomeAddressFragment.this).getText().toString()) &&
                        isProperlyFilledPincode(HomeAddressFragment.this, getPincodeEditText(HomeAddressFragment.this).getText().toString())) {


                    // These are the request-model classes, named like the response types imported
                    // above but in another package, so full names are used.
                    com.peltalia.mycity.service.model.request.profile.PhysicalHomeAddress physicalHomeAddress = new com.peltalia.mycity.service.model.request.profile.PhysicalHomeAddress();
                    physicalHomeAddress.setLocation(getLocationEditText(HomeAddressFragment.this).getText().toString());
                    physicalHomeAddress.setLandmark(getLandmarkEditText(HomeAddressFragment.this).getText().toString());
                    physicalHomeAddress.setPincode(getPincodeEditText(HomeAddressFragment.this).getText().toString());
                    com.peltalia.mycity.service.model.request.profile.GeoHomeAddress  geoHomeAddress=new com.peltalia.mycity.service.model.request.profile.GeoHomeAddress();
                    ArrayList<Double> coordinates=new ArrayList<>();
                    // GeoJSON order: longitude first, then latitude
                    coordinates.add(0,getLongitude(HomeAddressFragment.this));
                    // If neither stored coordinates nor an onLocation callback set them, both
                    // values are still the double default 0.0 when sent.
                    coordinates.add(1,getLatitude(HomeAddressFragment.this));
                    geoHomeAddress.setCoordinates(coordinates);
                    // Together with the two-element coordinates list, this forms a GeoJSON point.
                    geoHomeAddress.setType("Point");


                    ((ProfileAppActivity) activity).updateProfile(physicalHomeAddress,geoHomeAddress);
                }


            }
        });

        // Clears any earlier location error, then starts the pin picker through the host activity
        // with request code 3, so the result reaches the activity's onActivityResult rather than
        // this fragment.
        mLocationImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getLocationEditText(HomeAddressFragment.this).setError(null);
                Intent intent = new Intent(getActivity(), PinLocationAppActivity.class);
                getActivity().startActivityForResult(intent, 3);
            }
        });

    }

    private void initViews(View rootView) {

        mLocationEdiText = rootView.findViewById(R.id.location_edit_text);
        mLandmarkEditText = rootView.findViewById(R.id.landmark_edit_text);
        mPincodeEdiTetxt = rootView.findViewById(R.id.pincode_edit_text);
        mUpdateButton = rootView.findViewById(R.id.update_address_button);
        mLocationImageView = rootView.findViewById(R.id.location_pin);
        // The location field starts read-only. setUIvalues and onLocation re-enable it only when
        // they have no address text to put in it.
        mLocationEdiText.setEnabled(false);

    }

    public HomeAddressFragment() {

    }

    /**
     * Stores param1 in the arguments bundle under "param1"; no code in this class reads it back.
     */
    public static HomeAddressFragment newInstance(int param1) {
        HomeAddressFragment fragment = new HomeAddressFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * onLocation overwrites the coordinates, then handles pincode and address the same way:
     * non-empty text is written and the field locked, empty text leaves the old text but unlocks
     * the field. Landmark is never touched. onRefresh re-reads the host's data through
     * setUIvalues.
     */
    private void setDataToFragment() {
        ((ProfileAppActivity) activity).setHomeAddressRefreshListener(new ProfileAppActivity.HomeAddressRefreshListener() {
            @Override
            public void onLocation(double latitude, double longitude, String address, String pincode) {
                HomeAddressFragment.this.latitude = latitude;
                HomeAddressFragment.this.longitude = longitude;
                // For example, a pin that returns an address but an empty pincode locks the
                // location field and leaves the pincode field editable for manual entry.
                if (!TextUtils.isEmpty(pincode)) {
                    getPincodeEditText(HomeAddressFragment.this).setEnabled(false);
                    getPincodeEditText(HomeAddressFragment.this).setText(pincode);

                } else
                    getPincodeEditText(HomeAddressFragment.this).setEnabled(true);
                if (!TextUtils.isEmpty(address)) {
                    getLocationEditText(HomeAddressFragment.this).setEnabled(false);
                    getLocationEditText(HomeAddressFragment.this).setText(address);

                } else
                    getLocationEditText(HomeAddressFragment.this).setEnabled(true);

            }

            @Override
            public void onRefresh() {
                refreshUIValues(HomeAddressFragment.this);
            }
        });
    }

    /**
     * Does nothing while the host's jPhysicalHomeAddress is null. Index 1 is read as latitude and
     * index 0 as longitude. Both must be non-null and nonzero to be adopted, so [77.5, 0.0] is
     * ignored and the previous coordinates stay.
     */
    private void setUIvalues() {
        if (((ProfileAppActivity) activity).jPhysicalHomeAddress != null) {

            mPhysicalHomeAddress = ((ProfileAppActivity) activity).jPhysicalHomeAddress;
            mGeoHomeAddress = ((ProfileAppActivity) activity).jGeoHomeAddress;
            if (mGeoHomeAddress != null && mGeoHomeAddress.getCoordinates() != null) {
                if (mGeoHomeAddress.getCoordinates().get(1) != null && mGeoHomeAddress.getCoordinates().get(1)!=0) {
                    if (mGeoHomeAddress.getCoordinates().get(0) != null && mGeoHomeAddress.getCoordinates().get(0)!=0) {
                        latitude = mGeoHomeAddress.getCoordinates().get(1);
                        longitude = mGeoHomeAddress.getCoordinates().get(0);
                    }
                }
            }


            // A stored location is written with the cursor moved to its end and the field locked.
            // Landmark is filled but never locked; pincode follows the same lock rule as location.
            if (mPhysicalHomeAddress.getLocation() != null && mPhysicalHomeAddress.getLocation().length() > 0) {

                mLocationEdiText.setText("" + mPhysicalHomeAddress.getLocation());
                mLocationEdiText.setSelection(mPhysicalHomeAddress.getLocation().length());
                mLocationEdiText.setEnabled(false);
            } else
                mLocationEdiText.setEnabled(true);
            if (mPhysicalHomeAddress.getLandmark() != null && mPhysicalHomeAddress.getLandmark().length() > 0) {
                mLandmarkEditText.setText("" + mPhysicalHomeAddress.getLandmark());
            }
            if (mPhysicalHomeAddress.getPincode() != null && mPhysicalHomeAddress.getPincode().length() > 0) {
                mPincodeEdiTetxt.setText("" + mPhysicalHomeAddress.getPincode());
                mPincodeEdiTetxt.setEnabled(false);
            } else
                mPincodeEdiTetxt.setEnabled(true);


        }
    }


    /**
     * activity is set here only when the host is a ProfileAppActivity. Every listener in this
     * class casts it to that type anyway.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ProfileAppActivity) {
            this.activity = (ProfileAppActivity) context;
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces whatever onAttach stored with the fragment's current activity, whatever its
        // type.
        activity = getActivity();
    }

    /**
     * Runs on every view creation, so the host's listener is re-registered and the fields refilled
     * each time the view is rebuilt.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_home_address, container, false);
        initViews(rootView);
        initUI();
        setDataToFragment();
        setUIvalues();

        return rootView;
    }

    public static boolean isProperlyFilledAddress(HomeAddressFragment homeAddressFragment, String toString) {
        return homeAddressFragment.checkIfproperlyFilledAddress(toString);
    }

    public static EditText getLocationEditText(HomeAddressFragment homeAddressFragment) {
        return homeAddressFragment.mLocationEdiText;
    }

    public static boolean isProperlyFilledLandmark(HomeAddressFragment homeAddressFragment, String toString) {
        return homeAddressFragment.checkIfproperlyFilledLandmark(toString);
    }

    public static EditText getLandmarkEditText(HomeAddressFragment homeAddressFragment) {
        return homeAddressFragment.mLandmarkEditText;
    }

    public static boolean isProperlyFilledPincode(HomeAddressFragment homeAddressFragment, String toString) {
        return homeAddressFragment.checkIfproperlyFilledPincode(toString);
    }

    public static EditText getPincodeEditText(HomeAddressFragment homeAddressFragment) {
        return homeAddressFragment.mPincodeEdiTetxt;
    }

    public static double getLatitude(HomeAddressFragment homeAddressFragment) {
        return homeAddressFragment.latitude;
    }

    public static double getLongitude(HomeAddressFragment homeAddressFragment) {
        return homeAddressFragment.longitude;
    }

    /**
     * Lets the refresh listener re-run setUIvalues on a given fragment.
     */
    public static void refreshUIValues(HomeAddressFragment homeAddressFragment) {
        homeAddressFragment.setUIvalues();
    }
}
