/*
 * Data binding adapters that let layout attributes drive views. They pick icons from device,
 * network and sharing state, set visibility, enabled and selected flags, format text and
 * timestamps, load images through Glide, and place constraint guidelines. Each adapter works only
 * from the values the binding passes in, and the object keeps no state between calls. The document
 * share adapters all decide the same way: they compare a row item's fileId with the fileId of the
 * item being shared. Spinner selection is two-way: bindSelectedPosition reports changes through
 * the binding's listener, and getSelectedPosition supplies the value that is read back.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Html
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.constraintlayout.widget.Guideline
import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.ui.NotoSansTextView
import com.raltetix.remotemeeting.application.ui.views.HeaderView
import com.raltetix.remotemeeting.application.ui.views.MessageCountView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object BindingAdapters {
  /**
   * Network 상태 binding
   */
  @JvmStatic
  @BindingAdapter("bind:networkImage")
  fun bindNetworkImage(view: AppCompatImageView, item: ParticipantsListItem) {
    // Index 0 is the disabled icon and 1..4 go from 04 down to 01, so networkState must be
    // 0..4. Any other value throws and the catch below shows the disabled icon.
    val iconResourceIds = intArrayOf(
      R.drawable.ic_network_00_tondown_disable,
      R.drawable.ic_network_04_tondown,
      R.drawable.ic_network_03_tondown,
      R.drawable.ic_network_02_tondown,
      R.drawable.ic_network_01_tondown
    )

    // The disabled flag wins over the level. With networkStateDisable false and networkState 2 the
    // icon is ic_network_03_tondown, but with the flag true it is the disabled icon whatever the
    // level.
    try {
      if (item.networkStateDisable) view.setImageResource(R.drawable.ic_network_00_tondown_disable)
      else view.setImageResource(iconResourceIds[item.networkState])
    } catch (e: Exception) {
      view.setImageResource(R.drawable.ic_network_00_tondown_disable)
    }
  }

  /**
   * requireAll = true, so this adapter runs only when a layout sets both attributes. An unusable
   * camera shows the error icon whatever cameraState says; otherwise cameraState picks the on or
   * off icon.
   */
  @BindingAdapter(value = ["app:cameraPreCondition", "app:imagePreconditionCameraUseable"], requireAll = true)
  @JvmStatic
  fun setCameraPreCondition(view: AppCompatImageView, cameraState: Boolean, cameraUseable: Boolean) {
    if (!cameraUseable)
      view.setImageResource(R.drawable.ic_pre_state_btn_camera_error)
    else
      view.setImageResource(if (cameraState) R.drawable.ic_pre_state_btn_movie_on else R.drawable.ic_pre_state_btn_movie_off)

    // The view is disabled together with the error icon, so it no longer acts as an enabled
    // control while the camera cannot be used.
    view.isEnabled = cameraUseable

  }

  @BindingAdapter(value = ["app:cameraState", "app:micState", "app:cameraUseAble"], requireAll = true)
  @JvmStatic
  fun setCameraMicState(view: TextView, cameraMicState: Boolean, micState: Boolean, cameraUseAble: Boolean) {
    // The camera reads as on only when it is both switched on and usable: cameraMicState true with
    // cameraUseAble false reads as off. The string resource holds HTML, so it goes through
    // Html.fromHtml and is set as spannable text to keep the markup.
    val cameraState = view.context.getString(R.string.camera_mic_state, OnOffFormatter.toOnOffString(cameraMicState && cameraUseAble), OnOffFormatter.toOnOffString(micState))
    view.setText(Html.fromHtml(cameraState), TextView.BufferType.SPANNABLE)
  }

  /**
   * Write half of the two-way selectedItemPosition binding, paired with getSelectedPosition below.
   * With requireAll = false either attribute may appear alone, and a missing listener arrives as
   * null. Each call replaces the spinner's item selected listener.
   */
  @BindingAdapter(value = ["selectedItemPosition", "selectedItemPositionAttrChanged"], requireAll = false)
  @JvmStatic
  fun bindSelectedPosition(spinner: AppCompatSpinner, position: Int, newPositionAttrChanged: InverseBindingListener?) {
    spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
      override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Tells the binding that the selection changed, so it calls getSelectedPosition and stores
        // the new position in the bound value. Without the event attribute the listener is null
        // and nothing is reported.
        newPositionAttrChanged?.onChange()
      }

      override fun onNothingSelected(parent: AdapterView<*>?) {
      }
    }

    // The position is applied after the listener is installed, so a selection change caused here
    // is also reported back through onChange.
    spinner.setSelection(position)
  }

  @JvmStatic
  @BindingAdapter(value = ["app:documentShareItem", "app:currentDocumentShareItem"], requireAll = true)
  fun setDocumentShareSelected(view: ViewGroup, documentShareItem: UploadTask, currentDocumentShareItem: UploadTask?) {
    val fileId = documentShareItem.fileId
    val shareFileId = currentDocumentShareItem?.fileId ?: ""

    // A row is selected when its fileId equals that of the item being shared. Whether it can be
    // clicked depends only on the row's own isActive flag, not on the selection.
    view.isSelected = (fileId == shareFileId)
    view.isClickable = (documentShareItem.isActive)
  }

  @JvmStatic
  @BindingAdapter("bind:visibilityByBoolean")
  fun setVisibilityByBoolean(view: View, visible: Boolean) {
    // GONE rather than INVISIBLE, so a hidden view also gives up its space in the layout.
    if (visible) view.visibility = View.VISIBLE else view.visibility = View.GONE
  }

  @JvmStatic
  @BindingAdapter("app:currentDocumentShareItem")
  fun setWhiteBoardSelected(view: ViewGroup, currentDocumentShareItem: UploadTask?) {
    val shareFileId = currentDocumentShareItem?.fileId ?: ""
    val whiteBoard = "white-board"

    // This group counts as selected when the shared item's fileId is the fixed id white-board.
    view.isSelected = (whiteBoard == shareFileId)
    // When selected, clicking and enabling follow the shared item's isActive. The ?: true fallback
    // cannot apply then, since selection needs a non-null item. An unselected group is always
    // clickable and enabled.
    view.isClickable = if (view.isSelected) currentDocumentShareItem?.isActive ?: true else true
    view.isEnabled = if (view.isSelected) currentDocumentShareItem?.isActive ?: true else true
  }

  @JvmStatic
  @BindingAdapter("app:fillEmptyText")
  fun fillEmptyText(textView: EditText, replaceStr: String?) {
    // Text already in the field is never overwritten. Only an empty field gets replaceStr, and
    // only a text: an empty one would reach the field's two-way value as "" and clear it.
    if(textView.text.toString().isEmpty() && !replaceStr.isNullOrEmpty()) {
      textView.setText(replaceStr)
    }
  }

  @JvmStatic
  @BindingAdapter(value = ["app:isDocumentOwner", "app:isSyncVisible"])
  fun setTranslationByState(linearLayout: LinearLayout, isOwner: Boolean, isSyncVisible: Boolean) {
    // No requireAll is given, so it defaults to true and both attributes must be set. Owners and
    // visible sync both get 61.5 dp and all other cases get 99.6 dp; the dp value is converted to
    // pixels for translationY.
    val translationY = when {
      isOwner -> 61.5f
      isSyncVisible -> 61.5f
      else -> 99.6f
    }

    linearLayout.translationY = AppUtils.dpToPx(linearLayout.context, translationY).toFloat()
  }

  @JvmStatic
  @BindingAdapter(value = ["app:changePasswordMessage"])
  fun setPasswordChangeMessage(textView: TextView, type: PasswordChangeType?) {
    // A null type falls into else, so any type other than EXPIRE_TIME, including none, shows the
    // initial password message. getText keeps any styling in the resource.
    val resId = when(type) {
      PasswordChangeType.EXPIRE_TIME -> R.string.expired_password_change_message
      else -> R.string.init_password_change_message
    }

    textView.setText(textView.context.getText(resId))
  }

  @JvmStatic
  @BindingAdapter(value = ["app:timeSimpleStampToText"])
  fun setTimeSimpleStamp(textView: TextView, timeStamp: Long) {
    // The millis become a Calendar and an HH:mm string in the device locale, so 9:05 in the
    // evening gives 21:05. DateUtils.format receives both, and its result is shown.
    val c = Calendar.getInstance()
    c.timeInMillis = timeStamp
    val outputFormatter = SimpleDateFormat("HH:mm", Locale.getDefault())
    textView.text = DateUtils.format(c, outputFormatter.format(c.time))
  }

  @JvmStatic
  @BindingAdapter(value = ["app:timeStampToText"])
  fun setTimeStamp(textView: TextView, timeStamp: Long) {
    val c = Calendar.getInstance()
    c.timeInMillis = timeStamp
    // Same route as setTimeSimpleStamp but with the full date and seconds; the result is then
    // placed into the gpt_timestamp string through String.format.
    val outputFormatter = SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.getDefault())
    textView.text =
      String.format(textView.context.getString(R.string.gpt_timestamp), DateUtils.format(c, outputFormatter.format(c.time)))
  }

  @JvmStatic
  @BindingAdapter(value = ["src", "noneStatusSrc", "deviceStatus"], requireAll = true)
  fun setStatusDrawable(view: ImageView, src: Drawable, noneStatusSrc: Drawable, deviceStatus: DeviceStatus?) {
    // requireAll = true. A missing status shows the normal src, the same as Y and N, and NONE
    // swaps in noneStatusSrc. Any other status leaves the current image as it is.
    if (deviceStatus == null) {
      view.setImageDrawable(src)
      return
    }
    when (deviceStatus) {
      DeviceStatus.Y, DeviceStatus.N -> {
        view.setImageDrawable(src)
      }
      DeviceStatus.NONE -> {
        view.setImageDrawable(noneStatusSrc)
      }
      else -> {
      }
    }
  }

  @JvmStatic
  @BindingAdapter(value = ["app:imageAdjustSizeRoundLoadUrl"])
  fun loadAdjustedUrlImage(imageView: ImageView, imageUrl: String?) {
    // Null or empty urls return at once, so the view keeps whatever image it had.
    if (imageUrl.isNullOrEmpty()) {
      return
    }

    // The bitmap is center-cropped first and only then given 7 dp rounded corners, so the corners
    // are rounded on the final cropped shape. RESOURCE caches the transformed bitmap on disk, so a
    // repeat load skips decoding and transforming again. The result goes to a CustomTarget instead
    // of straight into the view.
    Glide
      .with(imageView.context)
      .asBitmap()
      .load(imageUrl)
      .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
      .transform(CenterCrop(), RoundedCorners(AppUtils.dpToPx(imageView.context, 7f)))
      .into(object : CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
          imageView.setImageBitmap(resource)
        }
        // Glide calls this when the bitmap is released. Swapping in the placeholder drops the
        // view's reference to a bitmap that may be reused.
        override fun onLoadCleared(placeholder: Drawable?) {
          imageView.setImageDrawable(placeholder)
        }
      })
  }


  @BindingAdapter(value = ["app:imageURL", "app:position"])
  @JvmStatic
  fun setImageUrlPosition(imageView: ImageView, imageUrl: String?, position: Int) {
    // Without a url, position 0 gets the plus icon and any other position gets the limit icon. The
    // view's visibility then follows whether the url is empty, through AppUtils.setViewVisible. A
    // non-empty url sets no image here.
    if(imageUrl.isNullOrEmpty()) imageView.setImageResource( if (position == 0) R.drawable.ic_back_plus else R.drawable.ic_icon_limit)
    AppUtils.setViewVisible(imageView, imageUrl.isNullOrEmpty())
  }

  @BindingAdapter(value = ["app:imageProfileLoadUrl"])
  @JvmStatic
  fun loadProfileImage(imageView: ImageView, imageUrl: String?) {
    // The image is cropped to a circle; meeting_block_profile shows while loading and again if the
    // load fails.
    Glide.with(imageView.context)
      .load(imageUrl)
      .apply(RequestOptions().transform(CircleCrop()))
      .placeholder(R.drawable.meeting_block_profile)
      .error(R.drawable.meeting_block_profile)
      .into(imageView)
  }

  @BindingAdapter(value = ["app:imageRoundLoadUrl"])
  @JvmStatic
  fun loadRoundImage(imageView: ImageView, imageUrl: String?) {
    // Same crop and 7 dp rounded corners as loadAdjustedUrlImage, but loading straight into the
    // view lets Glide cancel an earlier request still pending for the same view.
    Glide.with(imageView.context)
      .load(imageUrl)
      .transform(CenterCrop(), RoundedCorners(AppUtils.dpToPx(imageView.context, 7f)))
      .into(imageView)

    imageView.tag = imageUrl
  }

  @BindingAdapter(value = ["app:imageLoadUrl"])
  @JvmStatic
  fun loadImageUrl(imageView: ImageView, imageUrl: String?) {
    // A null url loads nothing and leaves the previous image in place.
    if (imageUrl != null) {
      Glide.with(imageView.context)
        .load(imageUrl)
        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        .into(imageView)
    }
  }

  @JvmStatic
  @BindingAdapter("app:documentItem")
  fun setDocumentItemText(view: TextView, documentShareItem: UploadTask) {
    // Builds fileName followed by the page count in parentheses once any page is uploaded. A name
    // of report.pdf with 3 pages shows report.pdf(3); with 0 pages it shows just report.pdf.
    val stringBuilder = StringBuffer()
    stringBuilder.append(documentShareItem.fileName)

    if (documentShareItem.uploadedPages > 0) {
      stringBuilder.append("(")
      stringBuilder.append(documentShareItem.uploadedPages)
      stringBuilder.append(")")
    }
    view.text = stringBuilder.toString()
  }

  @JvmStatic
  @BindingAdapter("app:documentItem")
  fun setDocumentItemIcon(view: ImageView, documentShareItem: UploadTask) {
    // The icon comes from DocumentIconType.DEFAULT.fromName applied to the file name, and its
    // iconResource is shown.
    val key = documentShareItem.fileName.let { DocumentIconType.DEFAULT.fromName(it) }
    view.setImageResource(key.iconResource)
  }

  @JvmStatic
  @BindingAdapter(value = ["app:documentShareItem", "app:currentDocumentShareItem"], requireAll = true)
  fun setDocumentShareIcon(imageView: ImageView, documentShareItem: UploadTask, currentDocumentShareItem: UploadTask?) {
    val fileId = documentShareItem.fileId
    val shareFileId = currentDocumentShareItem?.fileId ?: ""

    // The row being shared shows the sharing icon, and every other row shows the delete icon.
    imageView.setImageResource(if (fileId == shareFileId) R.drawable.ic_document_share_sharing else R.drawable.document_share_delete_icon)
  }

  @JvmStatic
  @BindingAdapter(value = ["app:documentShareItem", "app:currentDocumentShareItem"], requireAll = true)
  fun setDocumentShareUser(view: TextView, documentShareItem: UploadTask, currentDocumentShareItem: UploadTask?) {

    val fileId = documentShareItem.fileId
    val shareFileId = currentDocumentShareItem?.fileId ?: ""
    // Same match rule as setDocumentShareSelected. The label's visibility follows the match, and
    // only a matched row gets new text, which puts the shared item's serverUrl into
    // document_share_user. Unmatched rows keep their old text.
    val isSelect = fileId == shareFileId

    AppUtils.setViewVisible(view, isSelect)

    if (isSelect) {
      val shareUserName = currentDocumentShareItem?.serverUrl
      view.text = view.context.getString(R.string.document_share_user, shareUserName)
    }
  }

  @JvmStatic
  @BindingAdapter(value = ["enableSrc", "disabledSrc"])
  fun setEnabledSrc(view: ImageView, drawable: Drawable, disabledSrc: Drawable?) {
    // The disabled image is used only when one is given and the view is already disabled at bind
    // time. So isEnabled must be set before this adapter runs, and a later change of enabled state
    // does not swap the image on its own.
    if (disabledSrc != null && !view.isEnabled)
      view.setImageDrawable(disabledSrc)
    else
      view.setImageDrawable(drawable)
  }

  @BindingAdapter(value = ["app:headerRightVisible", "app:headerTitle"])
  @JvmStatic
  fun setHeaderTitle(view: HeaderView, rightVisible: Boolean, headerEnum: HeaderTitle?) {
    // requireAll defaults to true here. The right button's visibility is always applied, while a
    // null headerEnum leaves the current title in place.
    view.setRightButtonVisible(rightVisible)
    headerEnum?.let {
      val title = view.context.getString(it.getTitleStringResource())
      view.setTitleText(title)
    }
  }

  @BindingAdapter(
    value = [
      "bind:src",
      "bind:background",
      "bind:deviceState",
      "bind:noneStateSrc"
    ],
    requireAll = false
  )
  @JvmStatic
  fun setButtonDrawables(
    view: AppCompatImageButton,
    buttonSrc: Drawable? = null,
    buttonBackground: Drawable? = null,
    deviceState: DeviceStatus? = null,
    noneStateSrc: Drawable? = null
  ) {
    // requireAll = false, so each missing attribute arrives as null. Only NONE, with src and
    // noneStateSrc both present, clears the background to transparent and shows noneStateSrc.
    // Otherwise buttonSrc is shown, a null one clearing the image, and the background changes only
    // when one is given.
    if (buttonSrc != null && deviceState != null && noneStateSrc != null && deviceState == DeviceStatus.NONE) {
      view.setBackgroundColor(Color.parseColor("#00000000"))
      view.setImageDrawable(noneStateSrc)
    } else {
      view.setImageDrawable(buttonSrc)
      if (buttonBackground != null) {
        view.background = buttonBackground
      }
    }
  }

  @BindingAdapter("bind:setLockTypeIcon")
  @JvmStatic
  fun setLockTypeIcon(view: AppCompatImageView, type: String?) {
    // Any other type, null included, leaves the current icon unchanged.
    if (type == "password") {
      view.setImageResource(R.drawable.ic_menu_locked_layout_key)
    } else if (type == "block_access") {
      view.setImageResource(R.drawable.ic_menu_locked_layout_block)
    }
  }

  @BindingAdapter("bind:setCount")
  @JvmStatic
  fun setCount(view: MessageCountView, count: Int) {
    view.setCount(count)
  }

  @BindingAdapter("app:micPreCondition")
  @JvmStatic
  fun setMicPreCondition(view: AppCompatImageView, micState: Boolean) {
    view.setImageResource(if (micState) R.drawable.ic_pre_state_btn_mic_on else R.drawable.ic_pre_state_btn_mic_off)
  }

  @BindingAdapter("bind:setText")
  @JvmStatic
  fun setTextResource(view: TextView, resourceId: Int) {
    // resourceId must name a string resource; an unknown id makes getString throw
    // Resources.NotFoundException.
    view.setText(view.context.resources.getString(resourceId))
  }

  @BindingAdapter("app:isSummaryProcessing")
  @JvmStatic
  fun setSummaryProcessing(textView: TextView, isProcessing: Boolean) {
    val resourceId = if(isProcessing) R.string.gpt_summary_processing else R.string.gpt_summary_title
    textView.setText(resourceId)
  }

  @BindingAdapter("app:textViewInputEnable")
  @JvmStatic
  fun setInputEnable(textView: TextView, isEnable: Boolean) {
    // TYPE_NULL turns off text input from the soft keyboard, and TYPE_CLASS_TEXT restores plain
    // text input.
    textView.setInputType(if(isEnable) InputType.TYPE_CLASS_TEXT else InputType.TYPE_NULL)
  }

  @BindingAdapter("app:visibilityByType")
  @JvmStatic
  fun setVisibilityByType(textView: EditText, type: PasswordChangeType?) {
    // The visibility flag passed on is true only for EXPIRE_TIME; a null type hides the field like
    // any other type.
    AppUtils.setViewVisible(textView, type == PasswordChangeType.EXPIRE_TIME)
  }

  @BindingAdapter("bind:headerviewCallback")
  @JvmStatic
  fun setHeaderViewCallback(view: HeaderView, callback: HeaderView.HeaderViewCallback) {
    view.headerViewCallback = callback
  }

  /**
   * Read half of the two-way binding. The binding calls it after onChange fires from the listener
   * installed by bindSelectedPosition.
   */
  @InverseBindingAdapter(attribute = "selectedItemPosition", event = "selectedItemPositionAttrChanged")
  @JvmStatic
  fun getSelectedPosition(spinner: AppCompatSpinner): Int {
    return spinner.selectedItemPosition
  }

  @BindingAdapter("app:onOffText")
  @JvmStatic
  fun setOnOffText(view: TextView, onOff: Boolean) {
    view.setText(if(onOff) R.string.on else R.string.off)
  }
  @BindingAdapter("bind:layout_constraintGuide_begin_float")
  @JvmStatic
  fun setGuidelineBeginFloat(view: Guideline, dpValue: Float) {
    // The float variants treat the value as dp and convert it with AppUtils.dpToPx before setting
    // the offset.
    view.setGuidelineBegin(AppUtils.dpToPx(view.context, dpValue))
  }

  @BindingAdapter("app:layout_constraintGuide_begin")
  @JvmStatic
  fun setGuidelineBegin(view: Guideline, value: Float) {
    // Unlike the _float variant, the value is taken as pixels and truncated, so 12.9 becomes 12.
    view.setGuidelineBegin(value.toInt())
  }

  @BindingAdapter("app:layout_constraintGuide_end")
  @JvmStatic
  fun setGuidelineEnd(view: Guideline, value: Float) {
    view.setGuidelineEnd(value.toInt())
  }

  @BindingAdapter("bind:layout_constraintGuide_end_float")
  @JvmStatic
  fun setGuidelineEndFloat(view: Guideline, dpValue: Float) {
    view.setGuidelineEnd(AppUtils.dpToPx(view.context, dpValue))
  }

  @BindingAdapter("bind:setImage")
  @JvmStatic
  fun setImageRes(view: ImageView, drawableResourceId: Int) {
    view.setImageResource(drawableResourceId)
  }

  /**
   * Binding an Int to android:text would otherwise select setText(int), which looks up a string
   * resource. This adapter shows the number itself, so 5 appears as the text 5.
   */
  @BindingAdapter("android:text")
  @JvmStatic
  fun setTextNumber(view: NotoSansTextView, number: Int) {
    view.text = number.toString()
  }

  @BindingAdapter("bind:isEnable")
  @JvmStatic
  fun setEnable(view: View, bool: Boolean) {
    view.isEnabled = bool
  }

  @BindingAdapter("bind:isSelected")
  @JvmStatic
  fun setSelectedState(view: View, isSelected: Boolean) {
    view.isSelected = isSelected
  }
}
