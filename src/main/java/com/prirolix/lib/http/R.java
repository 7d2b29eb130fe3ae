package com.prirolix.lib.http;

public final class R {
    private R() {
    }
}
