/*
 * Callback that reports an image upload's result or a failure message.
 */
package app.callback;

import app.upload.UploadResult;

public interface ImagePickerListener {

    void onSuccess(UploadResult uploadResult);

    void onFailure(String string);

}
