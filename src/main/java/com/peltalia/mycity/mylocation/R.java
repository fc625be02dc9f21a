package com.peltalia.mycity.mylocation;

public final class R {
    private R() {}
}
