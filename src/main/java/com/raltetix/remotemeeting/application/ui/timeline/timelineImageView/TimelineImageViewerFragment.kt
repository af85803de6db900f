/*
 * Shows a list of TitledTimestamp entries as a swipeable image pager. A caller supplies the list
 * and starting index through setImageData before the view exists. onViewCreated then builds the
 * pager adapter, wires the divider and button clicks, and jumps to that index. Every page
 * selection goes through updatePage, which refreshes the title, the timestamp text, the button
 * states and the pageCount LiveData. Tapping an image calls toggleBottomBar, which shares the
 * isBarAnimating flag with the slide-up animation listener. Both a back press and a tap on the
 * header divider remove the fragment.
 */
package com.raltetix.remotemeeting.application.ui.timeline.timelineImageView

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.ui.home.fragment.FragmentBase
import uk.co.senab.photoview.PhotoView
import unnamed.AppUtils
import unnamed.TimelineImageViewerBinding
import unnamed.TitledTimestamp

class TimelineImageViewerFragment : FragmentBase() {

    /**
     * Receives the current entry's label and timestamp when the bottom divider is tapped; while it
     * is null, those taps do nothing.
     */
    interface ImageClickListener {
        fun onImageClick(imageUrl: String, timestamp: Long)
    }
    companion object {
        const val TAG = "TimelineImageViewerFragment"
    }

    private var binding: TimelineImageViewerBinding? = null
    /**
     * binding is non-null only from onCreateView until onDestroyView, so reading viewBinding
     * outside that span throws.
     */
    private val viewBinding get() = binding!!
    lateinit var imageViewPagerAdapter: ImagePagerAdapter
    var imageClickListener: ImageClickListener? = null
    /**
     * Read only in onViewCreated, so setImageData must run before the view is created for the
     * index to take effect.
     */
    private var initialPosition = 0
    /**
     * True while a bar animation runs; cleared by the slide-up animation's end or by
     * toggleBottomBar cancelling it.
     */
    private var isBarAnimating = false
    private lateinit var slideDownAnimation: Animation
    private lateinit var slideUpAnimation: Animation
    /**
     * Duration in milliseconds, applied to both slide animations.
     */
    private val animationDuration = 1000
    /**
     * Title width limits in dp, converted to pixels in onConfigurationChanged by orientation.
     */
    private val portraitTitleMaxWidthDp = 140
    private val landscapeTitleMaxWidthDp = 360
    /**
     * Holds text such as "2 / 3"; the layout can observe it because onCreateView sets the fragment
     * variable and a lifecycle owner on the binding.
     */
    val pageCount = MutableLiveData<String>("")
    private var imageDatas = emptyList<TitledTimestamp>()

    override fun getLayoutId(): Int = R.layout.timeline_image_viewer

    @Suppress("All")
    override fun handlesBackPress(): Boolean {
        return false
    }

    @Suppress("All")
    override fun onViewInflated(view: View?) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered with this fragment as lifecycle owner, so the callback is active only while
        // the fragment is started and is dropped once it is destroyed.
        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                closeFragment()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.timeline_image_viewer, container, false)
        // A lifecycle owner is needed for LiveData such as pageCount to update bound views.
        viewBinding.lifecycleOwner = this
        viewBinding.fragment = this
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.headerDivider.setOnClickListener { closeFragment() }
        // The bottom divider reports the page shown at tap time, not initialPosition.
        viewBinding.bottomDivider.setOnClickListener { notifyImageClick(viewBinding.viewPager.currentItem) }
        // Both handlers check pager bounds, so taps at either end do nothing.
        viewBinding.shareButton.setOnClickListener { showNextPage() }
        viewBinding.backButton.setOnClickListener { showPreviousPage() }

        // The adapter gets the list before it is attached, so getCount is correct on the first
        // layout.
        imageViewPagerAdapter = ImagePagerAdapter().apply {
            setImageDatas(imageDatas)
        }
        viewBinding.viewPager.adapter = imageViewPagerAdapter
        viewBinding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageSelected(position: Int) {
                updatePage(position)
            }
        })
        // updatePage is also called directly below, so the header texts are filled even when this
        // assignment fires no page-selected callback, e.g. when initialPosition is 0.
        viewBinding.viewPager.currentItem = initialPosition
        AppUtils.setViewVisible(viewBinding.bottomBar, true)
        setDividersVisible(true)
        // The toolbar appears only for two or more images; a single image hides it.
        AppUtils.setViewVisible(viewBinding.toolbar, imageDatas.size > 1)
        // updatePage indexes imageDatas, so an empty list must skip it.
        if (imageDatas.isNotEmpty()) updatePage(initialPosition)

        slideDownAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_down)
        slideDownAnimation.duration = animationDuration.toLong()
        slideDownAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                isBarAnimating = false
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
        slideUpAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_up)
        slideUpAnimation.duration = animationDuration.toLong()
        slideUpAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            // The bar stays visible while it slides up and is hidden with the dividers only when
            // the animation ends.
            override fun onAnimationEnd(animation: Animation?) {
                isBarAnimating = false
                AppUtils.setViewVisible(viewBinding.bottomBar, false)
                setDividersVisible(false)
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Picks the limit by the new orientation, e.g. portrait gives 140 dp, converted to pixels.
        viewBinding.nameText.maxWidth = AppUtils.dpToPx(context,
            if (AppUtils.isPortrait(newConfig.orientation)) portraitTitleMaxWidthDp else landscapeTitleMaxWidthDp)
    }

    /**
     * A tap during an animation only cancels it. Otherwise a visible bar slides up and the toolbar
     * hides at once. A hidden bar reappears instantly with its dividers, and the toolbar returns
     * only for more than one image.
     */
    fun toggleBottomBar() {
        if (isBarAnimating) {
            viewBinding.bottomBar.clearAnimation()
            isBarAnimating = false
            return
        }
        viewBinding.bottomBar.clearAnimation()
        viewBinding.bottomBar.invalidate()
        if (AppUtils.isVisible(viewBinding.bottomBar)) {
            viewBinding.bottomBar.startAnimation(slideUpAnimation)
            isBarAnimating = true
            AppUtils.setViewVisible(viewBinding.toolbar, false)
        } else {
            AppUtils.setViewVisible(viewBinding.bottomBar, true)
            setDividersVisible(true)
            AppUtils.setViewVisible(viewBinding.toolbar, imageDatas.size > 1)
        }
    }

    /**
     * position should be a valid index of a non-empty list, because onViewCreated passes it to
     * updatePage.
     */
    fun setImageData(timelineImageDatas: List<TitledTimestamp>, position: Int) {
        imageDatas = timelineImageDatas
        initialPosition = position
    }

    private fun notifyImageClick(position: Int) {
        // An empty list has no image to save.
        imageDatas.getOrNull(position)?.let { imageClickListener?.onImageClick(it.label, it.timestamp) }
    }

    private fun showNextPage() {
        // For 3 images the last index is 2, so at item 2 the check 2 < 2 fails and nothing moves.
        if (viewBinding.viewPager.currentItem < imageDatas.size - 1)
            viewBinding.viewPager.currentItem = viewBinding.viewPager.currentItem + 1
    }

    private fun showPreviousPage() {
        if (viewBinding.viewPager.currentItem > 0)
            viewBinding.viewPager.currentItem = viewBinding.viewPager.currentItem - 1
    }

    private fun setDividersVisible(visible: Boolean) {
        AppUtils.setViewVisible(viewBinding.headerDivider, visible)
        AppUtils.setViewVisible(viewBinding.bottomDivider, visible)
    }

    private fun closeFragment() {
        // commit is asynchronous, so the removal happens on a later main-thread pass.
        parentFragmentManager.beginTransaction().remove(this).commit()
    }

    /**
     * Throws for an out-of-range position. For position 1 of 3 it sets "2 / 3" and enables both
     * buttons.
     */
    fun updatePage(position: Int) {
        viewBinding.nameText.text = imageDatas[position].value
        viewBinding.pageCountText.text = AppUtils.formatEpochMillis(imageDatas[position].timestamp, "yyyy-MM-dd aa hh:mm")
        viewBinding.backButton.isEnabled = position > 0
        viewBinding.shareButton.isEnabled = position < imageDatas.size - 1
        pageCount.value = "${position + 1} / ${imageDatas.size}"
    }

    /**
     * An inner class, so pages can call toggleBottomBar and requireContext on the fragment.
     */
    inner class ImagePagerAdapter : PagerAdapter() {

        /**
         * A separate reference that shadows the fragment's list; it is set once through
         * setImageDatas before the adapter is attached.
         */
        private var imageDatas = emptyList<TitledTimestamp>()

        override fun getCount(): Int {
            return imageDatas.size
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            // Each page's key object is its PhotoView itself, as returned by instantiateItem.
            return view === obj
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val photoView = PhotoView(context).apply {
                // The entry's label is the Glide load source; DiskCacheStrategy.RESOURCE keeps the
                // decoded, transformed image in the disk cache.
                Glide.with(requireContext()).load(imageDatas[position].label).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(this)
            }
            (container as ViewPager).addView(photoView, 0)
            // A tap anywhere on the photo toggles the bottom bar.
            photoView.setOnViewTapListener { view, x, y ->
                toggleBottomBar()
            }
            return photoView
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            (container as ViewPager).removeView(obj as PhotoView)
        }

        fun setImageDatas(timelineImageDatas: List<TitledTimestamp>) {
            imageDatas = timelineImageDatas
        }
    }
}
