/*
 * Hands a listener one boolean saying whether an upgrade is required.
 */
package com.peltalia.mycity.view.callback;

public interface PlayStoreCallback {
  void upgradeRequired(boolean upgradeRequired);
}
