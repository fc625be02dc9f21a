package com.peltalia.mycity.tokenauthenticator;

public final class R {
  private R() {}
}
