package unnamed;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read side of ValueMessage (the interface protoc writes beside each message), shared by the
 * message and its builder.
 */
public interface ValueMessageOrBuilder extends MessageLiteOrBuilder {

    int getValue();
}
