/*
 * Parses, writes, merges, compares and hashes protobuf messages in the MessageSet wire form, whose
 * only content is extensions and unknown fields. Each extension is written as a start-group item
 * (field 1) holding a varint type id (field 2) and length-delimited message bytes (field 3).
 * Parsing runs either through a Reader, via mergeFromReader, mergeFromHelper and parseOneField, or
 * directly over a byte array in mergeFromBytes. Both paths look each type id up in the extension
 * registry and keep unmatched payloads as unknown fields.
 */
package unnamed;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

final class MessageSetSchema<T> implements Schema<T> {
    private final MessageLite defaultInstance;
    private final UnknownFieldSchema<?, ?> unknownFieldSchema;
    /**
     * Computed once from the default instance. When false, mergeFrom, equalsMessage,
     * computeHashCode and getSerializedSize look only at unknown fields.
     */
    private final boolean hasExtensions;
    private final ExtensionSchema<?> extensionSchema;

    private MessageSetSchema(UnknownFieldSchema<?, ?> unknownFieldsSchema, ExtensionSchema<?> extensionSchema, MessageLite defaultInstance) {
        this.unknownFieldSchema = unknownFieldsSchema;
        this.hasExtensions = extensionSchema.hasExtensions(defaultInstance);
        this.extensionSchema = extensionSchema;
        this.defaultInstance = defaultInstance;
    }

    private <UT, UB> int unknownFieldsSize(UnknownFieldSchema<UT, UB> unknownFieldsSchema, T message) {
        UT unknowns = unknownFieldsSchema.getFromMessage(message);
        // Uses the MessageSet-specific size, because writeUnknownFields emits unknown fields in
        // that item form.
        return unknownFieldsSchema.getSerializedSizeAsMessageSet(unknowns);
    }

    private <UT, UB, ET extends FieldSet.FieldDescriptorLite<ET>> void mergeFromHelper(
            UnknownFieldSchema<UT, UB> unknownFieldSchema,
            ExtensionSchema<ET> extensionSchema,
            T message,
            Reader reader,
            ExtensionRegistry extensionRegistry)
            throws IOException {
        // Unknown fields are parsed into a builder and extensions into their mutable set, so
        // parseOneField adds to both in place.
        UB unknownFields = unknownFieldSchema.getBuilderFromMessage(message);
        FieldSet<ET> extensions = extensionSchema.getMutableExtensions(message);

        try {
            while (true) {
                // Integer.MAX_VALUE marks the end of the input.
                final int number = reader.getFieldNumber();
                if (number == Integer.MAX_VALUE) {
                    return;
                }
                // A false result from parseOneField, such as skipField meeting an end-group tag,
                // ends this message's parse without error.
                if (!parseOneField(
                        reader, extensionRegistry, extensionSchema, extensions, unknownFieldSchema, unknownFields)) {
                    return;
                }
            }
        } finally {
            // Runs even when parsing throws, so unknown fields read before a failure are still
            // written back into the message.
            unknownFieldSchema.setBuilderToMessage(message, unknownFields);
        }
    }

    private <UT, UB, ET extends FieldSet.FieldDescriptorLite<ET>> boolean parseOneField(
            Reader reader,
            ExtensionRegistry extensionRegistry,
            ExtensionSchema<ET> extensionSchema,
            FieldSet<ET> extensions,
            UnknownFieldSchema<UT, UB> unknownFieldSchema,
            UB unknownFields)
            throws IOException {
        final int tag = reader.getTag();
        // A tag combines number and wire type as (number << 3) | type, so the item start tag is (1
        // << 3) | 3 = 11. Any other tag is a plain top-level field.
        if (tag != WireFormat.MESSAGE_SET_ITEM_TAG) {
            // Top-level length-delimited fields are treated as extensions keyed by their own
            // number. For example, tag 26 gives wire type 2 and field 3, and field 3 is then
            // looked up in the registry.
            if (WireFormat.getTagWireType(tag) == 2) {
                final Object fieldObject;
                final int fieldNumber = WireFormat.getTagFieldNumber(tag);
                fieldObject = extensionSchema.findExtensionByNumber(extensionRegistry, defaultInstance, fieldNumber);
                if (fieldObject != null) {
                    extensionSchema.parseMessageSetItem(reader, fieldObject, extensionRegistry, extensions);
                    return true;
                }
                return unknownFieldSchema.mergeOneFieldFrom(unknownFields, reader);
            }
            // Other wire types can't hold a MessageSet entry, so they are skipped, and skipField's
            // result becomes the continue flag.
            return reader.skipField();
        }

        // A MessageSet item is a group holding the extension's type id and its message bytes.
        int fieldNumber = 0;
        Object fieldObject = null;
        ByteString rawEntry = null;
        // Reads inner tags until input ends or skipField stops at the end-group tag. The type id
        // and the message may arrive in either order.
        while (reader.getFieldNumber() != Integer.MAX_VALUE) {
            final int fieldTag = reader.getTag();
            if (fieldTag == WireFormat.MESSAGE_SET_TYPE_ID_TAG) {
                fieldNumber = reader.readUInt32();
                fieldObject = extensionSchema.findExtensionByNumber(extensionRegistry, defaultInstance, fieldNumber);
            } else if (fieldTag == WireFormat.MESSAGE_SET_MESSAGE_TAG) {
                // With the type id already resolved, the payload is parsed straight into the
                // extension. Otherwise the bytes are held until the item closes, since the id may
                // still follow.
                if (fieldObject != null) {
                    extensionSchema.parseMessageSetItem(reader, fieldObject, extensionRegistry, extensions);
                } else {
                    rawEntry = reader.readBytes();
                }
            } else {
                if (!reader.skipField()) {
                    break;
                }
            }
        }
        // The loop also stops at end of input, so this check rejects an item without its end-group
        // tag.
        if (reader.getTag() != WireFormat.MESSAGE_SET_ITEM_END_TAG) {
            throw InvalidProtocolBufferException.invalidEndTag();
        }
        // Held bytes go to the extension if the type id turned up after the message. Otherwise
        // they go into unknown fields as a length-delimited entry under the type id.
        if (rawEntry != null) {
            if (fieldObject != null) {
                extensionSchema.parseMessageSetItemFromBytes(rawEntry, fieldObject, extensionRegistry, extensions);
            } else {
                unknownFieldSchema.addLengthDelimited(unknownFields, fieldNumber, rawEntry);
            }
        }
        return true;
    }

    @Override
    public void mergeFrom(T message, T other) {
        // Unknown fields merge unconditionally; extensions are merged only for types that can have
        // them.
        SchemaUtil.mergeUnknownFields(unknownFieldSchema, message, other);
        if (hasExtensions) {
            SchemaUtil.mergeExtensions(extensionSchema, message, other);
        }
    }

    @Override
    public boolean equalsMessage(T message, T other) {
        Object unknownOther = unknownFieldSchema.getFromMessage(message);
        Object unknownThis = unknownFieldSchema.getFromMessage(other);
        // Unknown fields are compared first, so a mismatch there returns false without reading
        // extensions.
        if (!unknownOther.equals(unknownThis)) {
            return false;
        }
        if (hasExtensions) {
            FieldSet<?> extensionThis = extensionSchema.getExtensions(message);
            FieldSet<?> extensionOther = extensionSchema.getExtensions(other);
            return extensionThis.equals(extensionOther);
        }
        return true;
    }

    @Override
    public int computeHashCode(T message) {
        int hashCode = unknownFieldSchema.getFromMessage(message).hashCode();
        if (hasExtensions) {
            FieldSet<?> extensions = extensionSchema.getExtensions(message);
            // Combines the two hashes with factor 53; for example, an unknown-field hash of 7 and
            // an extension hash of 2 give 7 * 53 + 2 = 373.
            hashCode = hashCode * 53 + extensions.hashCode();
        }
        return hashCode;
    }

    @Override
    public void makeImmutable(T message) {
        unknownFieldSchema.makeImmutable(message);
        extensionSchema.makeImmutable(message);
    }

    @Override
    public final boolean isInitialized(T message) {
        // Unknown fields play no part; the result rests only on the extension set.
        FieldSet<?> extensions = extensionSchema.getExtensions(message);
        return extensions.isInitialized();
    }

    @Override
    public void mergeFromBytes(T message, byte[] data, int position, int limit, ArrayDecoders.Registers registers) throws IOException {
        // Fast path over a byte array. It requires message to be an extendable
        // GeneratedMessageLite, and the casts throw ClassCastException otherwise.
        GeneratedMessageLite generatedMessage = (GeneratedMessageLite) message;
        UnknownFieldSetLite unknownFields = generatedMessage.unknownFields;
        // A message still holding the shared default unknown-field set gets its own fresh set
        // first, so the shared set is never written.
        if (unknownFields == UnknownFieldSetLite.getDefaultInstance()) {
            unknownFields = UnknownFieldSetLite.newInstance();
            generatedMessage.unknownFields = unknownFields;
        }
        FieldSet extensions = ((GeneratedMessageLite.ExtendableMessage<?, ?>) message).ensureExtensionsAreMutable();
        // Holds the extension found for the latest type id or top-level field. It is declared
        // outside the loop, so its value carries across items.
        @SuppressWarnings("unchecked")
        GeneratedMessageLite.GeneratedExtension<T, Object> extension = null;
        while (position < limit) {
            // Each pass decodes one tag varint. The decoders return the new position and leave
            // decoded values in registers: int1 for integers, object1 for objects.
            position = ArrayDecoders.decodeVarint32(data, position, registers);

            int tag = registers.int1;
            if (tag != WireFormat.MESSAGE_SET_ITEM_TAG && WireFormat.getTagWireType(tag) == 2) {
                extension =
                        (GeneratedMessageLite.GeneratedExtension<T, Object>) extensionSchema.findExtensionByNumber(
                                registers.extensionRegistry, defaultInstance, WireFormat.getTagFieldNumber(tag));

                if (extension != null) {
                    // Parses the payload with the schema of the extension's message type and
                    // stores the result as that extension's value.
                    position = ArrayDecoders.decodeMessageField(
                            Protobuf.getInstance().schemaFor(extension.getMessageDefaultInstance().getClass()),
                            data, position, limit, registers);
                    extensions.setField(extension.descriptor, registers.object1);
                } else {
                    position = ArrayDecoders.decodeUnknownField(tag, data, position, limit, unknownFields, registers);
                }
            } else if (tag == WireFormat.MESSAGE_SET_ITEM_TAG) {
                int endFieldNumber = 0;
                ByteString rawEntry = null;
                // Walks the item's inner fields until the end-group tag or the limit. Field 2 read
                // as a varint is the type id, and field 3 is the message.
                while (position < limit) {
                    position = ArrayDecoders.decodeVarint32(data, position, registers);

                    int fieldTag = registers.int1;
                    int fieldNumber = WireFormat.getTagFieldNumber(fieldTag);
                    int fieldWireType = WireFormat.getTagWireType(fieldTag);
                    if (fieldNumber == 2) {
                        if (fieldWireType == 0) {
                            position = ArrayDecoders.decodeVarint32(data, position, registers);
                            endFieldNumber = registers.int1;
                            extension = (GeneratedMessageLite.GeneratedExtension<T, Object>)
                                    extensionSchema.findExtensionByNumber(
                                            registers.extensionRegistry, defaultInstance, endFieldNumber);
                            continue;
                        }
                    } else if (fieldNumber == 3) {
                        // A resolved extension takes the payload whatever its wire type. Without
                        // one, only a length-delimited payload is kept, as raw bytes.
                        if (extension != null) {
                            position = ArrayDecoders.decodeMessageField(
                                    Protobuf.getInstance().schemaFor(extension.getMessageDefaultInstance().getClass()),
                                    data, position, limit, registers);
                            extensions.setField(extension.descriptor, registers.object1);
                            continue;
                        } else if (fieldWireType == 2) {
                            position = ArrayDecoders.decodeBytes(data, position, registers);
                            rawEntry = (ByteString) registers.object1;
                            continue;
                        }
                    }

                    // A field 2 or 3 that matched none of the shapes above falls through to here
                    // and is skipped like any other field.
                    if (fieldTag == WireFormat.MESSAGE_SET_ITEM_END_TAG) {
                        break;
                    }
                    position = ArrayDecoders.skipField(fieldTag, data, position, limit, registers);
                }

                if (rawEntry != null) {
                    // Unresolved payloads become unknown length-delimited fields under the type
                    // id; for example, type id 5 gives tag (5 << 3) | 2 = 42. No second extension
                    // lookup is made on this path.
                    unknownFields.storeField(WireFormat.makeTag(endFieldNumber, 2), rawEntry);
                }
            } else {
                position = ArrayDecoders.skipField(tag, data, position, limit, registers);
            }
        }
        // The outer loop exits once position reaches or passes limit, so ending beyond it means a
        // field overran the data, and the parse fails.
        if (position != limit) {
            throw InvalidProtocolBufferException.parseFailure();
        }
    }

    @Override
    public void writeMessageSet(T message, Writer writer) throws IOException {
        Iterator<? extends Map.Entry<?, Object>> iterator = extensionSchema.getExtensions(message).iterator();
        while (iterator.hasNext()) {
            Map.Entry<?, Object> entry = iterator.next();
            FieldSet.FieldDescriptorLite<?> extension = (FieldSet.FieldDescriptorLite<?>) entry.getKey();
            // Only singular, non-packed message extensions fit the item form. Any other kind
            // aborts writing with IllegalStateException.
            if (extension.getLiteJavaType() != WireFormat.JavaType.MESSAGE
                    || extension.isRepeated()
                    || extension.isPacked()) {
                throw new IllegalStateException("Found invalid MessageSet item.");
            }
            // Lazy entries are written from their serialized bytes, so content that was never read
            // is not parsed.
            if (entry instanceof LazyField.LazyEntry) {
                writer.writeMessageSetItem(extension.getNumber(), ((LazyField.LazyEntry<?>) entry).getField().toByteString());
            } else {
                writer.writeMessageSetItem(extension.getNumber(), entry.getValue());
            }
        }
        // Unknown fields are written after all extensions, in item form.
        writeUnknownFields(unknownFieldSchema, message, writer);
    }

    @Override
    public int getSerializedSize(T message) {
        int size = 0;
        size = unknownFieldsSize(unknownFieldSchema, message);

        if (hasExtensions) {
            FieldSet<?> extensions = extensionSchema.getExtensions(message);
            // Counts extensions in the same item form that writeMessageSet emits.
            size += extensions.getMessageSetSerializedSize();
        }
        return size;
    }

    static <T> MessageSetSchema<T> create(UnknownFieldSchema<?, ?> unknownFieldSchema, ExtensionSchema<?> extensionSchema, MessageLite defaultInstance) {
        return new MessageSetSchema<>(unknownFieldSchema, extensionSchema, defaultInstance);
    }

    private <UT, UB> void writeUnknownFields(UnknownFieldSchema<UT, UB> unknownFieldSchema, T message, Writer writer)
            throws IOException {
        unknownFieldSchema.writeAsMessageSetTo(unknownFieldSchema.getFromMessage(message), writer);
    }

    @Override
    public T newInstance() {
        MessageLite mb = defaultInstance;
        // buildPartial returns an empty message without the initialization check that a full build
        // applies.
        return (T) mb.newBuilderForType().buildPartial();
    }

    @Override
    public void mergeFromReader(T message, Reader reader, ExtensionRegistry extensionRegistry) throws IOException {
        // Goes through a generic helper so the wildcard type variables of both schema fields can
        // be captured.
        mergeFromHelper(unknownFieldSchema, extensionSchema, message, reader, extensionRegistry);
    }
}
