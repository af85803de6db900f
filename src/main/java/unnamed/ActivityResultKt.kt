/*
 * Lets an ActivityResult be destructured as val (resultCode, data) = result.
 */
package unnamed

import android.content.Intent
import androidx.activity.result.ActivityResult

public operator fun ActivityResult.component1(): Int = this.resultCode

public operator fun ActivityResult.component2(): Intent? = this.data
