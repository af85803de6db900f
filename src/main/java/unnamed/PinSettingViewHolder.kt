package unnamed

import android.annotation.SuppressLint
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of the pin setting's lists. Touching a pinned row's drag handle starts dragging the row
 * (the listener is the pin setting screen, which hands the row to its ItemTouchHelper).
 */
class PinSettingViewHolder(val binding: PinSettingItemBinding) : RecyclerView.ViewHolder(binding.root) {

    @SuppressLint("ClickableViewAccessibility")
    fun bindTouchListener(listener: StateListener) {
        binding.dragHandle.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) listener.onEvent(this)
            false
        }
    }
}

/** StateListener's name for the row whose drag starts. */
typealias StateEvent = PinSettingViewHolder
