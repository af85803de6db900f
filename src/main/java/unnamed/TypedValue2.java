/*
 * Read access to a protobuf message's label and two Value fields.
 */
package unnamed;

import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Value;

public interface TypedValue2 extends MessageLiteOrBuilder {
    Value getValue();

    String getLabel();

    Value getResult();
}
