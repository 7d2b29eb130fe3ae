/*
 * Header supplies a token and a language string; implementations provide both.
 */
package com.prirolix.lib.http.kt.lib;

public interface IConfigValue {
    interface Header {
        String token();
        String language();
    }
}
