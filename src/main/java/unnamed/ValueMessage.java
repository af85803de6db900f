/*
 * Protocol Buffers lite message holding one int field, value, with field number 1. The message
 * itself exposes only getValue. setValue and clearValue are private and are reached through
 * Builder, which calls copyOnWrite before changing the instance. Every parseFrom variant delegates
 * to GeneratedMessageLite with DEFAULT_INSTANCE as the prototype. dynamicMethod is the hook
 * through which the runtime creates instances, builders, the parser and schema information.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ValueMessage extends
    GeneratedMessageLite<ValueMessage, ValueMessage.Builder> implements
    ValueMessageOrBuilder {

 private ValueMessage() {
 }

 public static final int VALUE_FIELD_NUMBER = 1;
 /**
  * Holds 0 until it is set, which is also the value clearValue restores.
  */
 private int value_;
 private void clearValue() {

  value_ = 0;
 }
 /**
  * @return The value.
  */
 @Override
 public int getValue() {
  return value_;
 }
 /**
  * @param value The value to set.
  */
 private void setValue(int value) {

  value_ = value;
 }

 public static ValueMessage parseFrom(ByteString data) throws InvalidProtocolBufferException {
  return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
 }
 public static ValueMessage parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
  return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
 }
 public static ValueMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
  return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
 }
 public static ValueMessage parseFrom(
     byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
  return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
 }
 public static ValueMessage parseFrom(InputStream input) throws IOException {
  return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
 }
 public static ValueMessage parseFrom(
     InputStream input, ExtensionRegistryLite extensionRegistry)
     throws IOException {
  return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
 }
 /**
  * Reads a varint length prefix and then that many bytes, so several messages can be read in turn
  * from one stream; at end of stream it returns null instead of throwing.
  */
 public static ValueMessage parseDelimitedFrom(InputStream input)
     throws IOException {
  return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
 }
 public static ValueMessage parseDelimitedFrom(
     InputStream input,
     ExtensionRegistryLite extensionRegistry)
     throws IOException {
  return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
 }
 public static ValueMessage parseFrom(
     CodedInputStream input)
     throws IOException {
  return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
 }
 public static ValueMessage parseFrom(
     CodedInputStream input,
     ExtensionRegistryLite extensionRegistry)
     throws IOException {
  return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
 }
 public static ValueMessage parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
  return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
 }
 public static ValueMessage parseFrom(
     ByteBuffer data,
     ExtensionRegistryLite extensionRegistry)
     throws InvalidProtocolBufferException {
  return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
 }

 public static Builder newBuilder() {
  // Each call starts from the default instance, so the builder's value begins at 0.
  return (Builder) DEFAULT_INSTANCE.createBuilder();
 }
 public static Builder newBuilder(ValueMessage prototype) {
  return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
 }

 public static final class Builder extends
     GeneratedMessageLite.Builder<ValueMessage, Builder> implements
     ValueMessageOrBuilder {
  private Builder() {
   super(DEFAULT_INSTANCE);
  }


  /**
   * @return The value.
   */
  @Override
  public int getValue() {
   return instance.getValue();
  }
  /**
   * @param value The value to set.
   * @return This builder for chaining.
   */
  public Builder setValue(int value) {
   // copyOnWrite keeps a message already returned by build() from changing when the builder is
   // used again.
   copyOnWrite();
   ((ValueMessage) instance).setValue(value);
   return this;
  }
  /**
   * @return This builder for chaining.
   */
  public Builder clearValue() {
   copyOnWrite();
   ((ValueMessage) instance).clearValue();
   return this;
  }
 }
 @Override
 protected final Object dynamicMethod(
     GeneratedMessageLite.MethodToInvoke method,
     Object arg0, Object arg1) {
  switch (method) {
   case NEW_MUTABLE_INSTANCE: {
    return new ValueMessage();
   }
   case NEW_BUILDER: {
    return new Builder();
   }
   case BUILD_MESSAGE_INFO: {
    // Names the backing Java field, value_, that the runtime binds to the message schema.
    Object[] objects = new Object[] {
        "value_",
    };
    String info =
        "";
    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
   }
   case GET_DEFAULT_INSTANCE: {
    return DEFAULT_INSTANCE;
   }
   case GET_PARSER: {
    // Double-checked locking: the volatile PARSER is read once without the lock and again inside
    // it, so at most one parser is created and stored even when first calls run at the same time.
    Parser<ValueMessage> parser = PARSER;
    if (parser == null) {
     synchronized (ValueMessage.class) {
      parser = PARSER;
      if (parser == null) {
       PARSER =
           parser =
               new GeneratedMessageLite.DefaultInstanceBasedParser<>(
                   DEFAULT_INSTANCE);
      }
     }
    }
    return parser;
   }
   case GET_MEMOIZED_IS_INITIALIZED: {
    // Always reports the message as initialized, so there is nothing to memoize and the setter
    // case just returns null.
    return (byte) 1;
   }
   case SET_MEMOIZED_IS_INITIALIZED: {
    return null;
   }
  }
  // Any other MethodToInvoke value is not supported by this message.
  throw new UnsupportedOperationException();
 }


 private static final ValueMessage DEFAULT_INSTANCE;
 static {
  // Runs when the class is initialized, before any static method here can use DEFAULT_INSTANCE;
  // registering it lets the runtime find the default instance from the class.
  ValueMessage defaultInstance =
      new ValueMessage();
  DEFAULT_INSTANCE = defaultInstance;
  GeneratedMessageLite.registerDefaultInstance(
      ValueMessage.class, defaultInstance);
 }

 public static ValueMessage getDefaultInstance() {
  return DEFAULT_INSTANCE;
 }

 private static volatile Parser<ValueMessage> PARSER;

 public static Parser<ValueMessage> parser() {
  return DEFAULT_INSTANCE.getParserForType();
 }

 /**
  * Shorthand for newBuilder().setValue(i).build(); for example, ofValue(5).getValue() returns 5.
  */
 public static ValueMessage ofValue(int i) {
  return
      newBuilder()
          .setValue(i)
          .build();
 }
}
