/*
 * Fills new instances of a class from JSON data by matching each JSON key, case-insensitively, to
 * a public field annotated with JsonField and converting the value to the field's type. The JSON
 * representation stays abstract: subclasses say which values are arrays or objects and wrap them
 * as JsonArraySource or JsonSource. Per-class field maps live in one static cache behind soft
 * references and are rebuilt after the collector drops them. Conversion recurses through arrays,
 * lists and nested objects and fails with ApiException3 when a value does not fit its field.
 */
package unnamed;

import java.lang.ref.SoftReference;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class JsonObjectMapper {

    protected static Map<Class,SoftReference<FieldMap>> cache = new HashMap<Class, SoftReference<FieldMap>>();

    /**
     * Static, so setDebug on any mapper turns logging on or off for all of them.
     */
    protected static boolean DDD = false;

    protected Object fromJson(Class clazz, JsonSource json) throws ApiException3
    {
        return mapFromJson(clazz, json);
    }

    private Object mapFromJson(Class clazz, JsonSource json) throws ApiException3
    {
        try {

            List<String> keys = json.getKey();
            FieldMap fieldMap = getFieldMap(clazz);

            // The target class needs an accessible no-argument constructor; otherwise newInstance
            // fails and the failure becomes an ApiException3.
            Object dest = clazz.newInstance();

            for (String k : keys) {
                if (DDD) Logger2.debug("JSON KEY="+k);
                // Keys with no matching field are skipped silently; both sides are upper-cased, so
                // the key "userId" fills a field annotated JsonField("USERID") or
                // JsonField("userid").
                if (fieldMap.fields.containsKey(k.toUpperCase())) {
                    Field field = fieldMap.fields.get(k.toUpperCase());
                    Object jval = json.getValue(k);
                    if (DDD) Logger2.debug("Field " + field.getName() +" type = " + field.getType());
                    field.set(dest, convertForField(jval, field));
                }
            }

            return dest;

        }
        catch(InstantiationException e)
        {
            throw new ApiException3(63103, e);
        }
        catch(IllegalAccessException e)
        {
            throw new ApiException3(63102, e);
        }
    }

    protected static FieldMap getFieldMap(Class clazz) {

        FieldMap fieldMap = null;

        if (cache.containsKey(clazz)) {
            if (cache.get(clazz).get() == null) {
                fieldMap = buildFieldMap(clazz);
            }
            else {
                fieldMap = cache.get(clazz).get();
            }
        }
        else {
            fieldMap = buildFieldMap(clazz);
        }

        // The entry is written back on every call, also on a cache hit, so a rebuilt map replaces
        // a cleared reference.
        cache.put(clazz, new SoftReference<FieldMap>(fieldMap));

        return fieldMap;

    }

    protected static FieldMap buildFieldMap(Class clazz) {

        FieldMap fieldMap = new FieldMap();

        // getFields returns only public fields, inherited ones included, so non-public annotated
        // fields are never filled.
        Field[] fields = clazz.getFields();

        for (Field f : fields) {
            JsonField jsonField = f.getAnnotation(JsonField.class);
            if (jsonField != null) {
                // If two annotation values differ only in case, the later field in getFields order
                // wins the key.
                fieldMap.fields.put(jsonField.value().toUpperCase(), f);
                if (DDD) Logger2.debug("Target field: "+jsonField.value() + " => " + f.getName());
            }
        }

        return fieldMap;
    }

    private Object convertValue(Object value, Class clazz, Class elementType) throws ApiException3, IllegalAccessException {

        Object val;
        // Wrapper field types are turned into their primitive forms so the scalar checks below
        // only compare against the TYPE constants.
        clazz = toPrimitive(clazz);

        if (isJsonArray(value)) {

            if (!clazz.isArray() && !List.class.isAssignableFrom(clazz)) {
                throw new ClassCastException("Expected array but not array type: "+ clazz);
            }

            JsonArraySource jsonArray = asArray(value);
            int len = jsonArray.length();

            // Arrays take their element type from the component type; example: a long[] target and
            // a JSON array of three Integers yields a length-3 long array whose elements were
            // widened to long.
            if (clazz.isArray()) {
                Class elem = clazz.getComponentType();
                Object dest = Array.newInstance(elem, len);
                for (int i=0; i < len; i++) {
                    Array.set(dest, i, convertValue(jsonArray.get(i), elem, null));
                }
                val = dest;
            }
            else {
                // java.util.List family

                if (!List.class.isAssignableFrom(clazz)) {
                    Logger2.error("Not Array either List? : "+ clazz);
                    throw new ApiException3(63100, "Not Array either List? : "+ clazz);
                }

                List dest = null;

                try {
                    // A concrete list class is instantiated directly; an interface such as List
                    // throws InstantiationException and falls back to ArrayList.
                    dest = (List)clazz.newInstance();
                }
                catch (InstantiationException e) {
                    dest = new ArrayList();
                }

                for (int i=0; i < len; i++) {
                    // List elements use the generic argument passed in from convertForField.
                    dest.add(convertValue(jsonArray.get(i), elementType, null));
                }
                val = dest;
            }
        }
        else if (isJsonObject(value)) {

            // Nested JSON objects are accepted only for targets that extend JsonObject2 and are
            // then filled by the same key matching.
            if (!JsonObject2.class.isAssignableFrom(clazz)) {
                throw new ApiException3(63100, "JSONObject not matches " + clazz);
            }

            val = mapFromJson(clazz, asObject(value));

        }
        else if (value instanceof String) {

            if (!clazz.equals(String.class)) {
                throw new ApiException3(63100, "String type not matches " + clazz);
            }

            val = value;    //String

        }
        else if (!clazz.isPrimitive()) {
            throw new ApiException3(
                    63100,
                    "JSON data is not acceptable type : " + value + " either Field is not primitive type " +clazz);
        }
        else if (value instanceof Boolean) {

            if (!clazz.equals(Boolean.TYPE)) {
                throw new ApiException3(63100, "Not a boolean type : " + clazz);
            }

            val = value;    // boolean

        }
        else if (value instanceof Double) {

            if (!clazz.equals(Double.TYPE)) {
                throw new ApiException3(63100, "Not a double type : " + clazz);
            }

            val = value;    // double

        }
        else if (value instanceof Long) {
            if (!clazz.equals(Long.TYPE)) {
                throw new ApiException3(63100, "Not a long type : " + clazz);
            }

            val = value;    // long

        }
        else if (value instanceof Integer) {
            // An Integer value may fill an int, a long or a double field, whereas Long and Double
            // values need an exact primitive match.
            if (!clazz.equals(Long.TYPE) && !clazz.equals(Integer.TYPE) && !clazz.equals(Double.TYPE)) {
                throw new ApiException3(63100, "Not acceptable integer value : " + clazz);
            }

            // Example: the JSON value 7 as an Integer becomes Long 7 for a long field and Double
            // 7.0 for a double field.
            if (clazz.equals(Long.TYPE)) val = Long.valueOf(((Integer)value).longValue());
            else if (clazz.equals(Double.TYPE)) val = Double.valueOf(((Integer)value).doubleValue());
            else val = value;    // int
        }
        else {
            throw new ApiException3(63100, "Can not determine data type : " + value);
        }

        return val;

    }

    private Object convertForField(Object value, Field field) throws ApiException3, IllegalAccessException {

        Type ft = field.getGenericType();

        if (ft instanceof ParameterizedType) {

            ParameterizedType pt = (ParameterizedType)ft;
            // Only the first type argument is used; for a List<Integer> field it is Integer.class,
            // which toPrimitive later turns into int.
            Type elemType = pt.getActualTypeArguments()[0];

            return convertValue(value, field.getType(), (Class)elemType);

        }

        return convertValue(value, field.getType(), null);
    }

    private static Class toPrimitive(Class clazz) {
        if (Long.class.equals(clazz)) return Long.TYPE;
        if (Integer.class.equals(clazz)) return Integer.TYPE;
        if (Boolean.class.equals(clazz)) return Boolean.TYPE;
        if (Double.class.equals(clazz)) return Double.TYPE;
        return clazz;
    }

    protected static class FieldMap {

        public Map<String,Field> fields = new HashMap<String,Field>();

    }


    protected abstract boolean isJsonArray(Object value);
    protected abstract boolean isJsonObject(Object value);
    protected abstract JsonArraySource asArray(Object value);
    protected abstract JsonSource asObject(Object value);

    public void setDebug(boolean b) {
        DDD = b;
    }

}
