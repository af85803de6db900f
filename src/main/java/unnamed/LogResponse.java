package unnamed;

import androidx.annotation.NonNull;

import android.util.JsonReader;
import android.util.JsonToken;

import com.google.auto.value.AutoValue;

import java.io.IOException;
import java.io.Reader;

/**
 * Simple data class representing the json response sent by the logging server.
 */
@AutoValue
public abstract class LogResponse {
    private static final String LOG_TAG = "LogResponseInternal";

    /**
     * Returns the amount of time to wait in milliseconds before making the next log request.
     */
    public abstract long getNextRequestWaitMillis();

    static LogResponse fromMillis(long waitTimeMillis) {
        return new AutoValue_LogResponse(waitTimeMillis);
    }

    @NonNull
    public static LogResponse parse(@NonNull Reader jsonContent) throws IOException {
        JsonReader reader = new JsonReader(jsonContent);
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                if (name.equals("nextRequestWaitMillis")) {
                    if (reader.peek() == JsonToken.STRING) {
                        // String-typed long
                        return fromMillis(Long.parseLong(reader.nextString()));
                    } else {
                        // JSON number-typed long
                        return fromMillis(reader.nextLong());
                    }
                }
                reader.skipValue();
            }
            throw new IOException("Response is missing nextRequestWaitMillis field.");
        } finally {
            // Runs on every exit, including the early returns, so the reader is always closed.
            reader.close();
        }
    }
}
