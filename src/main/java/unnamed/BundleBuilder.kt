/*
 * Collects typed key-value entries into one Bundle, which callers read back through the bundle
 * property.
 */
package unnamed

import android.os.Bundle

class BundleBuilder {

	val bundle = Bundle()

	fun putDouble(key: String, value: Double) {
		bundle.putDouble(key, value)
	}

	fun putLong(key: String, value: Long) {
		bundle.putLong(key, value)
	}

	fun putBundle(key: String, value: Bundle) {
		bundle.putBundle(key, value)
	}

	fun putString(key: String, value: String) {
		bundle.putString(key, value)
	}

	fun putBundles(key: String, value: Array<Bundle>) {
		// The array is stored as a parcelable array, so it must be read back with
		// getParcelableArray.
		bundle.putParcelableArray(key, value)
	}
}
