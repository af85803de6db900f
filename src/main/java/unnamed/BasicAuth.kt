/*
 * Builds an HTTP Basic authorization header value by joining the username and password with a
 * colon, encoding that string to bytes in the chosen charset, and Base64-encoding the bytes.
 */
package unnamed


import okio.ByteString.Companion.encode
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets

object BasicAuth {
  @JvmStatic
  @JvmOverloads
  fun buildHeader(username: String, password: String): String {
    // ISO-8859-1 is the default charset, so characters outside it cannot be encoded faithfully;
    // callers needing them pass a charset such as UTF-8.
    return buildHeaderWithCharset(username, password, StandardCharsets.ISO_8859_1)
  }

  @JvmStatic
  @JvmOverloads
  fun buildHeaderWithCharset(
    username: String,
    password: String,
    charset: Charset
  ): String {
    val credentials = "$username:$password"
    val encodedCreds = credentials.encode(charset)
    // For example, "user" and "pass" produce "Basic dXNlcjpwYXNz".
    return "Basic ${encodedCreds.base64()}"
  }
}
