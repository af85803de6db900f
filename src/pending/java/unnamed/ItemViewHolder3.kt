/*
 * Row view holder whose touch target passes the holder to the listener on each finger-down.
 */
package unnamed

import android.annotation.SuppressLint
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class ItemViewHolder3(val binding: ListItemBinding) : RecyclerView.ViewHolder(binding.root) {

    @SuppressLint("ClickableViewAccessibility")
    fun bindTouchListener(listener: StateListener) {
        binding.touchTarget.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    listener.onEvent(this)
                }
                else -> {
                    //no op
                }
            }
            // Returning false leaves the touch unconsumed, so the view's own touch handling still
            // runs.
            false
        }
    }
}
