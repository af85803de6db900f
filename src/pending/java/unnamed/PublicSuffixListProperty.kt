/*
 * Mutable property reference to publicSuffixListBytes on a bound PublicSuffixDatabase. Get and set
 * cast the receiver, and set also casts the value to ByteArray, before calling static methods of
 * that class.
 */
package unnamed

import kotlin.jvm.internal.MutablePropertyReference0Impl
import okhttp3.internal.publicsuffix.PublicSuffixDatabase

internal class PublicSuffixListProperty(database: PublicSuffixDatabase) : MutablePropertyReference0Impl(database, PublicSuffixDatabase::class.java, "publicSuffixListBytes", "getPublicSuffixListBytes()[B", 0) {
   public override fun get(): Any? {
      return PublicSuffixDatabase.b(this.receiver as PublicSuffixDatabase)
   }

   public override fun set(value: Any?) {
      PublicSuffixDatabase.c(this.receiver as PublicSuffixDatabase, value as ByteArray)
   }
}
