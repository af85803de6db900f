/*
 * Contract for handing ClientOptions to a client implementation.
 */
package unnamed;

public interface ServiceClient {
    void setOptions(ClientOptions options);
}
