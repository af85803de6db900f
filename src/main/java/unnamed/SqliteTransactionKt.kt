/*
 * Runs a block inside an SQLite transaction, exclusive by default, marking success only when the
 * block returns, so exceptions roll back.
 */
package unnamed

import android.database.sqlite.SQLiteDatabase

inline fun <T> SQLiteDatabase.transaction(exclusive: Boolean = true, body: SQLiteDatabase.() -> T): T {
    if (exclusive) {
        beginTransaction()
    } else {
        beginTransactionNonExclusive()
    }
    try {
        val result = body()
        setTransactionSuccessful()
        return result
    } finally {
        endTransaction()
    }
}
