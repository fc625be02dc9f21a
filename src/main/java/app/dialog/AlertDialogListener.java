package app.dialog;

/**
 * Receives the button taps of the two-button alert dialogs (AlertDialogHelper, EmailDialogHelper,
 * LogoutDialogHelper).
 */
public interface AlertDialogListener {

    void onPositivebuttonClick();

    void onNegativeButtonClick();
}
