/*
 * Turns a byte array into a string; each implementation chooses how.
 */
package com.prirolix.lib.http.kt.lib;

public interface Bts {
    String bts(byte[] bytes);
}
