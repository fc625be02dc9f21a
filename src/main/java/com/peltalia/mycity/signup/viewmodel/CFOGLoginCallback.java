package com.peltalia.mycity.signup.viewmodel;

import com.peltalia.mycity.signup.service.cfog.CFogResponse;

public interface CFOGLoginCallback {

    public void onCFOGLoginSuccess(CFogResponse responseBody);

    public void onCFOGLoginFailure(String message);
}
