/*
 * A horizontal bottom menu made of three BottomMenuItemView entries: room, schedule and setting.
 * Its XML attribute chooses which entry starts selected and fixes homeFragmentType. One click
 * listener is shared by all three entries. A click is mapped to a HomeFragmentType and passed to
 * homeActivityChangeFragmentListener only when it differs from homeFragmentType. homeFragmentType
 * is a val, so that comparison always uses the starting type, and clicks do not move the
 * selection.
 */
package com.raltetix.remotemeeting.application.ui.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.raltetix.remotemeeting.application.R
import unnamed.DeviceEventListener
import unnamed.HomeFragmentType

class BottomMenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val ROOM_SELECT_TYPE = 1
    val SCHEDULE_SELECT_TYPE = 2
    val SETTIOM_SELECT_TYPE = 3

    val homeFragmentType: HomeFragmentType

    var homeActivityChangeFragmentListener: DeviceEventListener? = null

    init {
        LayoutInflater.from(context).inflate(
            R.layout.bottom_menu_layout,
            this
        )

        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.BottomMenuView
        )

        // Reads the integer at index 0 of R.styleable.BottomMenuView, and falls back to
        // ROOM_SELECT_TYPE when the attribute is absent.
        val defaultSetting = typedArray.getInteger(
            0,
            ROOM_SELECT_TYPE
        )

        typedArray.recycle()

        // For example, an attribute of 2 gives HOME_TYPE_RESERVATION, while an unknown value such
        // as 7 falls back to HOME_TYPE_CHANNEL.
        homeFragmentType = when (defaultSetting) {
            ROOM_SELECT_TYPE -> HomeFragmentType.HOME_TYPE_CHANNEL
            SCHEDULE_SELECT_TYPE -> HomeFragmentType.HOME_TYPE_RESERVATION
            SETTIOM_SELECT_TYPE -> HomeFragmentType.HOME_TYPE_SETTING
            else -> HomeFragmentType.HOME_TYPE_CHANNEL
        }

        val selectedView = when (homeFragmentType) {
            HomeFragmentType.HOME_TYPE_CHANNEL ->
                findViewById<BottomMenuItemView>(R.id.bottom_menu_room)

            HomeFragmentType.HOME_TYPE_RESERVATION ->
                findViewById<BottomMenuItemView>(R.id.bottom_menu_schedule)

            HomeFragmentType.HOME_TYPE_SETTING ->
                findViewById<BottomMenuItemView>(R.id.bottom_menu_setting)

            else ->
                findViewById<BottomMenuItemView>(R.id.bottom_menu_setting)
        }

        val clickListener = OnClickListener { view ->
            onItemClick(view)
        }

        // The !! assertions throw if bottom_menu_layout lacks any of the three item ids.
        findViewById<BottomMenuItemView>(
            R.id.bottom_menu_room
        )!!.setOnClickListener(clickListener)

        findViewById<BottomMenuItemView>(
            R.id.bottom_menu_schedule
        )!!.setOnClickListener(clickListener)

        findViewById<BottomMenuItemView>(
            R.id.bottom_menu_setting
        )!!.setOnClickListener(clickListener)

        // Only the starting entry is marked selected, and nothing here changes the selection
        // afterwards.
        selectedView!!.isSelected = true
    }

    private fun onItemClick(view: View) {
        // Clicking schedule gives HOME_TYPE_RESERVATION_LIST rather than HOME_TYPE_RESERVATION, so
        // it does not match a starting type of 2 and is still reported.
        val type = when (view.id) {
            R.id.bottom_menu_schedule ->
                HomeFragmentType.HOME_TYPE_RESERVATION_LIST

            R.id.bottom_menu_setting ->
                HomeFragmentType.HOME_TYPE_SETTING

            R.id.bottom_menu_room ->
                HomeFragmentType.HOME_TYPE_CHANNEL

            else ->
                HomeFragmentType.HOME_TYPE_CHANNEL
        }

        // Clicking the entry that matches the starting type does nothing, and with no listener set
        // every click is ignored.
        if (homeFragmentType != type) {
            homeActivityChangeFragmentListener?.onHomeTypeChanged(type)
        }
    }
}
