/*
 * Supplies the LifecycleOwner that ConfigurableLivedata binds observers to, or null.
 */
package com.prirolix.lib.base.bus;

import androidx.lifecycle.LifecycleOwner;

public interface LifecycleOwnerProvider {
    LifecycleOwner getLifecycleOwner();
}
