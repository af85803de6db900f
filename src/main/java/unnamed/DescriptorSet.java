/*
 * Read-only view of a protobuf lite message. It exposes nested types, fields and enum values both
 * as lists and by index, plus counts, raw ByteString options and owner, name and version strings,
 * a deprecation flag, a source context and a syntax.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.EnumValue;
import com.google.protobuf.Field;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.SourceContext;
import com.google.protobuf.Syntax;
import com.google.protobuf.Type;

import java.util.List;

public interface DescriptorSet extends MessageLiteOrBuilder {
   List<Type> getNestedTypes();

   int getRepeatCount();

   int getNumber();

   int getFlagsCount();

   ByteString getOptions();

   ByteString getOwner();

   String getName();

   String getVersion();

   List<EnumValue> getEnumValues();

   int getIndex();

   List<Field> getFieldList();

   boolean isDeprecated();

   SourceContext getLocation();

   EnumValue getEnumValue(int index);

   Syntax getSyntax();

   Type getMethod(int index);

   Field getField(int index);
}
