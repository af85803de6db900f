/*
 * Uploads stored error logs from a JobService on a worker thread, taking the API URL and class
 * name from the job's extras under ELUploadService's keys. A missing value ends the job without a
 * reschedule. Otherwise the count returned by JobIds().upload decides whether the job asks to run
 * again. Subclasses may override isStale, which is handed to upload as its callback.
 */
package com.raltetix.rscommon.errorlog

import android.annotation.TargetApi
import android.app.job.JobParameters
import android.app.job.JobService
import android.os.Build
import android.util.Log
import unnamed.ClientErrorPair
import unnamed.ErrorLogger
import unnamed.JobIds

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
abstract class ELUploadJob : JobService() {

    override fun onStartJob(params: JobParameters?): Boolean {
        val thread = Thread {
            // Starts true so that an exception thrown below still finishes the job with a
            // reschedule request.
            var reschedule = true
            try {
                val apiUrl = params?.extras?.getString(ELUploadService.apiUrlExtra)
                val classname = params?.extras?.getString(ELUploadService.classNameExtra)
                reschedule = if (apiUrl.isNullOrEmpty()) {
                    Log.w(ErrorLogger.TAG, "No API URL for ErrorLog upload")
                    false
                } else if (classname.isNullOrEmpty()) {
                    Log.w(ErrorLogger.TAG, "Classname not provieded")
                    false
                } else {
                    val flushed = JobIds()
                        .upload(this, apiUrl) { clientErrorPair, e ->
                            this.isStale(clientErrorPair, e)
                        }
                    if (flushed > 0) {
                        Log.w(
                            ErrorLogger.TAG,
                            "Failed $flushed items. Will schedule for rerun..."
                        )
                        true
                    } else {
                        false
                    }
                }
            } catch (e: Exception) {
                Log.w(ErrorLogger.TAG, "ErrorLog Exception: $e")
            }
            jobFinished(params, reschedule)
        }
        thread.start()
        // True tells the system the work goes on in the thread, which must call jobFinished
        // itself.
        return true
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        // True asks the system to reschedule the job if it is stopped before finishing.
        return true
    }

    open fun isStale(
        item: ClientErrorPair,
        exception: Exception
    ): Boolean {
        // True once more than 86,400,000 ms have passed since the item's timestamp. For example,
        // an item 25 hours old is 90,000,000 ms old and so counts as stale.
        return System.currentTimeMillis() - item.errorInfo.getTimestamp() > (24 * 60 * 60 * 1000);
    }
}
