/*
 * Runnable whose mode, fixed at construction, picks one small job in run(). Modes 0 and 1 dismiss
 * the shared progress dialog, and mode 3 builds a bitmap and posts a follow-up task to the main
 * thread. Modes 2 and 4 do nothing, and any other value tidies the executors registered in
 * SchedulerPools.
 */
package app.city.listeners;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.peltalia.mycity.utils.ProgressDialogUtils;

import graphics.BitmapUtils;
import schedulers.SchedulerPools;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class BackgroundTask implements Runnable {

    /**
     * Chosen per instance and never changed; a negative value or one above 4 selects the pool
     * cleanup in run().
     */
    public final int mode;

    public BackgroundTask(int mode) {
        this.mode=mode;

    }

    public BackgroundTask(Object owner, int mode) {
        this.mode=mode;
    }

    // Posted back to the main thread after a screenshot; runs as the no-op mode 2
    public BackgroundTask(BackgroundTask source, Bitmap bitmap) {
        this.mode=2;
    }

    @Override public final void run() {
        switch(this.mode){
            case 0: { goToNextActivity();}
            break;
            case 1: { closeAlertDialog();}
            break;
            case 2: { showAlertDialogForEmailSent();}
            break;
            case 3: { generateBackgroundScreenShot();}
            break;
            case 4: { emptyRunnableEmptyRunnable();}
            break;
            default: {
                clearThreadPoolExecutor();}
        }
    }

    @Override
    public String toString() {
        // Only mode 4 gets a readable name; every other mode keeps Object's default class-and-hash
        // text.
        switch(this.mode){
            case 4:
                return "EmptyRunnable";
            default:
                return super.toString();
        }
    }


    private void emptyRunnableEmptyRunnable() {
    }

    private void clearThreadPoolExecutor() {
        try {
            // The key set is copied into a list first, so shut-down executors can be removed from
            // the map while the loop runs without disturbing the iteration.
            var _obj = new ArrayList<ScheduledThreadPoolExecutor>(SchedulerPools.pools.keySet());

            for (var _stpe : _obj) {
                if (_stpe.isShutdown()) SchedulerPools.pools.remove(_stpe);
                else {
                    // purge removes cancelled tasks still waiting in a live executor's queue, so
                    // it keeps running with a smaller queue.
                    _stpe.purge();
                }              }


        } catch (Throwable _e) {
            // Any failure during cleanup goes to RxJava's global error handler instead of escaping
            // from run().
            RxJavaPlugins.onError(_e);
        }
    }

    private void generateBackgroundScreenShot() {
        Bitmap screenShot = BitmapUtils.createBitmap(null,null,(float) 0.0);
        // A Handler on the main looper makes the posted task run on the UI thread, whatever thread
        // this method runs on.
        android.os.Handler mainHandler = new android.os.Handler(Looper.getMainLooper());
        mainHandler.post(new BackgroundTask(this, screenShot));
    }

    private void showAlertDialogForEmailSent() {
    }

    private void closeAlertDialog() {
        ProgressDialogUtils.dismissDialog();
    }

    private void goToNextActivity() {
        try {
            // Both the normal path and the exception path end by dismissing the progress dialog;
            // the exception is also printed.
            ProgressDialogUtils.dismissDialog();
        } catch(Exception ex) {
            ProgressDialogUtils.dismissDialog();
            ex.printStackTrace();

        }
    }}
