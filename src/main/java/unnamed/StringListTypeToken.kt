/*
 * A TypeToken subclass that keeps List<String> readable by Gson at runtime despite generic type
 * erasure.
 */
package unnamed

import com.google.gson.reflect.TypeToken

class StringListTypeToken : TypeToken<List<String>>()
