package android.print;

import android.content.Context;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.peltalia.mycity.utils.Logger;

import java.io.File;
import java.io.IOException;

/**
 * Turns an HTML page into a PDF file: the page is rendered in an off-screen WebView and its print
 * adapter is laid out for A4 and written to the file. It lives in android.print because the
 * adapter's layout and write callbacks can only be made here. The work finishes asynchronously,
 * after the page has loaded; the caller shares one instance, kept in {@link #instance}.
 */
public class PdfConverter {

    public static PdfConverter instance;

    /** Held while a page renders, so the view is not collected before it is printed. */
    private WebView webView;

    public void convert(Context context, String html, final File file) {
        webView = new WebView(context);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                print(view.createPrintDocumentAdapter(file.getName()), file);
                webView = null;
            }
        });
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    private static void print(final PrintDocumentAdapter adapter, final File file) {
        PrintAttributes attributes = new PrintAttributes.Builder()
                .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                .setResolution(new PrintAttributes.Resolution("pdf", "pdf", 600, 600))
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                .build();
        adapter.onLayout(null, attributes, new CancellationSignal(), new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                write(adapter, file);
            }
        }, null);
    }

    private static void write(PrintDocumentAdapter adapter, File file) {
        final ParcelFileDescriptor descriptor;
        try {
            descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_CREATE
                    | ParcelFileDescriptor.MODE_TRUNCATE | ParcelFileDescriptor.MODE_READ_WRITE);
        } catch (IOException e) {
            Logger.logException(e);
            return;
        }
        adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, descriptor, new CancellationSignal(),
                new PrintDocumentAdapter.WriteResultCallback() {
                    @Override
                    public void onWriteFinished(PageRange[] pages) {
                        close(descriptor);
                    }

                    @Override
                    public void onWriteFailed(CharSequence error) {
                        Logger.error("PDF", String.valueOf(error));
                        close(descriptor);
                    }

                    @Override
                    public void onWriteCancelled() {
                        close(descriptor);
                    }
                });
    }

    private static void close(ParcelFileDescriptor descriptor) {
        try {
            descriptor.close();
        } catch (IOException e) {
            Logger.logException(e);
        }
    }
}
