package app.city.listeners;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;

import com.peltalia.gurugramsmartsolutions.BaseActivity;
import android.support.v4.media.k_2;

/**
 * Forwards each text change to the handler as a task, with a dispatch code chosen by mode.
 */
public final class SearchTextWatcher implements TextWatcher {


    public final Handler handler;
    public final BaseActivity activity;
    public final int mode;

    public SearchTextWatcher(BaseActivity baseActivity, Handler handler,int mode) {
        this.mode = mode;
        this.activity = baseActivity;
        this.handler = handler;
    }


    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {}

    /**
     * Each change posts a new task; tasks already queued are not removed here.
     */
    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch(mode)
        {
            case 0:
                // The mode-to-code mapping has gaps; any mode above 6 falls back to code 16.
                handler.post(new k_2(this,charSequence,5));
                break;

            case 1:
                handler.post(new k_2(this,charSequence,6));
                break;

            case 2:
                handler.post(new k_2(this,charSequence,7));
                break;

            case 3:
                handler.post(new k_2(this,charSequence,9));
                break;

            case 4:
                handler.post(new k_2(this,charSequence,10));
                break;

            case 5:
                handler.post(new k_2(this,charSequence,13));
                break;

            case 6:
                handler.post(new k_2(this,charSequence,14));
                break;

            default:
                handler.post(new k_2(this,charSequence,16));
                break;
        }

    }

    @Override
    public final void afterTextChanged(Editable editable) {}
}
