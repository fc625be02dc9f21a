package app.city.listeners;

import android.view.View;

import com.peltalia.gurugramsmartsolutions.activity.EnvironmentActivity;

/**
 * Click listener for the environment screen's filter and document controls. Most modes empty the
 * search field and then call applyFilter with exactly one of its nine flags set, each mode
 * choosing a different position. Mode 3 only empties the search, and modes 4 and 5 open a fixed
 * document address in the browser.
 */
public final class EnvironmentClickHandler implements View.OnClickListener {

    public final int mode;
    public final EnvironmentActivity activity;

    public EnvironmentClickHandler(EnvironmentActivity addSensorActivity, int mode) {
        this.mode=mode;
        activity = addSensorActivity;

    }

    @Override
    public final void onClick(View v) {
        // Flag positions by mode: mode 1 sets the first flag, mode 0 the second, default the
        // third, mode 10 the fourth, mode 9 the fifth, mode 8 the sixth, mode 7 the seventh, mode
        // 6 the eighth and mode 2 the ninth. No two modes share a position.
        switch (mode){
            case 0:{
                // The field is emptied before applyFilter runs, so the filter is applied with no
                // search term left in the box.
                activity.searchContactsField.setText("");
                activity.applyFilter(false, true, false, false, false, false, false, false, false);
            }
            break;
            case 1 : {
                activity.searchContactsField.setText("");
                activity.applyFilter(true, false, false, false, false, false, false, false, false);
            }
            break;
            case 2 : {
                activity.searchContactsField.setText("");
                activity.applyFilter(false, false, false, false, false, false, false, false, true);
            }
            break;
            case 3 : {
                // Mode 3 clears the search and applies no filter, so the current selection stays.
                activity.searchContactsField.setText("");


            }
            break;
            case 4 : {
                // Modes 4 and 5 leave the search text and filter untouched and hand a fixed URL to
                // navigateTOBrowser.
                activity.navigateTOBrowser("https://files.example/afs/1.0.0/containers/helper/download/portal.example/CITIZEN/AQI_norms_.pdf");

            }
            break;
            case 5 : {
                activity.navigateTOBrowser("https://files.example/afs/1.0.0/containers/helper/download/portal.example/CITIZEN/grap.pdf");

            }
            break;

            case 6 : {
                activity.searchContactsField.setText("");
                activity.applyFilter(false, false, false, false, false, false, false, true, false);
            }
            break;

            case 7 : {
                activity.searchContactsField.setText("");
                activity.applyFilter(false, false, false, false, false, false, true, false, false);
            }
            break;

            case 8 : {
                activity.searchContactsField.setText("");
                activity.applyFilter(false, false, false, false, false, true, false, false, false);
            }
            break;

            case 9: {
                activity.searchContactsField.setText("");
                activity.applyFilter(false, false, false, false, true, false, false, false, false);
            }
            break;

            case 10: {
                activity.searchContactsField.setText("");
                activity.applyFilter(false, false, false, true, false, false, false, false, false);
            }

            break;
            default: {
                activity.searchContactsField.setText("");
                activity.applyFilter(false, false, true, false, false, false, false, false, false);
            }
        }
    }
}
