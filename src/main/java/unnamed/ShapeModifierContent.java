/*
 * Lottie content that changes shape path data, returning the modified ShapeData from convert.
 */
package unnamed;

import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.model.content.ShapeData;

public interface ShapeModifierContent extends Content {
    ShapeData convert(ShapeData drawable);
}
