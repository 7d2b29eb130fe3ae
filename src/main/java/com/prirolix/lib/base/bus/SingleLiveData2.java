/*
 * LiveData that delivers each setValue to every registered observer at most once, and that keeps
 * observers registered later from seeing an earlier value. Each caller's observer is wrapped. The
 * map from observer to wrapper lets setValue arm every wrapper, and lets removeObserver find the
 * wrapper that LiveData actually holds. A wrapper starts disarmed, forwards one value, then
 * disarms itself until the next setValue.
 */
package com.prirolix.lib.base.bus;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.HashMap;

public class SingleLiveData2<T> extends ConfigurableLivedata<T> {
    private static final String TAG = "SingleLiveData";
    /**
     * Keyed by the caller's observer. Registering the same observer again replaces its entry, so
     * only the newest wrapper is armed by later setValue calls.
     */
    private HashMap<Observer<? super T>, ObserverWrapper> observerWrapperMap = new HashMap<>();

    public SingleLiveData2() {
        super();
    }


    public SingleLiveData2(LifecycleOwnerProvider lifecycleOwnerProvider) {
        super(lifecycleOwnerProvider);
    }

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        // The wrapper also listens to the owner's lifecycle, so its map entry goes away when the
        // owner is destroyed.
        ObserverWrapperAuto observerWrapper = new ObserverWrapperAuto(owner, observer);
        observerWrapperMap.put(observer, observerWrapper);
        super.observe(owner, observerWrapper);
    }

    @Override
    public void observeForever(@NonNull Observer<? super T> observer) {
        ObserverWrapper wrapper = new ObserverWrapper(observer);
        observerWrapperMap.put(observer, wrapper);
        super.observeForever(wrapper);
    }

    @Override
    public void removeObserver(@NonNull Observer<? super T> observer) {
        // A wrapper arrives here when LiveData unbinds an observer itself, such as after its owner
        // is destroyed.
        if (observer instanceof SingleLiveData2.ObserverWrapper) {
            @SuppressWarnings("unchecked")
            ObserverWrapper own = (ObserverWrapper) observer;
            // Drop the entry only if it still points at this wrapper, so a newer wrapper for the
            // same observer stays.
            if (observerWrapperMap.get(own.observer) == own) {
                observerWrapperMap.remove(own.observer);
            }
            super.removeObserver(observer);
            return;
        }
        ObserverWrapper wrapper = observerWrapperMap.get(observer);
        if (wrapper != null) {
            observerWrapperMap.remove(observer);
            super.removeObserver(wrapper);
        }

    }

    @Override
    public void setValue(T value) {
        // Wrappers are armed before super.setValue dispatches. For example, an observer registered
        // after setValue(A) still receives A from LiveData, but its unarmed wrapper swallows it.
        resetHandleState();
        super.setValue(value);
    }

    /**
     * 发送 null 值通知观察者
     */
    public void call() {
        // postValue later calls the overridden setValue on the main thread, so the wrappers are
        // armed on this path too.
        postValue(null);
    }

    class ObserverWrapperAuto extends ObserverWrapper implements LifecycleObserver {

        private LifecycleOwner owner;

        ObserverWrapperAuto(LifecycleOwner owner, Observer<? super T> observer) {
            super(observer);
            this.owner = owner;
            owner.getLifecycle().addObserver(this);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            // Only the map entry is removed here; LiveData drops the wrapper itself for a
            // destroyed owner.
            observerWrapperMap.remove(observer);
            owner.getLifecycle().removeObserver(this);
        }
    }

    class ObserverWrapper implements Observer<T> {

        protected Observer<? super T> observer;
        private boolean handleState;

        ObserverWrapper(Observer<? super T> observer) {
            this.observer = observer;
        }

        @Override
        public void onChanged(T t) {
            if (handleState) {
                handleState = false;
                observer.onChanged(t);
            }
        }

        void setHandleState(boolean handleState) {
            this.handleState = handleState;
        }

    }

    private void resetHandleState() {
        for (Observer<? super T> observer : observerWrapperMap.keySet()) {
            ObserverWrapper wrapper = observerWrapperMap.get(observer);
            if (wrapper != null) {
                wrapper.setHandleState(true);
            }
        }
    }
}
