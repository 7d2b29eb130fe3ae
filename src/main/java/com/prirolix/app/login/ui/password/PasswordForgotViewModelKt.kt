/*
 * Holds a file-private constant OK equal to 7, the same number getIsOK returns.
 */
package com.prirolix.app.login.ui.password

private const val OK = 7
