// Temporary stand-in written by issue 8 for a class of issue 7 (web API layer) that has not landed
// yet, so that the signalling code builds and its tests run. It holds only the members the
// signalling code calls (and issue 9 the ones its screens call). Delete this file when issue 7 brings the real class into src/main/java.
package unnamed;

public class ServerConfig {
    public enum ConnectionStep { INIT, ConnectMQTT, RequestMediaCreate, ConnectAMS, ConnectDone }

    public static String AndroidDevice2 = "android";

    public static String getServerApi() {
        return "";
    }

    public static String getServerProtocol() {
        return "https";
    }

    public static boolean isBoxDevice() {
        return AndroidDevice2.equals("box");
    }

    /** Characters a typed name or title may hold (the file-name rule: none of : ? * < > " / | & % + ; ' \\). */
    public static String STRING_LIMIT_REGEX = "[^\\:?*<>\"/|&%+;'\\\\]+$";
}
