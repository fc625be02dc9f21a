/*
 * Shows one movement-pass request passed in through the launching intent, and lets an approved
 * pass be saved as a PDF. onCreate binds the views, then initview fills them from the request,
 * maps the server status to a label, and renders a QR code of ticket, name, status and phone into
 * bmp. That bitmap is written as a PNG under external storage and uploaded, and the upload's
 * returned URL is stored in qrFilePath. The download button checks storage permissions, then
 * either repeats the write-and-upload while qrFilePath has no "http", or builds an HTML pass that
 * embeds that URL, converts it to a PDF file and opens it in a viewer after a fixed delay.
 */
package com.peltalia.mycity.gurugramcomplaints.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.print.PdfConverter;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.peltalia.customviews.PeltaliaLetterSpacingSpanTextView;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.gurugramcomplaints.service.response.GetComplaintsRaisedByUserResponse;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;

import java.io.File;
import java.io.FileOutputStream;

import uploader.ImageUploader;
import app.callback.ImagePickerListener;
import app.upload.UploadResult;

/**
 * Screen state lives in instance fields filled by initUI and initview; initUI must bind the view
 * fields before initview or generatePDF read them.
 */
public class MomentPassComplaintDetailsActivity extends BaseGurugramComplaintsActivity {

    /**
     * The two validity rows start hidden and are revealed only for approved statuses; llStatus is
     * bound but not otherwise used in this class.
     */
    public LinearLayout llStatus, llValidFrom, llValidTo;
    public ImageView ivProfile;
    public TextView tvAddress, tvVehicleNumber, tvStatus, tvPurpose, tvValidFrom, tvValidTo, tvName, tvMobile, tvTicket, tvHelpLine;
    /**
     * The request being shown, read from the "data" extra; it stays null when that extra is
     * absent, and then initview leaves the fields unfilled and no QR is made. Its image is
     * replaced by the first comma-separated URL.
     */
    private GetComplaintsRaisedByUserResponse item;
    private PeltaliaLetterSpacingSpanTextView mTitleTV;
    private LinearLayout llReason;
    private TextView tvNote;
    private TextView tvReason;
    private ImageView ivQR;
    /**
     * QR bitmap made by generateQRCode; createFileOfBarCode logs an error and writes nothing while
     * it is null.
     */
    private Bitmap bmp;
    private TextView btDownload;
    /**
     * Download URL of the uploaded QR image. It starts empty, so a first download tap uploads;
     * only once an upload has returned a URL containing "http" does a tap build the PDF, which
     * uses this value as the QR image source.
     */
    private String qrFilePath = "";
    /**
     * Value of the "title" extra, used in the screen title and the PDF heading; null when the
     * extra is absent, and the concatenation in generatePDF then makes the heading start with
     * "NULL ".
     */
    private String titleKey;

    /**
     * Writes bmp as QR_MP<ticket>.png in a hidden folder on external storage and hands the file to
     * sendImageAttachment for upload; for ticket 123 the file is QR_MP123.png. Any write error is
     * printed and the method returns without uploading. It needs storage access, which only the
     * download path checks beforehand.
     */
    private void createFileOfBarCode() {

            String ticketNumber = "QR_MP" + item.getTicketNo() + ".png";
            String dirPath = Environment.getExternalStorageDirectory() + "/.mycity/city.example/P_QR/";
            File file = new File(dirPath);
            // mkdirs creates every missing parent folder; its result is not checked, so a failure
            // only shows up when opening the stream below throws.
            if (!file.exists()) {
                file.mkdirs();
            }
            File QR = new File(file, ticketNumber);
            File ImageFile = QR;
            if (ImageFile.exists()) {
            }
            if (bmp != null) {
                try {
                    FileOutputStream out = new FileOutputStream(QR);
                    // PNG is lossless, so the quality value 90 does not change the output.
                    this.bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
                    // The stream is closed before the upload starts so the file on disk is
                    // complete when the uploader reads it by path.
                    out.close();
                    // The upload reports back through callbacks; this method returns as soon as it
                    // has been started.
                    sendImageAttachment(QR);
                    return;

                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            // Reached only when bmp is null.
            Logger.error("BaseActivity", "savePicture image parsing error");

    }


    /**
     * Shows a progress dialog, builds a one-page pass in HTML and passes it to createPDF; the
     * dialog stays up until openPDF's delayed task or createPDF's error path dismisses it. Text
     * values go through escapeHtml, while the two dates are inserted as Utilities formats them.
     * Values come from item, the stored mobile number and the on-screen vehicle, status and reason
     * views, so initview must have run first.
     */
    private void generatePDF() {
        ProgressDialogUtils.showDialog(this, getResources().getColor(R.color.white), getResources().getColor(R.color.colorPrimaryDark));
        // Valid To uses the same offset of 4 from the creation value as tvValidTo, so screen and
        // PDF agree. The QR image source is qrFilePath, the uploaded URL, and the background is
        // also given by URL, so neither image is embedded in the HTML itself.
        String html =  "<!DOCTYPE html>\n" +
                "<html>\n" +
                "\t<head>\n" +
                "\t\t<style>\n" +
                ".container {\n" +
                "  position: relative;\n" +
                "  text-align: center;\n" +
                "  color: black;\n" +
                "}\n" +
                "\n" +
                ".centered {\n" +
                "  position: absolute;\n" +
                "  top: 50%;\n" +
                "  left: 50%;\n" +
                "  transform: translate(-50%, -50%);\n" +
                "}\n" +
                "p.ex1 {\n" +
                "  border: 1px solid white; \n" +
                "  padding-left: 10px;\n" +
                "    text-align: center;\n" +
                "\n" +
                "}\n" +
                "</style>\n" +
                "\t\t<center>\n" +
                "\t\t\t<h3>" + escapeHtml((titleKey+" ").toUpperCase()) + "GURUGRAM</h3>\n" +
                "\t\t</center>\n" +
                "\t</head>\n" +
                "<div style=\"background-image: linear-gradient(rgba(255,255,255,0.9), rgba(255,255,255,0.9)), url('https://portal.example/t/city.example/ee/1.0.0/containers/data/download/logo_bg_city.example_1585235071984.jpg'); align : center; " +
                "  background-repeat: no-repeat;background-position: center;  background-size: 300px 320px;\">" +
                "" +
                "\t<body>\n" +
                "\t\t<div  align=\"center\">\n" +
                "\t\t\t<img src=\"" + escapeHtml(item.getImage()) + "\" align=\"center\" style=\"float:center;width:100px;height:100px;\">\n" +
                "\t\t\t</div>\n" +
                "         <div style=\"text-align: center\">\n" +
                "            <table style=\"width: 100%;\n" +
                "               text-align: left;\n" +
                "               margin-left: 20%; margin-right: 20%;\">\n" +
                "               <tbody>\n" +
                "                  <tr>\n" +
                "                     <td style=\"height: 50px;width:50%;vertical-align: bottom;\">Pass Number</td>\n" +
                "                     <td style=\"height: 50px;width:50%;vertical-align: bottom;font-weight: bold;\">" + escapeHtml(item.getTicketNo()) + "</td>\n" +
                "                  </tr>\n" +
                "                  <tr>\n" +
                "                  <tr>\n" +
                "                     <td style=\"height: 50px;width:50%;\n" +
                "                        vertical-align: bottom;\">Valid From</td>\n" +
                "                     <td style=\"height: 50px;\n" +
                "                        vertical-align:bottom;width:50%;font-weight: bold;\">" + Utilities.getFormattedDate(item.getCreated()) + "</td>\n" +
                "                  </tr>\n" +
                "                  <tr>\n" +
                "                     <td style=\"height: 50px;width:50%;vertical-align: bottom;\">Valid To</td>\n" +
                "                     <td style=\"height: 50px;width:50%;vertical-align: bottom;font-weight: bold;\">" + Utilities.getFormattedDateAfterAdding(item.getCreated(), 4) + "</td>\n" +
                "                  </tr>\n" +
                "                  <tr>\n" +
                "                     <td style=\"height: 50px;width:50%;vertical-align: bottom;\">Name</td>\n" +
                "                     <td style=\"height: 50px;width:50%;vertical-align: bottom;font-weight: bold;\">" + escapeHtml(item.getUserName()) + "</td>\n" +
                "                  </tr>\n" +
                "                  <tr>\n" +
                "                     <td style=\"height: 50px;width:50%;vertical-align: bottom;\">Address</td>\n" +
                "                     <td style=\"height: 50px;width:50%;vertical-align: bottom;font-weight: bold;\">" + escapeHtml(item.getLocation()) + "</td>\n" +
                "                  </tr>\n" +
                "                  <tr>\n" +
                "                     <td style=\"height: 50px;width:50%;vertical-align: bottom;\">Mobile</td>\n" +
                "                     <td style=\"height: 50px;width:50%;vertical-align: bottom;font-weight: bold;\">" + escapeHtml(getAppPreferences().getUDMobileNumber(getApplicationContext())) + "</td>\n" +
                "                  </tr>\n" +
                "                  <tr>\n" +
                "                     <td style=\"height: 50px;width:50%;vertical-align: bottom;\">Purpose of movement</td>\n" +
                "                     <td style=\"height: 50px;width:50%;vertical-align: bottom;font-weight: bold;\">" + escapeHtml(item.getGrivSubCate()) + "</td>\n" +
                "                  </tr>\n" +
                "                  <tr>\n" +
                "                     <td style=\"height: 50px;width:50%;vertical-align: bottom;\">Vehicle No.</td>\n" +
                "                     <td style=\"height: 50px;width:50%;vertical-align: bottom;font-weight: bold;\">" + escapeHtml(tvVehicleNumber.getText().toString()) + "</td>\n" +
                "                  </tr>\n" +
                "                  <tr>\n" +
                "                     <td style=\"height: 50px;width:50%;vertical-align: bottom;\">Status</td>\n" +
                "                     <td style=\"height: 50px;vertical-align: bottom;font-weight: bold;\">" + escapeHtml(tvStatus.getText().toString()) + "</td>\n" +
                "                  </tr>\n" +
                "                  <tr>\n" +
                "                     <td style=\"height: 50px;width:50%;vertical-align: bottom;\">Reason</td>\n" +
                "                     <td style=\"height: 50px;width:50%;vertical-align: bottom;font-weight: bold;\">" + escapeHtml(tvReason.getText().toString()) + "</td>\n" +
                "                  </tr>\n" +
                "                  <tr>\n" +
                "                     <td></td>\n" +
                "                     <td></td>\n" +
                "                  </tr>\n" +
                "               </tbody>\n" +
                "            </table>\n" +
                "         </div>\n" +
                "\t\t\t<table style=\"margin-left:15%\">\n" +
                "\t\t\t\t<tr>\n" +
                "\t\t\t\t\t<td>\n" +
                "\t\t\t\t\t\t<div class=\"container\">\n" +
                "\t\t\t\t\t\t\t<img src=\"" + escapeHtml(qrFilePath) + "\" hspace=\"20\" vspace=\"20\" align=\"center\"  style=\"float:center;width:150px;height:150px; margin-left:100px\"\">\n" +
                "\t\t\t\t\t\t\t\t<div class=\"centered\"> </div>\n" +
                "\t\t\t\t\t\t\t</div>\n" +
                "\t\t\t\t\t\t</td>\n" +
                "\t\t\t\t\t\t<td>\n" +
                "\t\t\t\t\t\t\t<div >\n" +
                "\t\t\t\t\t\t\t\t<p class=\"ex1\">\n" +
                "                                    '/Sd\n" +
                "\t\t\t\t\t\t\t\t\t<br />\n" +
                "\t\t\t\t\t\t\t\t\t<br />\n" +
                "                                    By Order of District Magistrate\n" +
                "\t\t\t\t\t\t\t\t\t<br />\n" +
                "\t\t\t\t\t\t\t\t\t<br />\n" +
                "                                    Help Line No. \n" +
                "\t\t\t\t\t\t\t\t\t<span class=\"text-danger\">\n" +
                "\t\t\t\t\t\t\t\t\t\t<u>1950</u>\n" +
                "\t\t\t\t\t\t\t\t\t</span>\n" +
                "\t\t\t\t\t\t\t\t</p>\n" +
                "\t\t\t\t\t\t\t</div>\n" +
                "\t\t\t\t\t\t</td>\n" +
                "\t\t\t\t\t</tr>\n" +
                "\t\t\t\t</table>\n" +
                "\t\t\t\t<div ></div>\n" +
                "\t\t\t\t<div style=\"text-align: right\">\n" +
                "Note: New pass request can be raised before 24hrs of expiry of the pass.\n" +
                "\t\t\t\t\t\t\t\t\t<br />\n" +
                "                            </div>\n" +
                "\t\t\t\t<div style=\"text-align: right\">\n" +
                "(This is computer generated movement pass and does not require any signature)\n" +
                "                            </div>\n" +
                "\t\t\t</body>\n" +
                "\t\t</html>";
        // Conversion, file naming and opening all happen in createPDF.
        createPDF(html);
    }

    /**
     * String.valueOf turns null into the text "null" instead of throwing, then htmlEncode replaces
     * characters such as <, >, & and quotes with entities, so a name like A&B shows as A&B rather
     * than breaking the markup.
     */
    private static String escapeHtml(Object value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }


    /**
     * Writes the PDF as MovementPass_<ticket>.pdf in its own folder on external storage, for
     * example MovementPass_123.pdf, using one shared converter, then opens it through getPDFPath.
     * An exception dismisses the dialog that generatePDF showed and logs the error; on success the
     * dialog is left for openPDF to dismiss.
     */
    public void createPDF(String html) {
        try {
            String ticketNumber = "MovementPass_" + item.getTicketNo() + ".pdf";
            String dirPath = Environment.getExternalStorageDirectory() + "/.mycity/city.example/PDF_MP/";
            File file = new File(dirPath);
            if (!file.exists()) {
                file.mkdirs();
            }
            File pdf = new File(file, ticketNumber);
            // shared converter instance, created on first use
            PdfConverter converter;
            // Lazy creation under a lock on the class means two concurrent callers cannot each
            // create a converter.
            synchronized (PdfConverter.class) {
                if (PdfConverter.instance == null) {
                    PdfConverter.instance = new PdfConverter();
                }
                converter = PdfConverter.instance;
            }
            // Output goes straight to the pdf file; the viewer is launched only after openPDF's
            // delay.
            converter.convert(this, html, pdf);

            getPDFPath(pdf);
        } catch (Exception e) {
            ProgressDialogUtils.dismissDialog();
            Logger.logException(e);
        }
    }

    /**
     * Chooses how the file is exposed to the viewer: a plain file Uri below API 21, otherwise a
     * content Uri from the FileProvider registered under <package>.provider. That provider must
     * list the PDF folder among its paths, or getUriForFile throws and the error ends in
     * createPDF's catch.
     */
    private void getPDFPath(File pdf) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            openPDF(Uri.fromFile(pdf), pdf);

        } else {
            Uri path = FileProvider.getUriForFile(this, getPackageName() + ".provider", pdf);
            openPDF(path, pdf);
        }
    }

    /**
     * Encodes message as a 512 by 512 QR matrix, paints it pixel by pixel into bmp with set cells
     * black and others white, shows it in ivQR and at once writes and uploads it through
     * createFileOfBarCode. RGB_565 has no alpha channel, which a two-colour image does not need.
     * Encoding errors are logged and leave bmp as it was.
     */
    private void generateQRCode(String message) {
        try {
            BitMatrix bitMatrix = new QRCodeWriter().encode(message, BarcodeFormat.QR_CODE, 512, 512);
            int w = bitMatrix.getWidth();
            int h = bitMatrix.getHeight();
            bmp = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
            // BitMatrix.get takes x before y, the same order as setPixel.
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    boolean set = bitMatrix.get(x, y);
                    bmp.setPixel(x, y, set ? Color.BLACK : Color.WHITE);
                }
            }
            ivQR.setImageBitmap(bmp);
            // This runs on every screen creation, so opening the details writes and uploads the QR
            // file even before any download tap.
            createFileOfBarCode();
        } catch (WriterException we) {
            Logger.logException(we);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }


    /**
     * Binds every view field from the layout; it must run after setContentView and before
     * initview, which writes to these fields. The download button goes through
     * checkStoragePermission rather than straight to the PDF.
     */
    private void initUI() {
        tvNote = (TextView) findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.tvNote);
        tvPurpose = (TextView) findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.tvPurpose);
        llReason = (LinearLayout) findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.llReason);
        tvReason = (TextView) findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.tvReason);
        mTitleTV = (PeltaliaLetterSpacingSpanTextView) findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.title_tv);
        tvTicket = (TextView) findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.tvTicket);
        btDownload = (TextView) findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.btDownload);
        ivQR = (ImageView) findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.ivQR);
        llStatus = (LinearLayout) findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.llStatus);
        tvValidFrom = (TextView) findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.tvValidFrom);
        tvValidTo = (TextView) findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.tvValidTo);
        tvName = (TextView) findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.tvName);
        tvAddress = (TextView) findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.tvAddress);
        tvMobile = (TextView) findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.tvMobile);
        tvVehicleNumber = (TextView) findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.tvVehicleNumber);
        ivProfile = (ImageView) findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.ivProfile);
        tvStatus = (TextView) findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.tvStatus);
        llValidFrom = (LinearLayout) findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.llValidFrom);
        llValidTo = (LinearLayout) findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.llValidTo);
        tvHelpLine  = (TextView) findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.tvHelpLine);
        btDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkStoragePermission();
            }
        });

    }

    /**
     * Returns two table rows holding the creation date and the date at offset 4 when the status is
     * "actiontaken" in any case, and an empty string for every other status, "takeaction"
     * included.
     */
    private String getValidity() {
        String validity = "";
        if(item.getStatus().equalsIgnoreCase("actiontaken")) {
            validity = "\t\t\t\t<tr>\n" +
                    "\t\t\t\t\t<td  text-align=\"left\">Valid From</td>\n" +
                    "\t\t\t\t\t<td text-align=\"right\">" + Utilities.getFormattedDate(item.getCreated()) + "</td>\n" +
                    "\t\t\t\t</tr>\n" +
                    "\t\t\t\t<tr>\n" +
                    "\t\t\t\t\t<td text-align=\"left\">Valid To</td>\n" +
                    "\t\t\t\t\t<td text-align=\"right\">" + Utilities.getFormattedDateAfterAdding(item.getCreated(), 4) + "</td>\n" +
                    "\t\t\t\t</tr>\n";
        }
        return validity;
    }

    /**
     * Fills the screen from the intent: the title from the "title" extra, the request from the
     * "data" extra, then the text fields, the visibility of the approved-only views, and last the
     * QR code, whose content uses the status label chosen here. When "data" is missing only the
     * title and the help line are set.
     */
    public void initview() {
        mTitleTV.setSpacing(10);
        if(this.getIntent() != null) {
            if(this.getIntent().hasExtra("title")){
                titleKey = this.getIntent().getStringExtra("title");
                // The title extra and the details string are joined with a space and upper-cased
                // together.
                mTitleTV.setText((titleKey+" "+getString(R.string.details)).toUpperCase());
            }else {
                mTitleTV.setText(getString(R.string.grievance_details).toUpperCase());
            }
            if(this.getIntent().hasExtra("data")) {
                item = ( GetComplaintsRaisedByUserResponse)this.getIntent().getSerializableExtra("data");
            }
            // Html.fromHtml renders the markup held in the string resource instead of showing it
            // as literal text.
            tvHelpLine.setText(Html.fromHtml(getString(com.peltalia.mycity.gurugramcomplaints.R.string.auth_hint)));
            tvHelpLine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // From API 23 CALL_PHONE is a runtime permission; without it a tap only
                    // requests it with code 101 and returns, so the call is placed on a later tap
                    // once granted.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                        if (ContextCompat.checkSelfPermission(MomentPassComplaintDetailsActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(MomentPassComplaintDetailsActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 101);
                            return;
                        }
                        Intent intentDial = new Intent(Intent.ACTION_CALL);
                        intentDial.setData(Uri.parse("tel:1950"));
                        startActivity(intentDial);
                    } else {  /* Before Marshmallow no runtime permission is needed */

                        Intent intentDial = new Intent(Intent.ACTION_CALL);
                        intentDial.setData(Uri.parse("tel:1950"));
                        startActivity(intentDial);
                    }
                }

            });

            if (item != null) {
                if (item.getImage() != null) {
                    // The image value may hold several comma-separated URLs; only the first is
                    // kept and written back into item, so generatePDF uses the same single URL.
                    // "a.jpg,b.jpg" becomes "a.jpg", while a value made only of commas splits to
                    // an empty array and the length check then keeps the original string.
                    String[] imageVal = item.getImage().split("\\,");
                    if (imageVal.length > 0) {
                        String url = imageVal[0]; //First Element value
                        item.setImage(url);
                    }

                    // Glide scales to 100 by 100 and shows rectangle_qr both while loading and
                    // when the load fails.
                    Glide.with(this).load(item.getImage()).override(100, 100)
                            .apply(new RequestOptions().dontTransform().placeholder(R.drawable.rectangle_qr).error(R.drawable.rectangle_qr).dontAnimate().centerCrop()).into(ivProfile);
                }
                // Appending "" makes a null value show as the text "null" instead of passing null
                // to setText.
                tvTicket.setText(item.getTicketNo() + "");
                tvName.setText(item.getUserName() + "");
                tvMobile.setText(getAppPreferences().getUDMobileNumber(getApplicationContext()) + "");
                // The description holds the vehicle number, optionally followed by "$$" and a
                // reason; an empty description leaves the vehicle and reason views as the layout
                // defines them.
                if(!TextUtils.isEmpty(item.getDescription())) {
                    if (!item.getDescription().contains("$$")) {
                        tvVehicleNumber.setText(item.getDescription() + "");
                        llReason.setVisibility(View.GONE);
                    } else {
                        // Splitting on a single "$" turns "V1$$R" into ["V1", "", "R"], so the
                        // first element is the vehicle and the last the reason; with nothing after
                        // "$$", Java drops the trailing empty strings and the last element is the
                        // vehicle text itself.
                        String[] sDisplayText = item.getDescription().split("\\$");
                        tvVehicleNumber.setText(sDisplayText[0] + "");
                        tvReason.setText(sDisplayText[sDisplayText.length - 1] + "");
                        llReason.setVisibility(View.VISIBLE);

                    }
                }
                tvAddress.setText(item.getLocation() + "");
                tvStatus.setText(item.getStatus() + "");
                tvPurpose.setText(item.getGrivSubCate() + "");
                tvValidFrom.setText(Utilities.getFormattedDate(item.getCreated()) + "");
                // Both dates are filled for every status but shown only for approved ones.
                tvValidTo.setText(Utilities.getFormattedDateAfterAdding(item.getCreated(), 4) + "");
                // The approved-only rows, the download button and the note start hidden so that
                // the switch below only has to reveal them.
                llValidFrom.setVisibility(View.GONE);
                llValidTo.setVisibility(View.GONE);
                btDownload.setVisibility(View.GONE);
                tvNote.setVisibility(View.GONE);
                // Status is matched after lower-casing, and both "takeaction" and "actiontaken"
                // count as approved. Any other status keeps its raw text set above, and the four
                // approved-only views stay hidden.
                switch (item.getStatus().toLowerCase()) {
                    case "takeaction":

                        tvStatus.setText("Approved");
                        btDownload.setVisibility(View.VISIBLE);
                        llValidFrom.setVisibility(View.VISIBLE);
                        llValidTo.setVisibility(View.VISIBLE);
                        tvNote.setVisibility(View.VISIBLE);
                        break;
                    case "closed":
                        tvStatus.setText("Rejected");
                        break;
                    case "open":
                        tvStatus.setText("Waiting for Approval");
                        break;
                    case "actiontaken":
                        tvStatus.setText("Approved");
                        btDownload.setVisibility(View.VISIBLE);
                        llValidFrom.setVisibility(View.VISIBLE);
                        llValidTo.setVisibility(View.VISIBLE);
                        tvNote.setVisibility(View.VISIBLE);
                        break;
                }
                // Fields are joined with "||", for example
                // "TicketNo:12||Name:N||Status:Approved||PhoneNumber:P". The status part is the
                // label mapped by the switch, so this must be built after it.
                String qrString = "TicketNo:" + item.getTicketNo() + "||" +
                       "Name:" + item.getUserName() + "||" +
                       "Status:" + tvStatus.getText().toString() + "||" +
                        "PhoneNumber:" + getAppPreferences().getUDMobileNumber(getApplicationContext());
                generateQRCode(qrString);
            }
        }

    }
    /**
     * Needs both the read and the write external storage grants; otherwise it requests them
     * together with code 4 and does nothing else, so the user taps again after granting. With both
     * granted, a qrFilePath containing "http" means a QR upload has finished and the PDF is built;
     * otherwise the QR file is written and uploaded again, and a later tap builds the PDF.
     */
    public void checkStoragePermission() {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                if (qrFilePath.contains("http") ) {
                    generatePDF();
                }else {
                    createFileOfBarCode();
                }
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 4);
            }
        }
    /**
     * Waits 10,000 ms on the calling thread's looper, then asks another app to view the PDF with
     * read access granted on the Uri, shows a toast when no app handles application/pdf, and in
     * either case dismisses the progress dialog shown by generatePDF.
     */
    private void openPDF(final Uri path, final File pdf) {
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(path, "application/pdf");
                    // FLAG_GRANT_READ_URI_PERMISSION lets the viewer open the FileProvider content
                    // Uri, and FLAG_ACTIVITY_NEW_TASK starts the viewer in a task of its own.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(MomentPassComplaintDetailsActivity.this, getString(R.string.no_application_found_to_handle), Toast.LENGTH_LONG).show();
                    }
                    ProgressDialogUtils.dismissDialog();

                }
            }, 10000);
        }catch (Exception e) {
            ProgressDialogUtils.dismissDialog();
            Logger.logException(e);
        }
    }
    /**
     * Uploads the file at its path with the stored token sent as a Bearer value, showing a
     * progress dialog until either callback dismisses it. Success stores the returned download URL
     * in qrFilePath; failure shows the error text and leaves qrFilePath unchanged, so the next
     * download tap uploads again.
     */
    private void sendImageAttachment(File file) {

        ProgressDialogUtils.showDialog(this, getResources().getColor(R.color.white), getResources().getColor(R.color.colorPrimaryDark));
        ImageUploader imageUploader = new ImageUploader(MomentPassComplaintDetailsActivity.this);
        imageUploader.upload(file.getPath(), "Bearer " + getAppPreferences().getToken(getApplicationContext()),
                new ImagePickerListener() {
                    @Override
                    public void onSuccess(final UploadResult result) {
                        ProgressDialogUtils.dismissDialog();
                        // The uploaded QR's address goes into the PDF; the next download tap
                        // builds it.
                        qrFilePath = result.getDownloadUrl();
                    }

                    @Override
                    public void onFailure(String error) {
                        ProgressDialogUtils.dismissDialog();
                        Utilities.showToast(MomentPassComplaintDetailsActivity.this, error);
                    }
                });


    }

    /**
     * Order matters: the layout is set before initUI looks up views, and initUI binds the fields
     * before initview writes to them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.peltalia.mycity.gurugramcomplaints.R.layout.activity_moment_pass_gurugram_complaint_details);
        // The notification icon is shown only when a user is logged in and the build flag allows
        // it.
        setToolBar(true, BuildConfig.SHOW_GROUP, getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext()) && BuildConfig.SHOW_NOTIFICATION, BuildConfig.SHOW_CALL_EMERGENCY , true, "fromcomplaintsdetails");
        initUI();
        initview();
    }
}
