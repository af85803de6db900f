/*
 * Runs Google sign-in for a listener. reset first tries a silent sign-in. If that fails, it asks
 * the listener to launch the interactive sign-in intent under request code 9801. That result
 * returns through onActivityResult, which ignores other request codes. Both paths report success
 * through onMessage with the provider name, ID token and email, and onActivityResult reports an
 * ApiException through onClose. dismiss signs out, and isActive checks for a last signed-in
 * account.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.raltetix.remotemeeting.application.R

class GoogleSignInManager(
  private val context: Context,
  private val callback: ActivityCallbacks.ActivityEventListener
) : ActivityCallbacks {

  val googleSignInClient: GoogleSignInClient

  private val provider = "GOOGLE"
  private val requestCode = 9801

  init {
    // Requesting the ID token for the web client id from resources lets account.idToken be filled
    // in for onMessage.
    val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
      .requestIdToken(context.getString(R.string.default_web_client_id))
      .requestEmail()
      .build()

    googleSignInClient = GoogleSignIn.getClient(context, gso)
  }

  override val title: String
    get() = provider

  override fun reset() {
    googleSignInClient.silentSignIn().addOnCompleteListener { task -> onSignInTaskComplete(task) }
  }

  fun getProvider(): String {
    return provider
  }

  fun getCallback(): ActivityCallbacks.ActivityEventListener {
    return callback
  }

  fun getRequestCodeValue(): Int {
    return requestCode
  }

  private fun onSignInTaskComplete(task: Task<GoogleSignInAccount>) {
    if (task.isSuccessful) {
      handleSignInAccount(task.result!!)
    } else {
      val intent = googleSignInClient.signInIntent
      callback.startActivityForIntent(intent, requestCode)
    }
  }

  private fun handleSignInAccount(account: GoogleSignInAccount) {
    try {
      // A missing token or email is passed on as an empty string, never null.
      callback.onMessage(provider, account.idToken ?: "", account.email ?: "")
    } catch (exception: ApiException) {
      callback.onClose()
    }
  }

  override val isActive: Boolean
    get() = GoogleSignIn.getLastSignedInAccount(context) != null

  /**
   * state reports the fixed request code, not any sign-in progress.
   */
  override val state: Int
    get() = requestCode

  override fun dismiss() {
    googleSignInClient.signOut()
  }

  override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
    if (requestCode != this.requestCode) {
      return
    }

    try {
      val task = GoogleSignIn.getSignedInAccountFromIntent(data)
      // getResult throws ApiException when sign-in failed or was cancelled, which leads to
      // onClose.
      val account = task.getResult(ApiException::class.java)!!
      handleSignInAccount(account)
    } catch (exception: ApiException) {
      callback.onClose()
    }
  }
}
