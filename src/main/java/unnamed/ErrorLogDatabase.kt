/*
 * Keeps a local SQLite queue of error reports, where each ErrorLog row points at the ClientInfo
 * row that describes the device and app. A caller first stores client details with
 * insertClientInfo, then logs errors against the returned id with insertErrorLog.
 * getPendingErrorLogs reads the errors whose uploadYN is not 'Y', markUploaded sets that flag, and
 * purgeUploaded later deletes flagged errors and any clients left without errors. The helper is
 * reached through getOrCreate, and the constructor stores the instance itself.
 */
package unnamed

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log
import kotlin.jvm.Volatile

/**
 * The constructor is private, so instances come from getOrCreate.
 */
class ErrorLogDatabase private constructor(context: Context) :
    SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {

    /**
     * Rows come oldest first. The left join still returns an error whose client row is gone, with
     * its client columns null. Column reads rely on the exact order of the SELECT list.
     */
    fun getPendingErrorLogs(): List<ClientErrorPair> {
        val sql =
            "SELECT " + " C.client_type, C.product_name, C.product_type, C.app_type, C.app_version," + " C.os_code, C.os_version, C.os_name, C.engine_code, C.engine_version," + " C.device_model, C.android_id, E.log_id, E.error_code, E.error_message," + " E.timestamp, E.correlation_id, E.error_detail," + " E.file_path FROM ErrorLog E  LEFT OUTER JOIN ClientInfo C " + "  ON E.client_id=C.info_id WHERE  E.uploadYN<>'Y' ORDER BY  E.timestamp ASC"
        val c = writableDatabase.rawQuery(
            sql,
            null as Array<String?>?
        )
        var col = 0
        val list = ArrayList<ClientErrorPair>()
        while (c.moveToNext()) {
            try {
                // The index restarts at zero for each row, so a row that threw midway does not
                // shift the next one; such a row is logged and left out of the list.
                col = 0
                val deviceInfo = DeviceInfo()
                deviceInfo.clientType = c.getString(col++)
                deviceInfo.productName = c.getString(col++)
                deviceInfo.productType = c.getString(col++)
                deviceInfo.appType = c.getString(col++)
                deviceInfo.appVersion = c.getString(col++)
                deviceInfo.osCode = c.getString(col++)
                deviceInfo.osVersion = c.getString(col++)
                deviceInfo.osName = c.getString(col++)
                deviceInfo.engineCode = c.getString(col++)
                deviceInfo.engineVersion = c.getString(col++)
                deviceInfo.deviceModel = c.getString(col++)
                deviceInfo.androidId = c.getString(col++)
                val errorInfo = ErrorInfo()
                errorInfo.setRequestId(c.getLong(col++))
                errorInfo.errorCode = c.getString(col++)
                errorInfo.errorMessage = c.getString(col++)
                errorInfo.setTimestampValue(c.getLong(col++))
                errorInfo.correlationId = c.getString(col++)
                errorInfo.errorDetail = c.getString(col++)
                errorInfo.filePath = c.getString(col++)
                list.add(ClientErrorPair(deviceInfo, errorInfo))
            } catch (e: Exception) {
                Log.w(ErrorLogger.TAG, Log.getStackTraceString(e))
            }
        }
        c.close()
        return list
    }

    /**
     * Returns true only when a row with that id existed and was removed.
     */
    fun deleteErrorLog(itemId: Long): Boolean {
        val statement = writableDatabase
            .compileStatement("DELETE FROM ErrorLog WHERE log_id=?")
        statement.bindLong(1, itemId)
        return statement.use { it.executeUpdateDelete() } > 0
    }

    override fun onCreate(database: SQLiteDatabase?) {
        var sql = "CREATE TABLE IF NOT EXISTS ClientInfo( " + " info_id INTEGER PRIMARY KEY AUTOINCREMENT, " + " client_type TEXT, " + " product_name TEXT, " + " product_type TEXT, " + " app_type TEXT, " + " app_version TEXT, " + " os_code TEXT, " + " os_version TEXT, " + " os_name TEXT, " + " engine_code TEXT, " + " engine_version TEXT, " + " device_model TEXT, " + " android_id TEXT" + ")"
        database!!.execSQL(sql)
        ErrorLogger.TAG
        val message: StringBuilder = StringBuilder().append("Create table: ")
        message.append(sql)
        // client_id holds a ClientInfo info_id, and uploadYN starts as 'N' so new errors count as
        // pending.
        sql =
            "CREATE TABLE IF NOT EXISTS ErrorLog( log_id INTEGER PRIMARY KEY AUTOINCREMENT, client_id INTEGER NOT NULL, error_code TEXT, error_message TEXT, timestamp INTEGER, correlation_id TEXT, error_detail TEXT, file_path TEXT, uploadYN TEXT DEFAULT 'N')"
        database.execSQL(sql)
        ErrorLogger.TAG
        StringBuilder().append("Create table: ").append(sql)
    }

    override fun onUpgrade(database: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        // Only the step from version 1 to 2 is handled; it adds the column that onCreate already
        // includes for new installs.
        if (newVersion == 2 && oldVersion == 1) {
            database!!.execSQL("ALTER TABLE ClientInfo ADD COLUMN android_id TEXT")
            ErrorLogger.TAG
        }
    }

    fun purgeUploaded() {
        // Uploaded errors are deleted first, so the next statement can also drop clients whose
        // only errors were just removed.
        val executeUpdateDelete = writableDatabase
            .compileStatement("DELETE FROM ErrorLog WHERE uploadYN='Y'")
            .use { it.executeUpdateDelete() }
        val executeUpdateDelete2 = writableDatabase
            .compileStatement("DELETE FROM ClientInfo WHERE info_id NOT IN  (SELECT client_id FROM ErrorLog GROUP BY client_id)")
            .use { it.executeUpdateDelete() }
        ErrorLogger.TAG
        val message: StringBuilder = StringBuilder().append("Delete ClientInfo: ")
        message.append(executeUpdateDelete2).append(" items, ErrorItem: ")
            .append(executeUpdateDelete).append(" row(s)")
    }

    fun insertClientInfo(
        product: ProductInfo,
        appType: ParticipantRole,
        version: String,
        androidId: String
    ): Long {
        // Purging first removes uploaded errors and every client row that no error refers to,
        // including one added by an earlier call that never received an error.
        purgeUploaded()
        val deviceInfo = DeviceInfo(
            product,
            appType,
            version,
            androidId
        )
        val statement = writableDatabase
            .compileStatement("INSERT INTO ClientInfo( client_type, product_name, product_type, app_type, app_version, os_code, os_version, os_name, engine_code, engine_version, device_model, android_id) VALUES( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)")
        statement.bindString(1, deviceInfo.clientType)
        statement.bindString(2, deviceInfo.productName)
        statement.bindString(3, deviceInfo.productType)
        statement.bindString(4, deviceInfo.appType)
        statement.bindString(5, deviceInfo.appVersion)
        statement.bindString(6, deviceInfo.osCode)
        statement.bindString(7, deviceInfo.osVersion)
        statement.bindString(8, deviceInfo.osName)
        statement.bindString(9, deviceInfo.engineCode)
        statement.bindString(10, deviceInfo.engineVersion)
        statement.bindString(11, deviceInfo.deviceModel)
        statement.bindString(12, deviceInfo.androidId)
        // The returned value is the new info_id to pass to insertErrorLog;
        // SQLiteStatement.executeInsert gives -1 if the insert fails.
        val executeInsert = statement.use { it.executeInsert() }
        ErrorLogger.TAG
        val message: StringBuilder = StringBuilder().append("ClientInfo inserted in db: ")
        message.append(executeInsert)
        return executeInsert
    }

    fun insertErrorLog(clientInfoID: Long, info: ErrorInfo): Long {
        val statement = writableDatabase
            .compileStatement("INSERT INTO ErrorLog( client_id, error_code, error_message, timestamp, correlation_id, error_detail, file_path) VALUES(?, ?, ?, ?, ?, ?, ?)")
        // clientInfoID should be an info_id from insertClientInfo; uploadYN is left at its 'N'
        // default.
        statement.bindLong(1, clientInfoID)
        statement.bindString(2, info.errorCode)
        statement.bindString(3, info.errorMessage)
        statement.bindLong(4, info.getTimestamp())
        statement.bindString(5, info.correlationId)
        statement.bindString(6, info.errorDetail)
        statement.bindString(7, info.filePath)
        val executeInsert = statement.use { it.executeInsert() }
        ErrorLogger.TAG
        val message: StringBuilder = StringBuilder().append("ErrorItem inserted: ")
        message.append(executeInsert)
        return executeInsert
    }

    fun markUploaded(itemId: Long): Boolean {
        val statement = writableDatabase
            .compileStatement("UPDATE ErrorLog SET uploadYN='Y' WHERE log_id=?")
        statement.bindLong(1, itemId)
        return statement.use { it.executeUpdateDelete() } > 0
    }

    init {
        // Storing itself here lets getOrCreate return this helper on later calls.
        Companion.instance = this
        ErrorLogger.TAG
        val message: StringBuilder = StringBuilder().append("Database initialized. ver=")
        message.append(DB_VERSION)
    }

    companion object {
        private const val DB_NAME = "RSErrorLog.db"

        private const val DB_VERSION = 2

        /**
         * Volatile makes the instance written in init visible to reads in getOrCreate on other
         * threads.
         */
        @Volatile
        var instance: ErrorLogDatabase? = null
            private set

        fun getOrCreate(context: Context): ErrorLogDatabase {
            // A new helper is built only while instance is still null.
            return instance ?: ErrorLogDatabase(context)
        }
    }
}
