/*
 * Runs the error-log upload on an IntentService worker thread, using the URL and class name
 * carried by the intent. When the upload reports failed items, it schedules another run through
 * JobIds.schedule with that class name and URL.
 */
package com.raltetix.rscommon.errorlog

import android.app.IntentService
import android.content.Intent
import android.util.Log
import unnamed.ClientErrorPair
import unnamed.ErrorLogger
import unnamed.JobIds

abstract class ELUploadService : IntentService("RSErrorLogUploadService") {

    companion object {
        val apiUrlExtra = "extra_errorlog_api_url"
        val classNameExtra = "extra_errorlog_service_classname"
    }

    override fun onHandleIntent(intent: Intent?) {
        try {
            val apiUrl = intent?.getStringExtra(apiUrlExtra)
            val myClassName = intent?.getStringExtra(classNameExtra)

            if (apiUrl.isNullOrEmpty()) {
                Log.w(ErrorLogger.TAG, "No API URL for ErrorLog upload!!!")
                // A missing or empty extra ends the work with only a warning, and nothing is
                // scheduled.
                return
            }

            if (myClassName.isNullOrEmpty()) {
                Log.w(ErrorLogger.TAG, "Class name that implements IntentService not found")
                return
            }

            val flushed = JobIds()
                .upload(this, apiUrl) { clientErrorPair, e ->
                    this.isStale(clientErrorPair, e)
                }

            if (flushed > 0) {
                Log.w(ErrorLogger.TAG, "Failed $flushed items. Schedule next run...")
                JobIds.schedule(this, myClassName, apiUrl, 3600000)
            }
        } catch (e: Exception) {
            // Every exception is logged and swallowed, so nothing is scheduled after one.
            Log.w(ErrorLogger.TAG, "ErrorLog Exception: $e")
        }
    }

    open fun isStale(
        item: ClientErrorPair,
        exception: Exception
    ): Boolean {
        // Uses the same 24-hour cutoff as the job class: an item is stale once its timestamp is
        // more than 86,400,000 ms old.
        return System.currentTimeMillis() - item.errorInfo.getTimestamp() > (24 * 60 * 60 * 1000);
    }
}
