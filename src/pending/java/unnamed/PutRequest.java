/*
 * ApiRequest whose only change is that its HTTP method is fixed to PUT; all other arguments pass
 * through unchanged.
 */
package unnamed;

public class PutRequest extends ApiRequest {

    public PutRequest(RequestModel model, String blockedText,
                      String index, RequestCallback callback) {
        super(model, blockedText, index, callback, HttpMethod.PUT);
    }

}
