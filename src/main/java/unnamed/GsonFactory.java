package unnamed;

import com.google.gson.Gson;

/** The Gson the legacy web service parses replies with. */
public final class GsonFactory {
    private GsonFactory() {
    }

    public static Gson create() {
        return new Gson();
    }
}
