/*
 * A RelativeLayout that launches bursts of emoji image views through a HeartAnimation built when
 * the layout is constructed. The init block runs in a fixed order. First it inflates the layout
 * and measures the like icon to set the horizontal and curve offsets. Then it loads the emoji
 * drawables and bitmaps, and finally it builds the animator from styled attributes. initAnimator
 * must run after initViews because it reads curveOffset. addHearts gives each new view, along with
 * this layout, to the animator. clearAnimation and removeAllHearts both stop child animations and
 * then remove every child.
 */
package com.ixreren

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.children
import com.raltetix.remotemeeting.application.R
import java.util.Random
import unnamed.AppUtils
import unnamed.HeartAnimation
import unnamed.HeartAnimator

class TCHeartLayout(mContext: Context, attrs: AttributeSet) :
  RelativeLayout(mContext, attrs) {
  /**
   * addHearts compares childCount to this cap once per call, not once per view, so one burst can
   * take the count past it.
   */
  private val MAX_HEART_COUNT = 30
  private val BURST_SIZE = 6

  private var likeWidth = 0
  private var likeHeight = 0
  private var horizontalOffset = 0

  /**
   * This is never reassigned, so initAnimator always receives zero as the default style attribute.
   */
  private var styleAttr = 0
  /**
   * This is never reassigned from zero, and initAnimator compares curveOffset against it.
   */
  private var animAmplitude = 0
  private var heartAnimator: HeartAnimation? = null
  private var curveOffset = 0
  private var likeBitmaps: Array<Bitmap> = arrayOf()
  private var likeDrawables: Array<BitmapDrawable> = arrayOf()
  private val random = Random()

  init {
    initViews(mContext)
    loadEmojiDrawables()
    initAnimator(attrs, styleAttr)
  }

  private fun initViews(context: Context) {
    LayoutInflater.from(context).inflate(R.layout.lib_ui_layout_hl_periscope, this)
    val bitmap: Bitmap =
      BitmapFactory.decodeResource(resources, R.drawable.lib_ui_layout_hl_ic_like)
    likeWidth = bitmap.width
    likeHeight = bitmap.height
    // For example, with a scaledDensity of 2 and an icon 48 pixels wide, the offset is 40 + 24 =
    // 64.
    horizontalOffset = toPixels(this.context, 20f) + likeWidth / 2
    curveOffset = likeHeight
    // Only the icon's dimensions are needed, so its bitmap is recycled straight away.
    bitmap.recycle()
  }

  private fun initAnimator(attrs: AttributeSet?, defStyleAttr: Int) {
    val a: TypedArray = context.obtainStyledAttributes(
      attrs,
      R.styleable.TCHeartLayout, defStyleAttr, 0
    )
    // The size is drawn at random from the resource range on every construction, and the heart is
    // square.
    val heartWidth = AppUtils.dpToPx(context, reactionAnimItemSize)
    val heartHeight = heartWidth
    // With animAmplitude at zero, a likeHeight of 48 falls in neither range, so curveOffset
    // becomes 0.
    if (curveOffset <= animAmplitude && curveOffset >= 0) {
      curveOffset -= 10
    } else if (curveOffset >= -animAmplitude && curveOffset <= 0) {
      curveOffset += 10
    } else {
      curveOffset = animAmplitude
    }
    val config = HeartAnimation.Config.fromTypedArray(
      a, animAmplitude.toFloat(), horizontalOffset.toFloat(),
      curveOffset, heartWidth, heartHeight
    )
    heartAnimator = HeartAnimator(context, config)
    // The array is recycled only after fromTypedArray has read its values.
    a.recycle()
  }

  private fun loadEmojiDrawables() {
    // emojiDrawables lives in the companion, so every instance replaces the same shared array.
    emojiDrawables = Array(EMOJI_RES_IDS.size) { i ->
      resources.getDrawable(EMOJI_RES_IDS[i])
    }
    loadLikeBitmaps()
  }

  /**
   * Each call decodes all ten emoji resources into new bitmaps and wraps each one in a
   * BitmapDrawable.
   */
  fun loadLikeBitmaps() {
    likeBitmaps = Array(EMOJI_RES_IDS.size) { i ->
      BitmapFactory.decodeResource(resources, EMOJI_RES_IDS[i])
    }
    likeDrawables = Array(EMOJI_RES_IDS.size) { i ->
      BitmapDrawable(resources, likeBitmaps[i])
    }
  }

  // emojiIndex is 1-based
  fun addHearts(emojiIndex: Int) {
    if (childCount >= MAX_HEART_COUNT) {
      return
    }
    for (i in 0 until BURST_SIZE) {
      val heart: AppCompatImageView = TCHeartView(context)
      // An index of 5 selects EMOJI_RES_IDS[4], and any index outside 1..10 throws
      // ArrayIndexOutOfBoundsException.
      heart.setImageResource(EMOJI_RES_IDS[emojiIndex - 1])
      // The init block assigns heartAnimator, so the non-null assertion holds once the layout has
      // been constructed.
      heartAnimator!!.animate(heart, this)

    }
  }

  /**
   * This overrides View.clearAnimation so that it also stops each child's animation and removes
   * every child.
   */
  override fun clearAnimation() {
    for (i in 0 until childCount) {
      getChildAt(i).clearAnimation()
    }
    removeAllViews()
  }

  fun removeAllHearts() {
    for (view in children) {
      view.clearAnimation()
    }
    removeAllViews()
  }

  companion object {
    private val EMOJI_RES_IDS: IntArray = intArrayOf(
      R.drawable.ic_icon_emoji_01, R.drawable.ic_icon_emoji_02,
      R.drawable.ic_icon_emoji_03, R.drawable.ic_icon_emoji_04,
      R.drawable.ic_icon_emoji_05, R.drawable.ic_icon_emoji_06,
      R.drawable.ic_icon_emoji_07, R.drawable.ic_icon_emoji_08,
      R.drawable.ic_icon_emoji_09, R.drawable.ic_icon_emoji_10
    )
    private var emojiDrawables: Array<Drawable> = arrayOf()

    private fun toPixels(mContext: Context, unit: Float): Int {
      // The value is scaled by scaledDensity and rounded to the nearest integer, so 20 at a
      // density of 2.0 gives 40.5, which becomes 40.
      return (unit * mContext.resources.displayMetrics.scaledDensity + 0.5f).toInt()
    }
  }

  private val reactionAnimItemSize: Float
    get() {
      // The range is inclusive, so both the min and the max integer resources can be chosen.
      return (resources.getInteger(R.integer.reaction_anim_item_min_size)..resources.getInteger(R.integer.reaction_anim_item_max_size)).random().toFloat()
    }

}
