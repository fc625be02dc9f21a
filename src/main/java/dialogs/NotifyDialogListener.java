package dialogs;

/**
 * Receives the button taps of NotifyDialog: the "click here" button and the close button.
 */
public interface NotifyDialogListener {

    void onNextButtonClick();

    void onCloseButtonClick();
}
