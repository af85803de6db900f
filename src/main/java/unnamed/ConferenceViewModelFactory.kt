/*
 * Builds each requested view model by reflectively calling its constructor that takes one
 * ConferenceManager, passing this factory's shared manager.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ConferenceViewModelFactory(private val conferenceManager: ConferenceManager) :
  ViewModelProvider.Factory {
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    return modelClass
      .getConstructor(ConferenceManager::class.java)
      .newInstance(conferenceManager)
  }
}
