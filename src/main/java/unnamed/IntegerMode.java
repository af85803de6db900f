/*
 * Annotation holding integer mode constants one to five, kept in class files. Modes two and four
 * are deprecated.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface IntegerMode {

    int MODE_ONE = 1;

    @Deprecated
    int MODE_TWO = 2;

    int MODE_THREE = 3;

    @Deprecated
    int MODE_FOUR = 4;

    int MODE_FIVE = 5;
}
