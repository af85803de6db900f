/*
 * Records errors in a local database and schedules a background job to upload them. Construction
 * through getOrCreate loads or creates a random device id, registers client info to get a row id,
 * publishes the instance and schedules an upload. The static logError and setCorId calls act on
 * that instance and do nothing before it exists. Each logged error carries a logcat dump path and
 * the current correlation id, is stored under the client row id, and schedules another upload.
 */
package unnamed

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.os.PersistableBundle
import android.util.Log
import com.raltetix.rscommon.errorlog.ELUploadService
import java.io.File
import java.util.UUID

/**
 * Constructor arguments other than configProvider are used only in init and are not stored.
 */
class ErrorLogger private constructor(
    context: Context,
    product: ProductInfo,
    appType: ParticipantRole,
    version: String,
    private var configProvider: ConfigProvider?
) {
    /**
     * Supplies the upload service class name, which is resolved reflectively, and the API URL that
     * is passed to the job as an extra.
     */
    interface ConfigProvider {
        fun appName(): String
        fun serviceClassName(): String
        fun apiUrl(): String
    }

    /**
     * Assigned in init before scheduleUpload runs, because scheduleUpload dereferences it with !!.
     */
    private var context: Context? = null

    /**
     * Holds -1 until init stores the row id returned by insertClientInfo; every error row is
     * inserted under that id.
     */
    private var logId: Long = -1
    /**
     * Read when each ErrorInfo is built, so setCorId affects only errors logged after the call.
     */
    private var corId: String = ""
    private val PREFS_NAME = "rserrorlog"
    private val PREF_ANDROID_ID = "pref_android_id"

    /**
     * Returns the stored id if the preference exists. Otherwise it generates a random UUID and
     * commits it synchronously, so later launches reuse it. Any exception is logged, and the value
     * reached so far is returned, which may be blank.
     */
    fun loadOrCreateAndroidId(context: Context): String {
        var androidID: String = ""
        try {
            val sharedPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            if (sharedPrefs.contains(PREF_ANDROID_ID)) {
                androidID = sharedPrefs.getString(PREF_ANDROID_ID, "").orEmpty()
            } else {
                androidID = ""
                if (androidID.isBlank()) {
                    androidID = UUID.randomUUID().toString()
                }
                sharedPrefs.edit().apply {
                    putString(PREF_ANDROID_ID, androidID)
                    commit()
                }
            }
        } catch (e: Exception) {
            Log.w(TAG, "Failed to generate android_id")
        }
        return androidID
    }

    /**
     * Dumps this process's logcat buffer (-d exits after dumping) to filesDir/logs/<millis>.log.
     * Returns null when the folder can't be created or written, or logcat can't be run. The path is returned as soon as
     * exec starts, so the file may still be filling.
     */
    private fun dumpLogcat(): String? {
        val internalPath =
            context?.filesDir?.absolutePath + "/logs/${System.currentTimeMillis()}.log"
        val filePath = File(internalPath)
        val folder = filePath.parentFile

        if (folder.exists()) {
            if (folder.canWrite().not()) {
                return null
            }
        } else {
            if (folder.mkdirs().not()) {
                return null
            }
        }

        // A system without a logcat tool gives no dump, as an unwritable folder does.
        @Suppress("SpellCheckingInspection") try { Runtime.getRuntime().exec(
            arrayOf(
                "logcat",
                "-v",
                "threadtime",
                "--pid=${android.os.Process.myPid()}",
                "-d",
                "-f",
                filePath.absolutePath,
            )
        ).run { outputStream.close(); inputStream.close(); errorStream.close() } } catch (e: java.io.IOException) {
            return null
        }
        return filePath.absolutePath
    }

    private fun writeLog(errorCode: String, errorMessage: String, reason: String) {
        // The logcat dump runs synchronously on the calling thread before the row is inserted; a
        // failed dump stores an empty path instead of null.
        val errorInfo = ErrorInfo(errorCode, errorMessage).apply {
            setTimestampValue(System.currentTimeMillis())
            correlationId = corId
            errorDetail = reason
            val logPath = dumpLogcat()
            filePath = logPath ?: ""
        }
        // When the database singleton is absent the insert is skipped, but an upload is still
        // scheduled.
        ErrorLogDatabase.instance?.insertErrorLog(logId, errorInfo)

        scheduleUpload()
    }

    private fun scheduleUpload() {
        // With no config provider, no upload is ever scheduled.
        configProvider?.let { config ->
            try {
                val serviceClassName = config.serviceClassName()

                // Only ClassNotFoundException is caught; any other failure from here on propagates
                // to the caller of writeLog or to the constructor.
                val serviceClass = Class.forName(serviceClassName)

                val bundle = PersistableBundle().apply {
                    putString(ELUploadService.apiUrlExtra, config.apiUrl())
                    putString(ELUploadService.classNameExtra, serviceClassName)
                }

                // The job id is fixed, so JobScheduler replaces a pending upload job instead of
                // queuing a second one; the job waits for any network connection.
                val schedulerJob = JobInfo.Builder(
                    JobIds.ERROR_LOG_UPLOAD.jobId(), ComponentName(
                        context!!, serviceClass.name
                    )
                ).setExtras(bundle).setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).build()

                val jobScheduler =
                    context?.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
                jobScheduler.schedule(schedulerJob)
            } catch (e: ClassNotFoundException) {
                Log.w(TAG, Log.getStackTraceString(e))
            }
        }
    }

    companion object {
        /**
         * Readable anywhere, but only code inside the class can change it.
         */
        var TAG = "RSErrorLog"
            private set

        /**
         * Volatile, so an instance published by one thread's init is visible to other threads
         * calling logError or setCorId.
         */
        @Volatile
        private var instance: ErrorLogger? = null

        fun getInstance(): ErrorLogger? {
            return instance
        }

        /**
         * ErrorLogger instance 를 생성하거나 생성된 인스턴스를 반환합니다.
         */
        @JvmStatic
        fun getOrCreate(
            context: Context,
            product: ProductInfo,
            appType: ParticipantRole,
            version: String,
            configProvider: ConfigProvider?
        ): ErrorLogger {
            // An existing instance is returned as it is, and the new arguments are ignored.
            return getInstance()
                ?: ErrorLogger(context, product, appType, version, configProvider)
        }

        /**
         * 오류를 등록합니다.
         * @param errorCode 오류코드
         * @param errorMessage 오류메세지
         * @param reason 오류상세
         */
        @JvmStatic
        fun logError(errorCode: String, errorMessage: String, reason: String) {
            // Errors logged before any instance exists are dropped.
            getInstance()?.writeLog(errorCode, errorMessage, reason)
        }

        //오류 정보에 추가할 CORR_ID 설정
        @JvmStatic
        fun setCorId(corID: String) {

            getInstance()?.corId = corID
        }
    }

    /**
     * The order matters: logId and context must be set before scheduleUpload runs. The instance is
     * published here, not in getOrCreate.
     */
    init {
        val id = loadOrCreateAndroidId(context)
        logId =
            ErrorLogDatabase.getOrCreate(context).insertClientInfo(product, appType, version, id)
        this.context = context
        corId = ""

        instance = this

        this.configProvider = configProvider

        // 로그 업로드를 시작합니다.
        scheduleUpload()
    }
}
