package unnamed

import com.raltetix.remotemeeting.application.customlayout.data.CustomLayoutData
import com.raltetix.remotemeeting.application.customlayout.data.ModeImageUrl

/** A custom layout mode the server offers (one template of its custom layout list). */
data class CustomMode(val id: String, val name: String, val layout: CustomLayoutData) {
    val imageUrl: ModeImageUrl get() = layout.imageUrl ?: ModeImageUrl()
}
