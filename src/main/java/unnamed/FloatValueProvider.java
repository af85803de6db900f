/*
 * Protobuf message-or-builder view that exposes one float through getValue.
 */
package unnamed;

import com.google.protobuf.MessageLiteOrBuilder;

public interface FloatValueProvider extends MessageLiteOrBuilder {

    public float getValue();
}
