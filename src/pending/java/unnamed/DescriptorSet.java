package unnamed;

import java.util.List;

/**
 * Read-only descriptor view. Nested types, fields and enum values are reachable both as lists and
 * by index.
 */
public interface DescriptorSet extends ValueProvider {
   List<Descriptor> getNestedTypes();

   int getRepeatCount();

   int getNumber();

   int getFlagsCount();

   ByteString getOptions();

   ByteString getOwner();

   String getName();

   String getVersion();

   List<EnumValueDescriptor> getEnumValues();

   int getIndex();

   List<FieldDescriptor> getFieldList();

   boolean isDeprecated();

   SourceLocation getLocation();

   EnumValueDescriptor getEnumValue(int index);

   Syntax getSyntax();

   Descriptor getMethod(int index);

   FieldDescriptor getField(int index);
}
