/*
 * An action that does nothing, for use where no real handler exists.
 */
package com.prirolix.bis.account.ui.info

internal val PreviewNoOpAction = {}
