package com.prirolix.lib.base.bus

import androidx.lifecycle.MutableLiveData

class ActiveLiveData<T> : MutableLiveData<T>() {

    /**
     * Latest value, kept even while inactive
     */
    var currentValue: T? = null
    private var active = false
    val isActive: Boolean
        get() = active

    // Re-posts the stored value when switching to active
    fun setActive(isActive: Boolean) {
        // Re-posting only on an inactive-to-active change avoids duplicate emissions when
        // setActive(true) repeats.
        val changed = isActive != active
        active = isActive
        if (isActive && changed) {
            reUpdate()
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun reUpdate() {
        // Posts null if nothing was set yet, since currentValue starts null.
        postValue(currentValue as T)
    }

    /**
     * @param value 等同 setValue()
     */
    override fun setValue(value: T) {
        currentValue = value
        if (active) super.setValue(value)
    }

    /**
     * @param value 等同 postValue()
     */
    public override fun postValue(value: T) {
        currentValue = value
        if (active) super.postValue(value)
    }
}
