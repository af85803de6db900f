/*
 * Moves legacy values out of the default SharedPreferences. clearEnterpriseLegacyPrefs deletes
 * obsolete enterprise keys, renames two credential keys, then bulk-copies entries into
 * localDataRepository. The bulk copy is skipped once settingRepository reports migration finished,
 * while deletions and renames run on every call. Each edit uses commit(), so it is written before
 * the next step reads the preferences.
 */
package unnamed

import android.preference.PreferenceManager
import com.raltetix.remotemeeting.application.RmApplication
import javax.inject.Inject

class LegacyPreferenceMigrator @Inject constructor(
    val settingRepository: Preferences,
    val localDataRepository: PreferenceStore,
) {
    /**
     * Copies oldKey's String value to newKey, passed through Base64Codec.decode when encrypted.
     * oldKey is removed afterwards even if it was absent or decoding threw.
     */
    private fun migratePreference(oldKey: String, newKey: String, encrypted: Boolean = false) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(RmApplication.context)
        val oldValue = prefs.getString(oldKey, null)
        if (oldValue != null) {
            if (encrypted) {
                try {
                    prefs.edit().putString(newKey, Base64Codec.decode(oldValue)).commit()
                } catch (_: Exception) {
                }
            } else {
                prefs.edit().putString(newKey, oldValue).commit()
            }
        }
        removePreference(oldKey)
    }

    private fun migrateAllPreferences() {
        if (!settingRepository.isMigrationFinished()) {
            // Only Int, String and Boolean values are copied; Long, Float and string-set entries
            // are skipped.
            PreferenceManager.getDefaultSharedPreferences(RmApplication.context)
                .all.map { entry ->
                    when (val value = entry.value) {
                        is Int -> localDataRepository.putInt(entry.key, value)
                        is String -> localDataRepository.putString(entry.key, value)
                        is Boolean -> localDataRepository.putBoolean(entry.key, value)
                        else -> Unit
                    }
                }
            settingRepository.setMigrationFinished(true)
        }
    }

    private fun removePreference(key: String) {
        PreferenceManager.getDefaultSharedPreferences(RmApplication.context).edit().remove(key)
            .commit()
    }

    /**
     * The renames run before migrateAllPreferences, so on a first run the bulk copy sees the
     * FIELD1/FIELD2 keys and not the old ones.
     */
    fun clearEnterpriseLegacyPrefs() {
        // 엔터프라이즈 기존 설정 삭제
        removePreference("PREF_ENTERPRISE_AUTHORIZATION")
        removePreference("EXTRA_PNS_USERNAME")
        removePreference("EXTRA_PNS_PASSWORD")
        removePreference("EXTRA_PNS_EXPIRE_TIMESTAMP")

        // 엔터프라이즈 (PNS) 인증 키 정보 마이그레이션
        migratePreference(
            "PREF_ENTERPRISE_USER_ID",
            "PREF_ENTERPRISE_FIELD1",
            encrypted = true
        )
        migratePreference(
            "PREF_ENTERPRISE_USER_PASSWORD",
            "PREF_ENTERPRISE_FIELD2",
            encrypted = true
        )

        // 모든 설정 마이그레이션
        migrateAllPreferences()
    }

}
