package unnamed

import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Holds the consent settings for Firebase Analytics. Settings that are left null are not
 * included in [consentMap].
 */
class ConsentSettings {
	var adStorageConsent: FirebaseAnalytics.ConsentStatus? = null
	var analyticsStorageConsent: FirebaseAnalytics.ConsentStatus? = null

	/**
	 * A new map is built on every read.
	 */
	val consentMap: Map<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus>
		get() {
			val consentMap = mutableMapOf<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus?>()
			adStorageConsent?.let { consentMap[FirebaseAnalytics.ConsentType.AD_STORAGE] = it }
			analyticsStorageConsent?.let { consentMap[FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE] = it }
			// Nulls are never inserted, so the !! cannot throw; the filter only narrows the value
			// type.
			return consentMap.filterValues { it != null }.mapValues { it.value!! }
		}
}
