/*
 * Lets a dialog tell its owner which button closed it, passing back the request id and the
 * attached object.
 */
package com.peltalia.mycity.view.callback;

public interface IDialogCallbacks {
  void onOK(int requestId, Object object);
  void onCancel(int requestId, Object object);
}
