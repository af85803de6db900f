/*
 * Builds picture-in-picture item views from CustomLayoutData, scaled by a factor, over a mask
 * image and a background image that Glide loads. Two WebRTC renderer containers, self and
 * dual-other, are moved onto the pip item at a given index, and a border can frame one item as the
 * main speaker. The chosen indexes are kept as view tags, so updateLayoutScale can rescale the
 * items and then move the renderers and border again. applyLayout must run first, because the
 * other methods look up pip children by position.
 */
package com.raltetix.remotemeeting.application.customlayout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.customlayout.data.CustomLayoutData

import org.webrtc.SurfaceViewRenderer

import kotlin.jvm.JvmOverloads

import unnamed.AppUtils
import unnamed.Attendee
import unnamed.CustomLayoutMaskBinding
import unnamed.ItemInfo

class CustomLayoutMaskView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent set to true, so the layout's views become children of this
     * FrameLayout.
     */
    val binding: CustomLayoutMaskBinding =
        CustomLayoutMaskBinding.inflate(LayoutInflater.from(context), this, true)

    private val viewCache = mutableMapOf<Int, View>()

    private fun clearMainSpeaker() {
        binding.mainSpeakerBorder.setTag(R.id.main_speaker_index_tag, null)
        AppUtils.setViewVisible(binding.mainSpeakerBorder, false)
    }

    /**
     * Copies the width, height, top margin and left margin of the pip child at index onto
     * srcLayout. If no child exists at that index, the parameters stay unchanged. A null renderer
     * keeps whatever srcLayout already shows.
     */
    private fun attachRendererToLayout(srcLayout: FrameLayout, index: Int, renderer: SurfaceViewRenderer?) {
        val targetView = try {
            binding.customMaskPipItemView.getChildAt(index)
        } catch (exception: Exception) {
            null
        }
        if (targetView != null) {
            val fromTarget = (targetView.layoutParams as FrameLayout.LayoutParams)
            val fromRenderer = (srcLayout.layoutParams as FrameLayout.LayoutParams)
            if (!isSameLayout(fromTarget, fromRenderer)) {
                fromRenderer.width = fromTarget.width
                fromRenderer.height = fromTarget.height
                fromRenderer.topMargin = fromTarget.topMargin
                fromRenderer.leftMargin = fromTarget.leftMargin
            }
            // Assigning the parameters back requests a new layout pass, even when they were
            // already equal.
            srcLayout.layoutParams = fromRenderer
        }

        if (renderer != null) {
            // The existing surface is kept if it is already the first child, so the same renderer
            // is not removed and added again.
            if (srcLayout.getChildAt(0) != renderer) {
                srcLayout.removeAllViews()
                srcLayout.addView(renderer)
            }
        }
        // updateLayoutScale reads this tag to put the container back over the same item after a
        // rescale.
        srcLayout.setTag(R.id.renderer_index_tag, index)
    }

    private fun showMainSpeakerBorder(view: View, index: Int) {
        // Example: an item of 290×164 with margins 600 and 10, and a border size of 4, gives a
        // border of 294×168 at margins 598 and 8. Half the border therefore lies on each side.
        val borderSize = view.resources.getDimension(R.dimen.pip_border_width).toInt()
        val targetSize = view.layoutParams as LayoutParams
        val layoutParams = LayoutParams(
                targetSize.width + borderSize, targetSize.height + borderSize
        )
        layoutParams.leftMargin = targetSize.leftMargin - (borderSize / 2)
        layoutParams.topMargin = targetSize.topMargin - (borderSize / 2)

        binding.mainSpeakerBorder.layoutParams = layoutParams
        // The background matches the item's shape. Other ItemInfo types keep the previous
        // background.
        if (view is RectPipItemView) {
            binding.mainSpeakerBorder.background =
                ResourcesCompat.getDrawable(view.resources, R.drawable.shape_rect_border, null)
        } else if (view is OvalPipItemView) {
            binding.mainSpeakerBorder.background =
                ResourcesCompat.getDrawable(view.resources, R.drawable.shape_oval_border, null)
        } else if (view is RoundRectPipItemView) {
            binding.mainSpeakerBorder.background =
                ResourcesCompat.getDrawable(view.resources, R.drawable.shape_roundrect_border, null)
        }

        AppUtils.setViewVisible(binding.mainSpeakerBorder, true)
        binding.mainSpeakerBorder.setTag(R.id.main_speaker_index_tag, index)
    }

    private fun isSameLayout(
        layoutParams1: FrameLayout.LayoutParams,
        layoutParams2: FrameLayout.LayoutParams
    ): Boolean {
         // Only width, height, top margin and left margin are compared. Gravity and the right and
         // bottom margins are ignored.
         return layoutParams1.height == layoutParams2.height
                 && layoutParams1.width == layoutParams2.width
                 && layoutParams1.topMargin == layoutParams2.topMargin
                 && layoutParams1.leftMargin == layoutParams2.leftMargin
    }

    /**
     * The index tags are kept, so a later updateLayoutScale still moves these emptied containers.
     */
    fun clearRenderLayouts() {
        binding.customMaskSelfRenderLayout.removeAllViews()
        binding.customMaskDualOtherRenderLayout.removeAllViews()
    }

    fun setDualOtherRenderer(index: Int?, renderer: SurfaceViewRenderer?) {
        if (index != null) {
            attachRendererToLayout(binding.customMaskDualOtherRenderLayout, index, renderer)
        }
    }

    /**
     * A null index changes nothing. A negative index hides the renderer without moving its
     * container.
     */
    fun setSelfRenderer(index: Int?, renderer: SurfaceViewRenderer?) {
        if (index == null) return
        if (index >= 0) {
            attachRendererToLayout(binding.customMaskSelfRenderLayout, index, renderer)
        }
        AppUtils.setViewVisible(renderer, index >= 0)
    }

    fun bindPipItems(attendees: List<Attendee>, mainAttendees: List<Attendee>?) {
        // Reversing does not change the size, so the background shows only when there are two
        // attendees or fewer.
        updateBackgroundVisibility(attendees.reversed().size)

        binding.customMaskPipItemView.children.forEachIndexed { index, view ->
            if (view is ItemInfo) {
                // Each ItemInfo child at position i takes attendees[i]. The call throws if
                // attendees has fewer entries than there are children.
                view.bindAttendee(attendees[index])
            }
        }
    }

    fun applyLayout(layoutData: CustomLayoutData, attendees: List<Attendee>, scale: Float, show: Boolean) {
        AppUtils.setViewVisible(binding.mainSpeakerBorder, false)

        // DiskCacheStrategy.RESOURCE stores the decoded result on disk, so a repeated layout does
        // not decode the image again.
        Glide.with(context).load(layoutData.maskingUrl)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(binding.maskingImage)
        Glide.with(context).load(layoutData.backgroundUrl)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(binding.backgroundImage)
        updateBackgroundVisibility(attendees.reversed().size)

        // Children are rebuilt in ascending video index order, so child position equals the
        // video's rank. Every index-based method relies on that rank.
        binding.customMaskPipItemView.removeAllViews()

        layoutData.layoutVideos.sortedWith(VideoIndexComparator<VideoDataObject>()).forEachIndexed { videoIndex, video ->
            val view = when (video.shape) {
                "roundRect" -> {
                    RoundRectPipItemView(context).apply {
                        setViewPercent(video.width / video.height)
                    }
                }
                "oval" -> {
                    OvalPipItemView(context).apply {
                        setViewPercent(video.width / video.height)
                    }
                }
                else -> {
                    RectPipItemView(context).apply {
                        setViewPercent(video.width / video.height)
                    }
                }
            }

            // Example: at scale 0.5, a slot of 290×164 at x 600 and y 10 becomes 145×82 at margins
            // 300 and 5. toInt truncates fractions.
            val lp = FrameLayout.LayoutParams((video.width * scale).toInt(), (video.height * scale).toInt())
            lp.leftMargin = (video.x * scale).toInt()
            lp.topMargin = (video.y * scale).toInt()
            binding.customMaskPipItemView.addView(view, lp)

            // The call throws if there are fewer attendees than videos.
            view.bindAttendee(attendees[videoIndex])
        }

        AppUtils.setViewVisible(binding.customMaskPipItemView, show)
    }

    fun updateLayoutScale(layoutData: CustomLayoutData, scale: Float) {
        // Uses the same index ordering as applyLayout, so each video maps back to the child built
        // for it.
        layoutData.layoutVideos.sortedWith(VideoIndexComparatorAlt<VideoDataObject>()).forEachIndexed { videoIndex, video ->
            val view = try {
                binding.customMaskPipItemView.getChildAt(videoIndex)
            } catch (exception: Exception) {
                null
            }

            if (view != null) {
                // New parameters replace the old ones entirely, so any gravity or other margins
                // set earlier are dropped.
                val lp = FrameLayout.LayoutParams(
                    (video.width * scale).toInt(),
                    (video.height * scale).toInt()
                )
                lp.leftMargin = (video.x * scale).toInt()
                lp.topMargin = (video.y * scale).toInt()
                view.layoutParams = lp
            }
        }

        // The tag is absent before any renderer has been attached. The cast then gives null, and
        // setSelfRenderer returns early.
        val selfIndex = binding.customMaskSelfRenderLayout.getTag(R.id.renderer_index_tag) as Int?
        setSelfRenderer(selfIndex, null)

        val dualIndex =
            binding.customMaskDualOtherRenderLayout.getTag(R.id.renderer_index_tag) as Int?

        setDualOtherRenderer(dualIndex, null)

        // The border is restored only if setMainSpeaker last showed it. Clearing removes the tag.
        binding.mainSpeakerBorder.getTag(R.id.main_speaker_index_tag)?.let {
            setMainSpeaker(it as Int, true)
        }
    }

    /**
     * An index with no child clears the border just as show set to false does. Clearing also stops
     * updateLayoutScale from bringing the border back.
     */
    fun setMainSpeaker(index: Int, show: Boolean) {
        val view = try {
            binding.customMaskPipItemView.getChildAt(index)
        } catch (exception: Exception) {
            null
        }

        view?.let {
            if (show) {
                showMainSpeakerBorder(view, index)
            } else {
                clearMainSpeaker()
            }
        } ?: run {
            clearMainSpeaker()
        }
    }

    private fun updateBackgroundVisibility(size: Int) {
        AppUtils.setViewVisible(binding.backgroundImage, size <= 2)
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * findViewById searches only this view's subtree. As in the activity, failed lookups are not
     * cached.
     */
    fun getCachedView(id: Int): View? {
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }

    /**
     * Returns null when index is out of range or the child isn't an ItemInfo.
     */
    fun getPipItemAt(index: Int): ItemInfo? {
        return try {
            val view = binding.customMaskPipItemView.getChildAt(index)
            // An out-of-range index gives a null child. That child fails the non-null cast, as a
            // child of any other type does, and the catch returns null.
            view as ItemInfo
        } catch (exception: Exception) {
            null
        }
    }

}
