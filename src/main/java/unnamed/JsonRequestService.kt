/*
 * Declares a suspending POST that takes header options and reports either a JSONObject or a
 * failure string through callbacks.
 */
package unnamed

import org.json.JSONObject

public interface JsonRequestService {
    public suspend fun post(
        headerOptions: Map<String, String>,
        onSuccess: suspend (JSONObject) -> Unit,
        onFailure: suspend (String) -> Unit,
    )
}
