/*
 * Card for one reservation in a list. bind fills in the time range and title, shows a today
 * marker, adds one round profile image per member, and dims the card once the reservation has
 * ended. bind clears the profile row before calling addProfileImage for each member, so binding
 * again replaces the images instead of appending to them.
 */
package com.raltetix.remotemeeting.application.ui.reservation.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.controller.web.transactions.reservation.ReservationItem
import com.raltetix.remotemeeting.application.controller.web.transactions.reservation.ReservationMember
import com.raltetix.remotemeeting.application.ui.NotoSansTextView
import com.raltetix.remotemeeting.application.ui.home.view.OrientationAdaptorView
import java.util.Calendar
import unnamed.DateUtils
import unnamed.FileUtils
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions

class ReservationListCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : OrientationAdaptorView(context, attrs, defStyleAttr) {

    /**
     * Both sizes are in dp and converted with FileUtils.dpToPx at use.
     */
    val USER_IMAGE_SIZE_DP = 40f
    val USER_IMAGE_MARGIN = 17f

    init {
        LayoutInflater.from(context).inflate(
            R.layout.reservation_cardview_layout,
            this
        )
    }

    override fun onOrientationChanged(configuration: Int) {

    }


    /**
     * Each image is a square USER_IMAGE_SIZE_DP on a side. The bundled profile drawable shows
     * until Glide finishes and stays if loading fails, and whatever loads is circle-cropped.
     */
    private fun addProfileImage(reservationMember: ReservationMember) {
        val profileImageView = ImageView(context)
        val params = LinearLayout.LayoutParams(
            FileUtils.dpToPx(
                context,
                USER_IMAGE_SIZE_DP
            ), FileUtils.dpToPx(context, USER_IMAGE_SIZE_DP)
        )
        profileImageView.setImageResource(R.drawable.meeting_block_profile)
        Glide.with(context).load(reservationMember.profileURL).diskCacheStrategy(
            DiskCacheStrategy.RESOURCE
        ).error(R.drawable.meeting_block_profile)
            .placeholder(R.drawable.meeting_block_profile).apply(
                RequestOptions().transform(CircleCrop())
            ).into(profileImageView)

        val llProfiles = findViewById<LinearLayout>(R.id.profileImageLayout)!!
        // Only images after the first get the left gap, so the row starts flush with its
        // container.
        if (llProfiles.childCount > 0) {
            params.leftMargin = FileUtils.dpToPx(context, USER_IMAGE_MARGIN)
        }

        llProfiles.addView(profileImageView, params)
    }

    fun bind(item: ReservationItem) {
        val todayCal = Calendar.getInstance()
        val itemCal = DateUtils.toCalendar(item.startTimeUTC)
        // The today marker compares the start time with the device's current day.
        val itemIsToday = DateUtils.isSameDay(todayCal, itemCal)
        // Both ends use the same pattern and are joined by " ~ ".
        val timeText = FileUtils.formatTimestamp(item.startTimeUTC, "aa hh:mm") +
                " ~ " +
                FileUtils.formatTimestamp(item.endTimeUTC, "aa hh:mm")
        findViewById<NotoSansTextView>(R.id.timeTextView)!!.text = timeText
        findViewById<NotoSansTextView>(R.id.titleTextView)!!.text = item.title.toString()
        // Without this, every rebind would append another set of images.
        findViewById<LinearLayout>(R.id.profileImageLayout)!!.removeAllViews()
        FileUtils.setViewVisible(findViewById<View>(R.id.todayIndicator), itemIsToday)

        // Reservations that have already ended are dimmed
        alpha = if (item.endTimeUTC < todayCal.timeInMillis) 0.5f else 1.0f

        // Throws if reservationMembers is null; an empty list leaves the profile row empty.
        for (reservationMember in item.reservationMembers!!) {
            addProfileImage(reservationMember)
        }
    }

}
