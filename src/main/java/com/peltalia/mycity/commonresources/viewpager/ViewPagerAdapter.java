/*
 * Turns each ViewUtils item into one page view. instantiateItem inflates a page layout and
 * configures its WebView, then shows either an ImageView loaded by Glide or the WebView loading
 * the item's URL, and adds the page to the pager container. The page view itself serves as the key
 * object, which isViewFromObject and destroyItem rely on. The item list is held as given, so the
 * page count follows its current size.
 */
package com.peltalia.mycity.commonresources.viewpager;

import android.content.Context;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.peltalia.mycity.commonresources.R;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Glide;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    private Context context;
    private List<ViewUtils> items;
    private String title;
    private LayoutInflater inflater;

    public ViewPagerAdapter(Context context, List<ViewUtils> items, String title) {
        this.context = context;
        this.items = items;
        this.title = title;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Works because instantiateItem returns the inflated page view itself, so the key object
        // and the view are the same instance.
        return view.equals(o);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated with attachToRoot false so the container's layout params apply without adding
        // it yet; the page is added at the end of this method.
        View itemView = inflater.inflate(R.layout.viewpager_item_layout, container, false);
        ImageView srcImageIV = itemView.findViewById(R.id.srcImageIVID);
        ImageView playIconIVID = itemView.findViewById(R.id.playIconIVID);
        ProgressBar progressBar = itemView.findViewById(R.id.web_view_progress);
        WebView srcWebIV = itemView.findViewById(R.id.webIVID);
        // Every page configures its WebView, image pages included, where it is then hidden.
        srcWebIV.getSettings().setJavaScriptEnabled(true);
        srcWebIV.getSettings().setPluginState(WebSettings.PluginState.ON);
        srcWebIV.getSettings().setDomStorageEnabled(true);
        srcWebIV.getSettings().setLoadWithOverviewMode(true);
        srcWebIV.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        srcWebIV.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        srcWebIV.getSettings().setBuiltInZoomControls(true);
        srcWebIV.getSettings().setDisplayZoomControls(false);
        srcWebIV.getSettings().setUseWideViewPort(true);
        srcWebIV.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                // Moves the progress bar with the load progress, which WebChromeClient reports
                // from 0 to 100.
                progressBar.setProgress(progress);
            }
        });
        srcWebIV.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // Keeps the default handling, which cancels loads that hit a certificate error.
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads followed links inside this same WebView and returns true so the page stays
                // in the pager.
                view.loadUrl(url);
                return true;
            }
        });

        // The type check ignores case, so "image" or "Image" also select the image branch; any
        // other value uses the web branch, and a null type throws NullPointerException here.
        if (items.get(position).getType().equalsIgnoreCase("IMAGE")) {

            srcImageIV.setVisibility(View.VISIBLE);
            srcWebIV.setVisibility(View.GONE);
            // The placeholder resource is shown while the image loads and also replaces it if the
            // load fails.
            Glide.with(context).load(items.get(position).getItemURL())
                    .apply(new RequestOptions().error(R.mipmap.image_place_holder).placeholder(R.mipmap.image_place_holder))
                    .into(srcImageIV);
            playIconIVID.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        } else {
            playIconIVID.setVisibility(View.GONE);
            srcWebIV.setVisibility(View.VISIBLE);
            srcImageIV.setVisibility(View.GONE);
            try {
                if (items.get(position).getItemURL() != null) {
                    progressBar.setVisibility(View.VISIBLE);
                    String url = items.get(position).getItemURL();
                    if (url != null && url.contains(".pdf"))
                        url = "https://drive.google.com/viewerng/viewer?embedded=true&url=" + Uri.encode(url);
                    srcWebIV.loadUrl(url);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        container.addView(itemView, 0);
        return itemView;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public Parcelable saveState() {
        // No state is saved, so nothing is restored and pages are rebuilt from the list.
        return null;
    }
}
