package com.raltetix.remotemeeting.application.ui.timeline

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

// Supplies the ViewModelStore of the owner returned by ownerProducer.
class ViewModelStoreProvider(private val ownerProducer: () -> ViewModelStoreOwner) :
    () -> ViewModelStore {
    /**
     * The owner is resolved on every call, not captured at construction.
     */
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
