package com.google.firebase.auth.internal;

import android.net.Uri;

import app.FirebaseApp;

import com.google.android.gms.internal.firebase_auth.zzao;
import com.google.firebase.auth.FirebaseUser;

import java.util.List;

/**
 * Stand-in for firebase-auth's default user (firebase-auth is not served): a is the token response,
 * h the user's own info, i the app name, k the provider infos, o the metadata.
 */
public class zzl extends FirebaseUser {

    public zzao a;
    public zzh h;
    public final String i;
    public List k;
    public zzn o;
    private boolean anonymous;

    public zzl(String appName, List<zzh> userInfos, boolean anonymous, zzn metadata) {
        i = appName;
        t(userInfos);
        this.anonymous = anonymous;
        o = metadata;
    }

    @Override
    public String getUid() {
        return h == null ? null : h.a;
    }

    @Override
    public String getDisplayName() {
        return h == null ? null : h.getDisplayName();
    }

    @Override
    public String getEmail() {
        return h == null ? null : h.getEmail();
    }

    @Override
    public Uri getPhotoUrl() {
        return h == null || h.getPhotoUrl() == null ? null : Uri.parse(h.getPhotoUrl());
    }

    @Override
    public String f() {
        return getUid();
    }

    @Override
    public List b() {
        return k;
    }

    @Override
    public FirebaseUser t(List providerData) {
        k = providerData;
        h = providerData == null || providerData.isEmpty() ? null : (zzh) providerData.get(0);
        return this;
    }

    @Override
    public boolean s() {
        return anonymous;
    }

    @Override
    public FirebaseUser v() {
        anonymous = false;
        return this;
    }

    @Override
    public FirebaseApp w() {
        return FirebaseApp.getInstance(i);
    }

    @Override
    public zzao x() {
        return a;
    }

    @Override
    public void u(zzao tokenResponse) {
        a = tokenResponse;
    }

    @Override
    public String z() {
        return a == null ? null : a.zzaw();
    }
}
