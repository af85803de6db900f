/*
 * A fragment property delegate whose value is reset to null each time the fragment's view
 * lifecycle is destroyed. The lifecycle observers are registered from a coroutine on the main
 * dispatcher. On the fragment's onCreate, that coroutine observes viewLifecycleOwnerLiveData and
 * attaches a destroy observer to every new view lifecycle. getValue and setValue only read and
 * write the field.
 */
package com.raltetix.remotemeeting.application.presenter.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AutoClearedValue<T>(val fragment: Fragment) : ReadWriteProperty<Fragment, T?> {
    private var value: T? = null
    init {
        // Registration waits until the main dispatcher runs this coroutine. A LifecycleRegistry
        // still sends onCreate to an observer added later, so a fragment already past onCreate is
        // covered.
        CoroutineScope(Dispatchers.Main).launch {
            fragment.lifecycle.addObserver(object: DefaultLifecycleObserver {
                override fun onCreate(owner: LifecycleOwner) {
                    // The LiveData is observed with the fragment as owner and emits null between
                    // views. The safe call skips null, so only real view lifecycles get the
                    // observer.
                    fragment.viewLifecycleOwnerLiveData.observe(fragment) { viewLifecycleOwner->
                        viewLifecycleOwner?.lifecycle?.addObserver(object: DefaultLifecycleObserver{
                            override fun onDestroy(owner: LifecycleOwner) {
                                value = null
                            }
                        })
                    }
                }
            })
        }
    }
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T? {
        return  value
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T?) {
        this.value = value
    }

}
