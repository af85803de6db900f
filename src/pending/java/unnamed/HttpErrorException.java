/*
 * An error that carries an HTTP status code and message, with its error code chosen from the
 * status class.
 */
package unnamed;

public class HttpErrorException extends ErrorCodeException {

    private int statusCode = 0;
    private String statusMessage = "";

    public HttpErrorException(int statusCode, String statusMessage) {
        // 63801 stays for any status outside 300..599; for example, 404 gives 404 / 100 = 4 and so
        // 63803.
        super(63801);
        // error code chosen by the HTTP status class (3xx, 4xx, 5xx)
        if (statusCode / 100 == 3) errorCode  = 63802;
        else if (statusCode / 100 == 4) errorCode  = 63803;
        else if (statusCode / 100 == 5) errorCode  = 63804;
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    @Override
    public String getErrorMessage() {
        // Produces the base message, a newline and, for example, "[HTTP 404] Not Found", with the
        // error code then appended.
        return ErrorCodeException.appendErrorCode(String.format("%s\n[HTTP %d] %s", getBaseMessage(), statusCode, statusMessage), errorCode);
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

}
