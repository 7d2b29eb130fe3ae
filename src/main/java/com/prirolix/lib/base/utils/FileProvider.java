/*
 * Adds nothing to the androidx FileProvider; it only gives a distinct class.
 */
package com.prirolix.lib.base.utils;

public class FileProvider extends androidx.core.content.FileProvider {
}
