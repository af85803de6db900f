/*
 * Fills a SpeedDialView with two action items and turns taps on them into calls on a
 * caller-supplied callback. The constructor adds both items, each with the same background, label
 * and tint colours resolved against the given context's theme, and installs one selection
 * listener. When an item is picked, the menu is collapsed first, then the item id chooses which
 * callback method runs. The listener field may be set or changed at any time after construction,
 * because it is read only when a tap happens.
 */
package unnamed

import android.content.Context
import androidx.core.content.res.ResourcesCompat
import com.leinardi.android.speeddial.SpeedDialActionItem
import com.leinardi.android.speeddial.SpeedDialView
import com.raltetix.remotemeeting.application.R

class SpeedDialMenu(speedDialView: SpeedDialView, context: Context) {

    /**
     * Read at tap time; while null, a tap only collapses the menu.
     */
    var listener : ActionCallback? = null
    init {
        with(speedDialView) {
            // The first argument is the id that the selection listener matches against below.
            addActionItem(SpeedDialActionItem.Builder(R.id.floating_menu_start_accesscode_meeting
                , R.drawable.btn_wizsub_gotomeeting)
                .setFabBackgroundColor(ResourcesCompat.getColor(context.resources, R.color.floating_item_bg_tint, context.theme))
                .setLabel(context.getString(R.string.floating_room_join))
                .setLabelBackgroundColor(ResourcesCompat.getColor(context.resources, R.color.fab_label_bg, context.theme))
                .setLabelColor(ResourcesCompat.getColor(context.resources, R.color.fab_label, context.theme))
                .setFabImageTintColor(ResourcesCompat.getColor(context.resources, R.color.floating_item_tint, context.theme))
                .create())

            addActionItem(SpeedDialActionItem.Builder(R.id.floating_menu_add_reservation,
                R.drawable.btn_wizsub_addreserve)
                .setFabBackgroundColor(ResourcesCompat.getColor(context.resources, R.color.floating_item_bg_tint, context.theme))
                .setLabel(context.getString(R.string.add_reservation))
                .setLabelBackgroundColor(ResourcesCompat.getColor(context.resources, R.color.fab_label_bg, context.theme))
                .setLabelColor(ResourcesCompat.getColor(context.resources, R.color.fab_label, context.theme))
                .setFabImageTintColor(ResourcesCompat.getColor(context.resources, R.color.floating_item_tint, context.theme))
                .create())

            setOnActionSelectedListener(object : SpeedDialView.OnActionSelectedListener{
                override fun onActionSelected(actionItem: SpeedDialActionItem?): Boolean {
                    // Collapses the expanded menu before the callback runs, whichever item was
                    // chosen.
                    close()
                    // A null item throws here; an id other than the two added items runs no
                    // callback.
                    when (actionItem!!.id) {
                        R.id.floating_menu_add_reservation -> listener?.onAddReservation()
                        R.id.floating_menu_start_accesscode_meeting -> listener?.onAccessCodeMeeting()
                    }
                    return true
                }

            })
        }


    }

    /**
     * Implemented by the owner to react to the two menu entries; each method takes no arguments.
     */
    interface ActionCallback{
        fun onAddReservation()
        fun onAccessCodeMeeting()
    }
}
