/*
 * Adapts a producer of a ViewModelStoreOwner into the () -> ViewModelStore function that
 * createViewModelLazy takes, resolving the owner again on each call.
 */
package com.raltetix.remotemeeting.application.ui.minutes.manual

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val ownerProducer: () -> ViewModelStoreOwner) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
