/*
 * Adapts a reflected Field to ValueSetter: setValue writes the value straight into the field on
 * obj and ignores name, and getType reports the field's declared type.
 */
package unnamed;

import java.lang.reflect.Field;

/**
 * Field를 ValueSetter로 감싼 클래스
 */
public class ReflectedField implements ValueSetter {

    public Field field;

    public ReflectedField(Field field) {
        this.field = field;
    }

    @Override
    public void setValue(Object obj, String name, Object value) throws IllegalAccessException {
        field.set(obj, value);
    }

    @Override
    public Class getType() {
        return field.getType();
    }

}
