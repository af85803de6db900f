/*
 * Shows a custom toast that holds two text views, a plain notice and a clickable message, and
 * makes only one of them visible on each call. The constructor inflates the layout and builds the
 * Toast only when it is given a context. Without one, every field stays null and the toast is
 * never shown. The click listener reads the callback field at click time, so showClickable stores
 * the callback before showing. clear drops every reference, and after that the toast is no longer
 * shown.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.raltetix.remotemeeting.application.R

class NoticeToast @SuppressLint("InflateParams") constructor(context: Context?, gravity: Int) {
    private var noticeView: View? = null
    private var noticeText: TextView? = null
    private var toastText: TextView? = null
    private var toast: Toast? = null
    private var callback: ClickCallback? = null

    init {
        if (context != null) {
            val inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            noticeView = inflater.inflate(R.layout.notice_msg, null)
            noticeText = noticeView?.findViewById(R.id.notice_msg)
            toastText = noticeView?.findViewById(R.id.notice_toast_msg)
            toastText?.setOnClickListener { v: View ->
                callback?.onClick()
            }
            val toast = Toast(context)
            // Placed with the gravity given by the caller
            toast.setGravity(gravity, 0, 0)
            toast.view = noticeView
            this.toast = toast
        }
    }

    fun clear() {
        noticeText = null
        toastText = null
        toast = null
        noticeView = null
        callback = null
    }

    fun show(s: String?) {
        try {
            noticeText?.text = s

            // A toast that is still on screen is cancelled first, so the new text appears through
            // a fresh show call.
            toast?.let { t ->
                if (t.view!!.isShown) t.cancel()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && t.view!!.isShown) t.cancel()
                t.show()
            }
        } catch (e: Exception) {
            // Exceptions are only printed, so the visibility updates below still run.
            e.printStackTrace()
        }
        FileUtils.setViewVisible(noticeText, true)
        FileUtils.setViewVisible(toastText, false)
    }

    fun showClickable(s: String?, e: ClickCallback?) {
        callback = e
        toastText?.text = s
        toast?.show()
        FileUtils.setViewVisible(noticeText, false)
        FileUtils.setViewVisible(toastText, true)
    }

    interface ClickCallback {
        fun onClick()
    }
}
