/*
 * Binds one minutes entry into a layout that holds two sets of views: time and name for the user's
 * own entries, and name, message, time and profile image for others. bindItem fills only the set
 * that matches isMine, then sets the visibility of all six views so only that set shows. It
 * attaches the long-click listener only to own entries. View lookups go through viewCache, which
 * clearViewCache empties.
 */
package com.raltetix.remotemeeting.application.ui.minutes.ai

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.ui.NotoSansTextView
import unnamed.AiItemModel
import unnamed.a50
import unnamed.d65
import unnamed.formatTimestamp
import unnamed.setViewVisible

/**
 * 회의록 리스트 Item View
 */
public class AiListItemView @JvmOverloads constructor(context : Context, attrs : AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context,attrs,defStyleAttr) {

    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    init {
        LayoutInflater.from(context).inflate(R.layout.ai_list_item_layout,this)
    }

    /**
     * Item 데이터를 본인/상대방 View 에 바인딩
     */
    fun bindItem(aiItemModel: AiItemModel, onLongClickListener: OnLongClickListener) {
        with(aiItemModel) {
            // A name gets "..." appended whenever ratio is below 1.0; for example, ratio 0.8 and
            // name "Kim" shows "Kim...", while 1.0 shows "Kim".
            if (isMine) {
                (getViewById(R.id.ai_list_my_time) as NotoSansTextView).text = formatTimestamp(timestamp,"HH:mm")
                (getViewById(R.id.ai_list_my_name) as NotoSansTextView).text = name + (if (ratio < 1.0f) "..." else "")
                setOnLongClickListener(onLongClickListener)
            } else {
                // The listener is cleared here, so a view that was bound as the user's own and is
                // then bound to someone else's entry no longer reacts to long clicks.
                setOnLongClickListener(null)
                (getViewById(R.id.ai_list_name) as NotoSansTextView).text = name + (if (ratio < 1.0f) "..." else "")
                (getViewById(R.id.ai_list_message) as NotoSansTextView).text = message
                (getViewById(R.id.ai_list_time) as NotoSansTextView).text = formatTimestamp(timestamp,"HH:mm")
                // Only entries from others load a profile image, because the profile view is
                // hidden for the user's own entries.
                Glide.with(context).load(imageUrl).c(d65().V0(a50())).B(R.drawable.meeting_block_profile).G0(R.drawable.meeting_block_profile).into(getViewById(R.id.ai_list_profile) as ImageView)
            }

            // Visibility is set after the content in both branches; each cast throws if its id is
            // missing from the layout, since getViewById then returns null.
            setViewVisible(getViewById(R.id.ai_list_my_time) as NotoSansTextView,isMine)
            setViewVisible(getViewById(R.id.ai_list_my_name) as NotoSansTextView,isMine)
            setViewVisible(getViewById(R.id.ai_list_time) as NotoSansTextView,!isMine)
            setViewVisible(getViewById(R.id.ai_list_name) as NotoSansTextView,!isMine)
            setViewVisible(getViewById(R.id.ai_list_message) as NotoSansTextView,!isMine)
            setViewVisible(getViewById(R.id.ai_list_profile) as ImageView,!isMine)
        }
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    fun getViewById(viewId: Int): View? {
        // Only found views are cached; a missing id is looked up again on each call.
        return viewCache[viewId] ?: findViewById<View>(viewId)?.also {
            viewCache[viewId] = it
        }
    }
}
