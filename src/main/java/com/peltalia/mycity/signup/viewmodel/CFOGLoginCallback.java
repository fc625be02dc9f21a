/*
 * Callback contract for a CFOG login: the CFogResponse on success, or a failure message.
 */
package com.peltalia.mycity.signup.viewmodel;

import com.peltalia.mycity.cfog.entities.cfoglogin.CFogResponse;

public interface CFOGLoginCallback {

    public void onCFOGLoginSuccess(CFogResponse responseBody);

    public void onCFOGLoginFailure(String message);
}
