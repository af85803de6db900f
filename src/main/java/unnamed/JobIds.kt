package unnamed

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.os.PersistableBundle
import com.google.gson.JsonObject
import com.raltetix.rscommon.errorlog.ELUploadService
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Ids of the app's scheduled jobs, and the error-log upload that the upload job and service run.
 */
class JobIds {
    class JobId(private val id: Int) {
        fun jobId() = id
    }

    /**
     * Posts each pending error with its client info to apiUrl as JSON. A posted error is marked
     * uploaded; one that fails is deleted when isStale says so and kept otherwise. Returns how many
     * errors are kept for a later run.
     */
    fun upload(context: Context, apiUrl: String, isStale: (ClientErrorPair, Exception) -> Boolean): Int {
        val database = ErrorLogDatabase.getOrCreate(context)
        var failed = 0
        for (item in database.getPendingErrorLogs()) {
            try {
                post(apiUrl, toJson(item))
                database.markUploaded(item.errorInfo.getId())
            } catch (e: Exception) {
                if (isStale(item, e)) {
                    database.deleteErrorLog(item.errorInfo.getId())
                } else {
                    failed++
                }
            }
        }
        return failed
    }

    private fun toJson(item: ClientErrorPair): String {
        val error = JsonObject().apply {
            addProperty("error_code", item.errorInfo.errorCode)
            addProperty("error_message", item.errorInfo.errorMessage)
            addProperty("timestamp", item.errorInfo.getTimestamp())
            addProperty("correlation_id", item.errorInfo.correlationId)
            addProperty("error_detail", item.errorInfo.errorDetail)
        }
        return "{\"client\": ${item.clientInfo.toJson()}, \"error\": $error}"
    }

    private fun post(apiUrl: String, json: String) {
        val connection = URL(apiUrl).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
            connection.outputStream.use { it.write(json.toByteArray(Charsets.UTF_8)) }
            val code = connection.responseCode
            if (code !in 200..299) {
                throw IOException("HTTP $code")
            }
        } finally {
            connection.disconnect()
        }
    }

    companion object {
        @JvmField
        val ERROR_LOG_UPLOAD = JobId(7001)

        /**
         * Schedules the upload job className to run with apiUrl after delayMs.
         */
        @JvmStatic
        fun schedule(context: Context, className: String, apiUrl: String, delayMs: Long) {
            val bundle = PersistableBundle().apply {
                putString(ELUploadService.apiUrlExtra, apiUrl)
                putString(ELUploadService.classNameExtra, className)
            }
            val job = JobInfo.Builder(ERROR_LOG_UPLOAD.jobId(), ComponentName(context, className))
                .setExtras(bundle)
                .setMinimumLatency(delayMs)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .build()
            (context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).schedule(job)
        }
    }
}
