/*
 * MutableLiveData that can take its LifecycleOwner from a provider, so callers can observe with
 * only an observer.
 */
package com.prirolix.lib.base.bus;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public class ConfigurableLivedata <T> extends MutableLiveData<T> {

    public LifecycleOwnerProvider lifecycleOwnerProvider;

    public ConfigurableLivedata () {}

    public ConfigurableLivedata (LifecycleOwnerProvider lifecycleOwnerProvider) {
        this.lifecycleOwnerProvider = lifecycleOwnerProvider;
    }

    public void observe (Observer<T> observer) {

        // Without a provider or an owner, the observer is silently not registered.
        if (lifecycleOwnerProvider != null && lifecycleOwnerProvider.getLifecycleOwner() != null) {
            observe(lifecycleOwnerProvider.getLifecycleOwner(), observer);
        }
    }
}
