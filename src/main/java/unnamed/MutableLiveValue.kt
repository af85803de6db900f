package unnamed

import androidx.lifecycle.MutableLiveData

/**
 * LiveData that its owner updates in place.
 */
class MutableLiveValue<T> : MutableLiveData<T>() {
    fun update(value: T) {
        setValue(value)
    }
}
