/*
 * Supplies an Intent, or null, from a suspending call, with a separate release call.
 */
package unnamed

import android.content.Intent

interface IntentProvider {
  suspend fun provideIntent(): Intent?
  fun release()
}
