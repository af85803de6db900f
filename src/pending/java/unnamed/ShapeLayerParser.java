/*
 * Reads one keyed object from the reader and builds a ch2 from the values found. The outer loop
 * dispatches on ROOT_KEYS, where each case number follows the key's position in that list. Nested
 * loops read the "g" object by PATH_KEYS and each entry of the "d" array by NAME_VALUE_KEYS. Keys
 * that match nothing are passed to t and u. Fields never seen keep their null, false or zero start
 * values, except opacity, which gets a default.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class ShapeLayerParser {

    /**
     * Order matters: reordering these keys would shift the case numbers used in parse.
     */
    private static final f13.a ROOT_KEYS = f13.a.a(
            "nm", "g", "o", "t", "s", "e", "w", "lc", "lj", "ml", "hd", "d");
    private static final f13.a PATH_KEYS = f13.a.a("p", "k");
    private static final f13.a NAME_VALUE_KEYS = f13.a.a("n", "v");

    static ch2 parse(
            f13 reader, if3 composition)
            throws IOException {
        String name = null;
        fh2 type = null;
        s8 cornerRadius = null;
        w8 start = null;
        w8 end = null;
        r8 gradientColor = null;
        br5.b capType = null;
        br5.c joinType = null;
        float miterLimit = 0f;
        r8 color = null;
        t8 opacity = null;

        List<r8> gradientStops = new ArrayList<>();
        boolean hidden = false;

        while (reader.f()) {
            switch (reader.s(ROOT_KEYS)) {
                case 0:
                    name = reader.o();
                    break;
                case 1:
                    reader.c();
                    // Stays -1 unless the "p" key comes before "k" in the same object, since g9.g
                    // receives whatever value is current when "k" is read.
                    int keyframeLevel = -1;
                    while (reader.f()) {
                        switch (reader.s(PATH_KEYS)) {
                            case 0:
                                keyframeLevel = reader.j();
                                break;
                            case 1:
                                cornerRadius =
                                        g9.g(reader, composition, keyframeLevel);
                                break;
                            default:
                                reader.t();
                                reader.u();
                                break;
                        }
                    }
                    reader.e();
                    break;
                case 2:
                    opacity = g9.h(reader, composition);
                    break;
                case 3:
                    // Only 1 selects LINEAR; any other number, including 0, selects RADIAL.
                    type = reader.j() == 1 ? fh2.LINEAR : fh2.RADIAL;
                    break;
                case 4:
                    start = g9.i(reader, composition);
                    break;
                case 5:
                    end = g9.i(reader, composition);
                    break;
                case 6:
                    gradientColor = g9.e(reader, composition);
                    break;
                case 7:
                    // The stored number is one-based: 1 picks the first constant of br5.b, while 0
                    // or a number above the constant count throws ArrayIndexOutOfBoundsException.
                    capType = br5.b.values()[reader.j() - 1];
                    break;
                case 8:
                    joinType = br5.c.values()[reader.j() - 1];
                    break;
                case 9:
                    miterLimit = (float) reader.h();
                    break;
                case 10:
                    hidden = reader.g();
                    break;
                case 11:
                    reader.b();
                    while (reader.f()) {
                        reader.c();
                        String colorType = null;
                        r8 colorValue = null;
                        while (reader.f()) {
                            switch (reader.s(NAME_VALUE_KEYS)) {
                                case 0:
                                    colorType = reader.o();
                                    break;
                                case 1:
                                    colorValue = g9.e(reader, composition);
                                    break;
                                default:
                                    reader.t();
                                    reader.u();
                                    break;
                            }
                        }
                        reader.e();
                        // Each entry needs an "n" value, since a switch on a null String throws
                        // NullPointerException; entries whose type is not "o", "d" or "g" are read
                        // and then dropped.
                        switch (colorType) {
                            case "o":
                                // A later "o" entry replaces an earlier one, so the last one wins.
                                color = colorValue;
                                break;
                            case "d":
                            case "g":
                                // Flags the composition for every "d" or "g" entry, before its
                                // stop is added.
                                composition.y(true);
                                gradientStops.add(colorValue);
                                break;
                        }
                    }
                    reader.d();
                    // A single stop becomes two references to the same object, so a list with any
                    // stops has at least two; zero stops, or two or more, stay as read.
                    if (gradientStops.size() == 1) {
                        // A single entry is repeated
                        gradientStops.add(gradientStops.get(0));
                    }

                    break;
                default:
                    reader.t();
                    reader.u();
            }
        }

        // A missing opacity becomes a t8 holding one v33 of 100.
        if (opacity == null) {
            opacity = new t8(
                    Collections.singletonList(new v33<>(Integer.valueOf(100))));
        }

        return new ch2(
                name,
                type,
                cornerRadius,
                opacity,
                start,
                end,
                gradientColor,
                capType,
                joinType,
                miterLimit,
                gradientStops,
                color,
                hidden);

    }

    /**
     * The private constructor keeps the class from being instantiated outside itself, leaving only
     * the static parse.
     */
    private ShapeLayerParser() {
    }
}
