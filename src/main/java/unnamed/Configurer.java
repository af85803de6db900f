/*
 * Single-method callback that applies configuration to a supplied EncoderConfig.
 */
package unnamed;

import com.google.firebase.encoders.config.EncoderConfig;

public interface Configurer<T, C> {
    void configure(EncoderConfig<?> registry);
}
