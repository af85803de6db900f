/*
 * Receives lists of SplitInfo from window extensions, converts them through the adapter, and
 * forwards the result to the callback's onSplitInfoChanged, one call per list.
 */
package unnamed

import android.annotation.SuppressLint
import androidx.window.extensions.embedding.SplitInfo
import java.util.function.Consumer

@SuppressLint("NewApi")
@ExperimentalWindowApi
class SplitInfoConsumer(private val callback: SplitEmbedding.SplitCallback,
		private val adapter: SplitAdapter) :
		Consumer<List<SplitInfo>> {
	override fun accept(splitInfoList: List<SplitInfo>) {
		callback.onSplitInfoChanged(adapter.translate(splitInfoList))
	}
}
