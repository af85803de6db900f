/*
 * Holds compile-time integer ids grouped by resource kind in nested holder classes, plus
 * StyleableRes arrays of attribute ids and int positions into them. Nothing is computed at
 * runtime: callers read the constants, and a styleable array paired with a position picks one
 * attribute's slot. Several arrays repeat values from AttrRes, so the two must be kept in step
 * when either changes.
 */
package unnamed;

/**
 * Java inlines each static final int into callers at compile time, so editing a value here only
 * reaches code that is recompiled against it.
 */
public final class ResourceIds {

    /**
     * The private constructor stops instances, and each nested holder repeats the same pattern.
     */
    private ResourceIds() {
    }

    /**
     * attrC through attrH are consecutive and appear in the same order as the first six entries of
     * StyleableRes.borderAttrs; attrA is colorAttrs entry 3, and attrB, attrI, attrJ, attrK and
     * attrL are textAttrs entries 5 to 9.
     */
    public static final class AttrRes {

        private AttrRes() {
        }

        public static final int attrA = 2130968647;

        public static final int attrB = 2130969072;

        public static final int attrC = 2130969074;

        public static final int attrD = 2130969075;

        public static final int attrE = 2130969076;

        public static final int attrF = 2130969077;

        public static final int attrG = 2130969078;

        public static final int attrH = 2130969079;

        /**
         * The value between attrH and attrI has no constant here, yet it is the last borderAttrs
         * entry.
         */
        public static final int attrI = 2130969081;

        public static final int attrJ = 2130969082;

        public static final int attrK = 2130969083;

        public static final int attrL = 2130969826;

    }

    /**
     * Two adjacent pairs: boolA and boolB differ by one, as do boolC and boolD.
     */
    public static final class BoolRes {

        private BoolRes() {
        }

        public static final int boolA = 2131099677;

        public static final int boolB = 2131099678;

        public static final int boolC = 2131100409;

        public static final int boolD = 2131100410;

    }

    /**
     * Two consecutive runs, dimenA to dimenG and dimenH to dimenV; within each run letter order
     * equals numeric order.
     */
    public static final class DimenRes {

        private DimenRes() {
        }

        public static final int dimenA = 2131165284;

        public static final int dimenB = 2131165285;

        public static final int dimenC = 2131165286;

        public static final int dimenD = 2131165287;

        public static final int dimenE = 2131165288;

        public static final int dimenF = 2131165289;

        public static final int dimenG = 2131165290;

        public static final int dimenH = 2131165955;

        public static final int dimenI = 2131165956;

        public static final int dimenJ = 2131165957;

        public static final int dimenK = 2131165958;

        public static final int dimenL = 2131165959;

        public static final int dimenM = 2131165960;

        public static final int dimenN = 2131165961;

        public static final int dimenO = 2131165962;

        public static final int dimenP = 2131165963;

        public static final int dimenQ = 2131165964;

        public static final int dimenR = 2131165965;

        public static final int dimenS = 2131165966;

        public static final int dimenT = 2131165967;

        public static final int dimenU = 2131165968;

        public static final int dimenV = 2131165969;

    }

    /**
     * Twelve consecutive values from drawableA to drawableL, so letter order equals numeric order.
     */
    public static final class DrawableRes {

        private DrawableRes() {
        }

        public static final int drawableA = 2131231363;

        public static final int drawableB = 2131231364;

        public static final int drawableC = 2131231365;

        public static final int drawableD = 2131231366;

        public static final int drawableE = 2131231367;

        public static final int drawableF = 2131231368;

        public static final int drawableG = 2131231369;

        public static final int drawableH = 2131231370;

        public static final int drawableI = 2131231371;

        public static final int drawableJ = 2131231372;

        public static final int drawableK = 2131231373;

        public static final int drawableL = 2131231374;

    }

    /**
     * idA to idZ run from 2131296294 to 2131296319 and idUpperA continues at 2131296320, so idA
     * through idUpperG form one unbroken run of 33 values; the zero-suffixed names and the later
     * upper-case names are scattered.
     */
    public static final class IdRes {

        private IdRes() {
        }

        public static final int idUpperA = 2131296320;

        public static final int idUpperB = 2131296321;

        public static final int idUpperC = 2131296322;

        public static final int idUpperD = 2131296323;

        public static final int idUpperE = 2131296324;

        public static final int idUpperF = 2131296325;

        public static final int idUpperG = 2131296326;

        public static final int idUpperH = 2131296338;

        public static final int idUpperI = 2131296340;

        public static final int idUpperJ = 2131296341;

        public static final int idUpperK = 2131296347;

        public static final int idUpperL = 2131296348;

        public static final int idUpperM = 2131296408;

        public static final int idUpperN = 2131296435;

        public static final int idUpperO = 2131296552;

        public static final int idUpperP = 2131296710;

        public static final int idUpperQ = 2131296848;

        public static final int idUpperR = 2131296955;

        public static final int idUpperS = 2131296956;

        public static final int idUpperT = 2131296967;

        public static final int idUpperU = 2131297013;

        public static final int idUpperV = 2131297051;

        public static final int idUpperW = 2131297052;

        public static final int idUpperX = 2131297258;

        public static final int idUpperY = 2131297263;

        /**
         * idUpperZ and idA0 are numerically adjacent even though they are declared far apart.
         */
        public static final int idUpperZ = 2131297264;

        /**
         * The interleaving of idA, idA0, idB, idB0 and so on is textual only; each zero-suffixed
         * name sits far from its partner numerically.
         */
        public static final int idA = 2131296294;

        public static final int idA0 = 2131297265;

        public static final int idB = 2131296295;

        public static final int idB0 = 2131297493;

        public static final int idC = 2131296296;

        public static final int idC0 = 2131297496;

        public static final int idD = 2131296297;

        public static final int idD0 = 2131297656;

        public static final int idE = 2131296298;

        public static final int idE0 = 2131297657;

        public static final int idF = 2131296299;

        public static final int idF0 = 2131297658;

        public static final int idG = 2131296300;

        public static final int idG0 = 2131297659;

        public static final int idH = 2131296301;

        public static final int idH0 = 2131297663;

        public static final int idI = 2131296302;

        public static final int idI0 = 2131297665;

        public static final int idJ = 2131296303;

        public static final int idJ0 = 2131297666;

        public static final int idK = 2131296304;

        public static final int idK0 = 2131297667;

        public static final int idL = 2131296305;

        public static final int idL0 = 2131297683;

        public static final int idM = 2131296306;

        public static final int idM0 = 2131297684;

        public static final int idN = 2131296307;

        public static final int idN0 = 2131297707;

        public static final int idO = 2131296308;

        public static final int idO0 = 2131297740;

        public static final int idP = 2131296309;

        public static final int idQ = 2131296310;

        public static final int idR = 2131296311;

        public static final int idS = 2131296312;

        public static final int idT = 2131296313;

        public static final int idU = 2131296314;

        public static final int idV = 2131296315;

        public static final int idW = 2131296316;

        public static final int idX = 2131296317;

        public static final int idY = 2131296318;

        public static final int idZ = 2131296319;

    }

    public static final class IntegerRes {

        private IntegerRes() {
        }

        public static final int integerA = 2131361860;

    }

    /**
     * layoutB and layoutC, layoutD and layoutE, and layoutF and layoutG are adjacent pairs, while
     * layoutA stands apart.
     */
    public static final class LayoutRes {

        private LayoutRes() {
        }

        public static final int layoutA = 2131492937;

        public static final int layoutB = 2131493060;

        public static final int layoutC = 2131493061;

        public static final int layoutD = 2131493068;

        public static final int layoutE = 2131493069;

        public static final int layoutF = 2131493073;

        public static final int layoutG = 2131493074;

    }

    public static final class MipmapRes {

        private MipmapRes() {
        }

        public static final int mipmapA = 2131821198;

    }

    /**
     * The first five values have gaps between them, so the letters are not offsets from a base and
     * each id must be read by name.
     */
    public static final class StringRes {

        private StringRes() {
        }

        public static final int stringA = 2131886524;

        public static final int stringB = 2131886525;

        public static final int stringC = 2131886527;

        public static final int stringD = 2131886530;

        public static final int stringE = 2131886532;

        public static final int stringF = 2131886879;

        public static final int stringG = 2131886880;

    }

    /**
     * Each int[] lists attribute ids, and the int constants after it are slot numbers; a slot is
     * only meaningful when read against the array it is meant for.
     */
    public static final class StyleableRes {

        private StyleableRes() {
        }

        /**
         * Five entries, so valid slots are 0 to 4; entry 3 is attrA, while the hex entries lie in
         * a far lower numeric range than the AttrRes ids.
         */
        public static final int[] colorAttrs = new int[]{
            0x10101a5,
            0x101031f,
            0x1010647,
            2130968647,
            2130969196
        };

        /**
         * indexA to indexE count 0 to 4, one per colorAttrs entry; for example, read against
         * colorAttrs, indexD = 3 selects attrA.
         */
        public static final int indexA = 0;

        public static final int indexB = 1;

        public static final int indexC = 2;

        public static final int indexD = 3;

        public static final int indexE = 4;

        /**
         * Seven entries in slots 0 to 6: attrC to attrH, then the one value with no AttrRes
         * constant.
         */
        public static final int[] borderAttrs = new int[]{
            2130969074,
            2130969075,
            2130969076,
            2130969077,
            2130969078,
            2130969079,
            2130969080
        };

        /**
         * indexF to indexL continue from 5 to 11 rather than restarting at 0; values up to 11 fit
         * only an array with at least twelve entries, such as viewAttrs.
         */
        public static final int indexF = 5;

        public static final int indexG = 6;

        public static final int indexH = 7;

        public static final int indexI = 8;

        public static final int indexJ = 9;

        public static final int indexK = 10;

        public static final int indexL = 11;

        /**
         * Ten entries: five hex ids, then attrB, attrI, attrJ, attrK and attrL in slots 5 to 9.
         */
        public static final int[] textAttrs = new int[]{
            0x1010532,
            0x1010533,
            0x101053f,
            0x101056f,
            0x1010570,
            2130969072,
            2130969081,
            2130969082,
            2130969083,
            2130969826
        };

        /**
         * Twelve entries, all written in hex, giving slots 0 to 11.
         */
        public static final int[] viewAttrs = new int[]{
            0x101019d,
            0x101019e,
            0x10101a1,
            0x10101a2,
            0x10101a3,
            0x10101a4,
            0x1010201,
            0x101020b,
            0x1010510,
            0x1010511,
            0x1010512,
            0x1010513
        };

        /**
         * indexN and indexO are 0 and 1, matching the two slots of badgeAttrs declared next.
         */
        public static final int indexN = 0;

        public static final int indexO = 1;

        /**
         * The first entry equals colorAttrs entry 0, so the same attribute sits at slot 0 in both
         * arrays, and each slot must be read against the array in use.
         */
        public static final int[] badgeAttrs = new int[]{
            0x10101a5,
            0x1010514
        };

        /**
         * indexLowerB to indexLowerF restart at 0 and run to 4, five values, as many as colorAttrs
         * has entries.
         */
        public static final int indexLowerB = 0;

        public static final int indexLowerC = 1;

        public static final int indexLowerD = 2;

        public static final int indexLowerE = 3;

        public static final int indexLowerF = 4;

        /**
         * Seven values from 0 to 6, as many as borderAttrs has entries; indexLowerN = 6 is the
         * slot of the last borderAttrs entry.
         */
        public static final int indexLowerH = 0;

        public static final int indexLowerI = 1;

        public static final int indexLowerJ = 2;

        public static final int indexLowerK = 3;

        public static final int indexLowerL = 4;

        public static final int indexLowerM = 5;

        public static final int indexLowerN = 6;

        /**
         * Ten values from 0 to 9, as many as textAttrs has entries; in textAttrs, slot 5
         * (indexLowerU) holds attrB.
         */
        public static final int indexLowerP = 0;

        public static final int indexLowerQ = 1;

        public static final int indexLowerR = 2;

        public static final int indexLowerS = 3;

        public static final int indexLowerT = 4;

        public static final int indexLowerU = 5;

        public static final int indexLowerV = 6;

        public static final int indexLowerW = 7;

        public static final int indexLowerX = 8;

        /**
         * 9 is the highest slot that textAttrs has.
         */
        public static final int indexLowerY = 9;

    }

}
