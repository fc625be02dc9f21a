/*
 * Loads the payment URL passed in the intent into a WebView with JavaScript and DOM storage
 * enabled, shows load progress, and watches redirects to decide when the payment has ended. Any
 * URL containing "referencedTransactionId" is remembered in redirectionUrl. When the return page
 * URL is reached later, success is reported only if such a URL was seen. Either outcome sets
 * RESULT_OK and finishes, which lets the calling screen close too.
 */
package com.peltalia.mycity.gurugrampayments.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.peltalia.customviews.PeltaliaLetterSpacingSpanTextView;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.gurugrampayments.R;
import com.peltalia.mycity.utils.Utilities;

public class PaymentsWebviewActivity extends BasePaymentsActivity {

    private WebView webView;
    private ProgressBar mProgressBar;
    private String url;
    private PeltaliaLetterSpacingSpanTextView qtvTitle;
    private String title;
    /**
     * Last URL seen that contains "referencedTransactionId". It is null until one appears and is
     * read when the return page is reached.
     */
    private String redirectionUrl;

    private void getIntentData() {
        // The title is read only when a url extra exists. Without that extra, both fields stay
        // null and the title view keeps its layout text.
        if (getIntent() != null && getIntent().hasExtra("url")) {
            url = getIntent().getStringExtra("url");
            title = getIntent().getStringExtra("title");
        }
    }

    private void initUI() {
        mProgressBar = (ProgressBar) findViewById(R.id.horizontal_progress);
        qtvTitle = (PeltaliaLetterSpacingSpanTextView) findViewById(R.id.title_tv);
        webView = (WebView) findViewById(R.id.web_view);
        qtvTitle.setSpacing(10);
        if (title != null) {
            qtvTitle.setText(title);
        }
    }

    private void initView() {
        mProgressBar.setVisibility(View.VISIBLE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setUseWideViewPort(true);
        // Progress values from 0 to 100 drive the horizontal bar that initView makes visible at
        // the start.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The bar is hidden on every finished page and shown again for a transaction URL,
                // which keeps it visible while the gateway moves on to the return page.
                mProgressBar.setVisibility(View.GONE);
                // Reaching the return page ends the flow. Both branches set RESULT_OK and finish;
                // only the toast text differs.
                if (url.contains("http://payments.example/Modules/ReturnPayUDirectOnlinePaymentResponse.aspx")) {
                    mProgressBar.setVisibility(View.GONE);
                    if (redirectionUrl != null && redirectionUrl.contains("referencedTransactionId")) {
                        Utilities.showToast(PaymentsWebviewActivity.this, "Payment Success!!");
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        Utilities.showToast(PaymentsWebviewActivity.this, "Payment Failure!!");
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                } else if (url.contains("referencedTransactionId")) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    redirectionUrl = url;
                }
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(PaymentsWebviewActivity.this);
                builder.setMessage("SSL Certificate error.");
                builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });
                builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });
                final AlertDialog dialog = builder.create();
                dialog.show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("http://payments.example/Modules/ReturnPayUDirectOnlinePaymentResponse.aspx")) {
                    if (redirectionUrl != null && redirectionUrl.contains("referencedTransactionId")) {
                        Utilities.showToast(PaymentsWebviewActivity.this, "Payment Success!!");
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        view.loadUrl(url);
                    }
                } else if (url.contains("referencedTransactionId")) {
                    redirectionUrl = url;
                    view.loadUrl(url);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        // When offline, only a toast is shown; the progress bar made visible above stays on and
        // nothing loads.
        if (Utilities.isOnline(PaymentsWebviewActivity.this)) {
            webView.loadUrl(url);
        } else {
            Utilities.showToast(PaymentsWebviewActivity.this, getResources().getString(com.peltalia.mycity.commonresources.R.string.please_check_internet_connection));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getIntentData runs before initUI because initUI applies the title it reads. initUI must
        // then find the views before initView configures them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payments_webview);
        setToolBar(true, BuildConfig.SHOW_GROUP, getAppPreferences().
                isUserAlreadyLoggedIn(getApplicationContext()) ? BuildConfig.SHOW_NOTIFICATION : false, BuildConfig.SHOW_CALL_EMERGENCY, true, "paymentwebviewpage");
        getIntentData();
        initUI();
        initView();
    }
}
