/*
 * Collects a name, phone number, email and an optional camera photo, then hands a
 * SignupUserRequest to VerifyOTPActivity. Submitting, by the button or the Done action on the
 * email field, runs generateSignUpData and then validateSignupFields, which checks fields in a
 * fixed order and stops at the first failure with a toast. When takePicture has left a photo file
 * in mFileTemp, sendImageAttachment uploads it first and its success callback builds the request;
 * otherwise createSignupPayload is called directly. mFileTemp is shared by takePicture,
 * handleImage and validation, while phone and imageUrl are fields so the asynchronous upload
 * callback can read them.
 */
package com.peltalia.mycity.signup.view.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.hamza.slidingsquaresloaderview.SlidingSquareLoaderView;
import com.peltalia.customviews.PeltaliaButton;
import com.peltalia.customviews.PeltaliaEditText;
import com.peltalia.customviews.PeltaliaTextView;
import com.peltalia.mycity.signup.R;
import com.peltalia.mycity.signup.service.usermanagement.request.SignupUserRequest;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.utils.helper.AppPreferences;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import uploader.ImageUploader;
import app.callback.ImagePickerListener;
import app.upload.UploadResult;

public class SignupActivity  extends BaseSignupModuleActivity {
    private static final int PERMISSION_LOCATION_REQUEST_CODE = 211;

    /**
     * Target file for the camera; it is null until takePicture runs. Whether it exists on disk
     * decides both the preview and whether an upload happens.
     */
    private File mFileTemp;
    /**
     * Longest side, in pixels, that getThumbnail aims for when downsampling the preview.
     */
    private static final int THUMBNAIL_SIZE = 120;
    private PeltaliaButton btnSignup;
    private PeltaliaEditText etEmail, etName, etPhone;
    private TextView tvSignin;
    private PeltaliaTextView tvUserCountry;
    private SlidingSquareLoaderView slidingSuareView;
    /**
     * Download URL set by a successful upload; null before that.
     */
    public String imageUrl;
    /**
     * Refreshed on every submit, so the upload callback sends the number as it was when the form
     * was submitted.
     */
    private String phone;
    private ImageView mProfileImageView;

    private Uri imageUri;
    Uri mImageCaptureUri = null;

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views must be looked up before initUI and submit attach listeners to them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        initViews();
        initUI();
        submit();
    }


    private void initViews() {

        tvUserCountry = findViewById(R.id.tvUserCountry);
        btnSignup = findViewById(R.id.buttonSignUp);
        etEmail = findViewById(R.id.editTextEmail);
        etName = findViewById(R.id.editTextName);
        etPhone = findViewById(R.id.editTextPhone);
        mProfileImageView = findViewById(R.id.profile_image);
        tvSignin = findViewById(R.id.tvSignIn);

        slidingSuareView = findViewById(R.id.sliding_view);
        slidingSuareView.setDuration(200);
        slidingSuareView.setDelay(15);
        int loaderColor=Color.parseColor("#80000000");
        slidingSuareView.setColor(loaderColor);
    }


    private void initUI() {

        tvUserCountry.setText("+91");
        // Reads whatever the layout holds at start; generateSignUpData overwrites it on submit.
        phone = etPhone.getText().toString();

        // The default_user resource ID as the tag marks that no photo has been taken; handleImage
        // replaces it with the thumbnail bitmap.
        mProfileImageView.setTag(R.mipmap.default_user);
        btnSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generateSignUpData();
            }
        });
        mProfileImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard before the camera app opens.
                InputMethodManager inputMethodManager=(InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                takePicture();
            }
        });
        tvSignin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing returns to the activity beneath, for example a LoginActivity that
                // opened this screen without finishing itself.
                finish();
            }
        });
    }



    private void submit() {
        etEmail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done on the email field, the last input, submits the form the same way the
                // button does.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    generateSignUpData();
                    return true;
                }
                return false;
            }
        });
    }

    @SuppressLint("MissingSuperCall")
        @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Only code 103, the one takePicture uses, is handled. resultCode is not checked, so
        // whether a photo was taken is judged only by whether mFileTemp exists.
        switch (requestCode) {
            case 103:
                handleImage();
                break;
            default:
                break;
        }
    }


    private void handleImage(){
        try {
            // If no capture has happened, mFileTemp is null and the outer catch absorbs the
            // exception, leaving the view unchanged.
            if (mFileTemp.exists() ) {
                try {
                    imageUri = Uri.fromFile(mFileTemp);
                    Bitmap mThumbnail=getThumbnail(imageUri);
                    mProfileImageView.setImageBitmap(mThumbnail);
                    // The bitmap becomes the tag in place of the default resource ID; if
                    // getThumbnail returned null, both the image and the tag become null.
                    mProfileImageView.setTag(mThumbnail);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    public Bitmap getThumbnail(Uri uri) throws FileNotFoundException, IOException {
        InputStream input = this.getContentResolver().openInputStream(uri);

        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
        // The first pass reads only the dimensions and allocates no pixels. The stream is then
        // closed and reopened because this decode consumes it.
        onlyBoundsOptions.inJustDecodeBounds = true;
        onlyBoundsOptions.inDither = true;//optional
        onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
        BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
        input.close();
        // Dimensions of -1 mean the data could not be decoded as an image, so no thumbnail is
        // returned.
        if ((onlyBoundsOptions.outWidth == -1) || (onlyBoundsOptions.outHeight == -1))
            return null;

        int originalSize = (onlyBoundsOptions.outHeight > onlyBoundsOptions.outWidth) ?
                onlyBoundsOptions.outHeight : onlyBoundsOptions.outWidth;

        // originalSize / THUMBNAIL_SIZE is integer division. A 3000x4000 photo gives 4000 / 120 =
        // 33, which getPowerOfTwoForSampleRatio rounds down to 32, so the decoded bitmap is about
        // 94x125. Images whose longest side is 120 or less keep ratio 1.0.
        double ratio = (originalSize > THUMBNAIL_SIZE) ? (originalSize / THUMBNAIL_SIZE) : 1.0;

        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inSampleSize = getPowerOfTwoForSampleRatio(ratio);
        bitmapOptions.inDither = true; //optional
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        input = this.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
        input.close();
        return bitmap;
    }

    private static int getPowerOfTwoForSampleRatio(double ratio){
        // Floors the ratio and keeps only its highest set bit, rounding down to a power of two for
        // inSampleSize: 33.0 gives 32 and 5.0 gives 4. A floor of 0 gives 1, which means no
        // downsampling.
        int k = Integer.highestOneBit((int)Math.floor(ratio));
        if(k==0) return 1;
        else return k;
    }

    private void generateSignUpData() {
        Utilities.hideSoftKeyboard(this, etEmail);
        String name = etName.getText().toString();
        // Stores the number in the field as well, where the upload callback reads it.
        phone = etPhone.getText().toString();
        String email = etEmail.getText().toString();
        // imageUrl is null here unless an earlier upload succeeded.
        validateSignupFields(name, phone, email, imageUrl);
    }

    private void validateSignupFields(String name, String phone, String email, String imageUrl) {
        // Fields are checked in the order name, phone, email. Lengths use the untrimmed text and
        // are inclusive: name 2 to 25 characters, phone 9 to 15.
        if (TextUtils.isEmpty(name)) {
            Utilities.showToast(this, getString(com.peltalia.mycity.commonresources.R.string.enter_name));
        } else {
            if (!(name.length() >= 2) || !(name.length() <= 25)) {
                Utilities.showToast(this, getString(com.peltalia.mycity.commonresources.R.string.enter_valid_name));
            } else {
                if (TextUtils.isEmpty(phone)) {
                    Utilities.showToast(this, getString(com.peltalia.mycity.commonresources.R.string.enter_phone_number));
                } else {
                    if (!(phone.length() >= 9) || !(phone.length() <= 15)) {
                        Utilities.showToast(this, getString(com.peltalia.mycity.commonresources.R.string.enter_phone_valid_number));
                    } else {
                        if (TextUtils.isEmpty(email)) {
                            Utilities.showToast(this, getString(com.peltalia.mycity.commonresources.R.string.enter_email_id));
                        } else {
                            // A whitespace-only email passes isEmpty but fails this check. It goes
                            // to the else branch, which skips the email pattern and the online
                            // check, and createSignupPayload then substitutes a generated address.
                            if (email.trim().length() > 0) {
                                if (!isValidEmail(email)) {
                                    Utilities.showToast(this, getString(com.peltalia.mycity.commonresources.R.string.enter_valid_email));
                                } else {
                                    if(Utilities.isOnline(this)) {
                                        // A captured photo file is uploaded first, and the request
                                        // is then built in the upload's success callback rather
                                        // than here.
                                        if (mFileTemp != null && mFileTemp.exists()) {
                                            sendImageAttachment(mFileTemp);
                                        } else {
                                            createSignupPayload(name, phone, email, imageUrl);
                                        }
                                    }
                                }
                            } else {
                                if (mFileTemp != null && mFileTemp.exists()) {
                                    sendImageAttachment(mFileTemp);
                                } else {
                                    createSignupPayload(name, phone, email, imageUrl);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private void createSignupPayload(String name, String number, String email, String imageUrl) {
        SignupUserRequest signupUserRequest = new SignupUserRequest();
        signupUserRequest.setFirstname(name);
        // Both the first and last name receive the full entered name.
        signupUserRequest.setLastname(name);
        signupUserRequest.setApplicationId("CITIZEN");
        if(!TextUtils.isEmpty(email.trim()))
            signupUserRequest.setEmail(email);
        else
            signupUserRequest.setEmail("+91" + number + "@metro.example");
        // Unlike the login request, the mobile here is always the plain +91 number.
        signupUserRequest.setMobile("+91" + number);
        AppPreferences mAppPreferences=getAppPreferences();
        // Saved to the same preference that LoginActivity reads when prefilling its phone field.
        mAppPreferences.setPhoneNum(this , "+91"+number);
        // When offline the phone number is still saved, but the OTP screen does not open.
        if(Utilities.isOnline(this)) {
            navigateToOTPScreen(signupUserRequest);
        }
    }

    private static final boolean isValidEmail(CharSequence target) {
        // The whole string must match Android's EMAIL_ADDRESS pattern, not just contain an
        // address.
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    private void sendImageAttachment(File imageFile) {
        // Offline, nothing runs: no loader, no upload and no message from this method.
        if (Utilities.isOnline(this)) {
            slidingSuareView.playAnimation();
            slidingSuareView.setVisibility(View.VISIBLE);
            ImageUploader mImageUploader = new ImageUploader(this);
            // The stored token is sent as a Bearer authorization value along with the file path.
            mImageUploader.upload(imageFile.getPath(), "Bearer " + getAppPreferences().getToken(getApplicationContext()), new ImagePickerListener() {
                @Override
                public void onSuccess(UploadResult imageUri) {
                    slidingSuareView.stopAnimation();
                    slidingSuareView.setVisibility(View.GONE);
                    imageUrl = imageUri.getDownloadUrl();
                    // Name and email are read from the fields again when the upload finishes,
                    // while phone is the value stored at submit.
                    createSignupPayload(etName.getText().toString(), phone, etEmail.getText().toString(), imageUrl);
                }

                @Override
                public void onFailure(String error) {
                    slidingSuareView.stopAnimation();
                    slidingSuareView.setVisibility(View.GONE);
                    // On failure no request is built; submitting again re-uploads, since mFileTemp
                    // still exists.
                    Utilities.showToast(SignupActivity.this, error);
                }
            });
        }
    }

    private void navigateToOTPScreen(final SignupUserRequest loginRequestPayload) {
        Intent otpIntent = new Intent(this, VerifyOTPActivity.class);
        // The request object travels as an intent extra, so SignupUserRequest must be Parcelable
        // or Serializable for putExtra to accept it.
        otpIntent.putExtra("signupobject", loginRequestPayload);
        otpIntent.putExtra("fromsignup", true);
        otpIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        otpIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // This screen is not finished, so it stays beneath the OTP screen.
        startActivity(otpIntent);
    }

    private void navigateToTermsScreen(final SignupUserRequest loginRequestPayload) {
        // Sends the same request extra to TermsActivity, with the reorder flag.
        Intent termsIntent = new Intent(this, TermsActivity.class);
        termsIntent.putExtra("signupobject", loginRequestPayload);
        termsIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(termsIntent);
    }


    /**
     * Each capture gets a timestamped file name. With external storage mounted, the file goes
     * under /FieldResponder/user/profile; otherwise it goes in the app files dir. mImageCaptureUri
     * always points at the new file.
     */
    private void takePicture(){
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        try {
            String state = Environment.getExternalStorageState();
            String fileName = Long.toString(System.currentTimeMillis()) + ".png";
            if(Environment.MEDIA_MOUNTED.equals(state)) {
                File dir=new File(Environment.getExternalStorageDirectory() + "/FieldResponder/user/profile");
                if(!dir.exists()) {
                    dir.mkdirs();
                }
                mFileTemp = new File(dir.getAbsolutePath(), fileName);
            } else {
                mFileTemp = new File(getFilesDir(), fileName);
                mImageCaptureUri = Uri.fromFile(mFileTemp);
            }

            if(Environment.MEDIA_MOUNTED.equals(state)) {
                // With mounted storage, the URI comes from a FileProvider whose authority is the
                // package name plus ".provider"; that authority must match a provider the app
                // declares.
                mImageCaptureUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", mFileTemp);
            }

            // EXTRA_OUTPUT makes the camera write the full image to that URI, which is the file
            // handleImage later checks.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
            intent.putExtra("return-data", true);
            startActivityForResult(intent, 103);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

}
