/*
 * Holds Android resource ID constants grouped by resource type in nested holder classes, plus
 * styleable index constants and attribute-ID arrays. Each scalar constant is a static final int
 * whose value equals the digits in its name. The Java compiler therefore inlines it into each
 * caller, so changing a value here has no effect on already-compiled callers until they are
 * rebuilt. The outer class and each nested class have private constructors and serve only as
 * namespaces. The styleable arrays and index constants work together: an index constant is a
 * position within one of the arrays, not a resource ID.
 */
package unnamed;

/**
 * Resource IDs.
 */
public final class AppResourceIds {
  /**
   * The private constructor stops instantiation; members are reached statically, as in
   * AppResourceIds.AttrIds.attr2130968647.
   */
  private AppResourceIds() {}

  /** ID constants for attrs. */
  public static final class AttrIds {
    /**
     * Several AttrIds values reappear as elements of the StyleableIds arrays. For example,
     * attr2130968647 is also the fourth element of styleableAttrs, so renumbering one side without
     * the other breaks that match.
     */
    public static final int attr2130968647 = 2130968647;
    public static final int attr2130968899 = 2130968899;
    public static final int attr2130969072 = 2130969072;
    public static final int attr2130969074 = 2130969074;
    public static final int attr2130969075 = 2130969075;
    public static final int attr2130969076 = 2130969076;
    public static final int attr2130969077 = 2130969077;
    public static final int attr2130969078 = 2130969078;
    public static final int attr2130969079 = 2130969079;
    public static final int attr2130969081 = 2130969081;
    public static final int attr2130969082 = 2130969082;
    public static final int attr2130969083 = 2130969083;
    public static final int attr2130969195 = 2130969195;
    public static final int attr2130969206 = 2130969206;
    public static final int attr2130969207 = 2130969207;
    public static final int attr2130969208 = 2130969208;
    public static final int attr2130969260 = 2130969260;
    public static final int attr2130969271 = 2130969271;
    public static final int attr2130969272 = 2130969272;
    public static final int attr2130969634 = 2130969634;
    public static final int attr2130969826 = 2130969826;

    private AttrIds() {}
  }

  /** ID constants for bools. */
  public static final class BoolIds {
    /**
     * Each int here is only the key passed to a lookup such as Resources.getBoolean, never the
     * boolean value itself.
     */
    public static final int bool2131100409 = 2131100409;
    public static final int bool2131100410 = 2131100410;
    public static final int bool2131100436 = 2131100436;
    public static final int bool2131100441 = 2131100441;

    private BoolIds() {}
  }

  /** ID constants for dimens. */
  public static final class DimenIds {
    /**
     * The dimen values form two consecutive runs: 2131165284 through 2131165290, and 2131165955
     * through 2131165969, each stepping by one.
     */
    public static final int dimen2131165284 = 2131165284;
    public static final int dimen2131165285 = 2131165285;
    public static final int dimen2131165286 = 2131165286;
    public static final int dimen2131165287 = 2131165287;
    public static final int dimen2131165288 = 2131165288;
    public static final int dimen2131165289 = 2131165289;
    public static final int dimen2131165290 = 2131165290;
    public static final int dimen2131165955 = 2131165955;
    public static final int dimen2131165956 = 2131165956;
    public static final int dimen2131165957 = 2131165957;
    public static final int dimen2131165958 = 2131165958;
    public static final int dimen2131165959 = 2131165959;
    public static final int dimen2131165960 = 2131165960;
    public static final int dimen2131165961 = 2131165961;
    public static final int dimen2131165962 = 2131165962;
    public static final int dimen2131165963 = 2131165963;
    public static final int dimen2131165964 = 2131165964;
    public static final int dimen2131165965 = 2131165965;
    public static final int dimen2131165966 = 2131165966;
    public static final int dimen2131165967 = 2131165967;
    public static final int dimen2131165968 = 2131165968;
    public static final int dimen2131165969 = 2131165969;

    private DimenIds() {}
  }

  /** ID constants for drawables. */
  public static final class DrawableIds {
    /**
     * These are twelve consecutive values, 2131231363 through 2131231374, with no gaps.
     */
    public static final int drawable2131231363 = 2131231363;
    public static final int drawable2131231364 = 2131231364;
    public static final int drawable2131231365 = 2131231365;
    public static final int drawable2131231366 = 2131231366;
    public static final int drawable2131231367 = 2131231367;
    public static final int drawable2131231368 = 2131231368;
    public static final int drawable2131231369 = 2131231369;
    public static final int drawable2131231370 = 2131231370;
    public static final int drawable2131231371 = 2131231371;
    public static final int drawable2131231372 = 2131231372;
    public static final int drawable2131231373 = 2131231373;
    public static final int drawable2131231374 = 2131231374;

    private DrawableIds() {}
  }

  /** ID constants for widgets in layouts. */
  public static final class ViewIds {
    /**
     * View IDs are the keys that findViewById-style lookups take; declaration order carries no
     * meaning, because the values are not listed in ascending order.
     */
    public static final int id2131296320 = 2131296320;
    public static final int id2131296321 = 2131296321;
    public static final int id2131296322 = 2131296322;
    public static final int id2131296323 = 2131296323;
    public static final int id2131296324 = 2131296324;
    public static final int id2131296325 = 2131296325;
    public static final int id2131296326 = 2131296326;
    public static final int id2131296338 = 2131296338;
    public static final int id2131296340 = 2131296340;
    public static final int id2131296341 = 2131296341;
    public static final int id2131296347 = 2131296347;
    public static final int id2131296348 = 2131296348;
    public static final int id2131296408 = 2131296408;
    public static final int id2131296435 = 2131296435;
    public static final int id2131296436 = 2131296436;
    public static final int id2131296552 = 2131296552;
    public static final int id2131296710 = 2131296710;
    public static final int id2131296799 = 2131296799;
    public static final int id2131296848 = 2131296848;
    public static final int id2131296955 = 2131296955;
    public static final int id2131296956 = 2131296956;
    public static final int id2131296967 = 2131296967;
    public static final int id2131297013 = 2131297013;
    public static final int id2131297035 = 2131297035;
    public static final int id2131297051 = 2131297051;
    public static final int id2131297052 = 2131297052;
    /**
     * From here the declarations alternate between a low run counting up by one from 2131296294
     * and a higher, irregular series. The list ends with 2131296316 through 2131296319 in
     * sequence, which joins the low run to 2131296320 above.
     */
    public static final int id2131296294 = 2131296294;
    public static final int id2131297257 = 2131297257;
    public static final int id2131296295 = 2131296295;
    public static final int id2131297258 = 2131297258;
    public static final int id2131296296 = 2131296296;
    public static final int id2131297263 = 2131297263;
    public static final int id2131296297 = 2131296297;
    public static final int id2131297264 = 2131297264;
    public static final int id2131296298 = 2131296298;
    public static final int id2131297265 = 2131297265;
    public static final int id2131296299 = 2131296299;
    public static final int id2131297488 = 2131297488;
    public static final int id2131296300 = 2131296300;
    public static final int id2131297493 = 2131297493;
    public static final int id2131296301 = 2131296301;
    public static final int id2131297496 = 2131297496;
    public static final int id2131296302 = 2131296302;
    public static final int id2131297634 = 2131297634;
    public static final int id2131296303 = 2131296303;
    public static final int id2131297656 = 2131297656;
    public static final int id2131296304 = 2131296304;
    public static final int id2131297657 = 2131297657;
    public static final int id2131296305 = 2131296305;
    public static final int id2131297658 = 2131297658;
    public static final int id2131296306 = 2131296306;
    public static final int id2131297659 = 2131297659;
    public static final int id2131296307 = 2131296307;
    public static final int id2131297663 = 2131297663;
    public static final int id2131296308 = 2131296308;
    public static final int id2131297665 = 2131297665;
    public static final int id2131296309 = 2131296309;
    public static final int id2131297666 = 2131297666;
    public static final int id2131296310 = 2131296310;
    public static final int id2131297667 = 2131297667;
    public static final int id2131296311 = 2131296311;
    public static final int id2131297683 = 2131297683;
    public static final int id2131296312 = 2131296312;
    public static final int id2131297684 = 2131297684;
    public static final int id2131296313 = 2131296313;
    public static final int id2131297707 = 2131297707;
    public static final int id2131296314 = 2131296314;
    public static final int id2131297740 = 2131297740;
    public static final int id2131296315 = 2131296315;
    public static final int id2131297754 = 2131297754;
    public static final int id2131296316 = 2131296316;
    public static final int id2131296317 = 2131296317;
    public static final int id2131296318 = 2131296318;
    public static final int id2131296319 = 2131296319;

    private ViewIds() {}
  }

  /** ID constants for integers. */
  public static final class IntegerIds {
    /**
     * Like every constant here, these are keys for a lookup such as Resources.getInteger, not the
     * integer values themselves.
     */
    public static final int integer2131361801 = 2131361801;
    public static final int integer2131361860 = 2131361860;

    private IntegerIds() {}
  }

  /** ID constants for layouts. */
  public static final class LayoutIds {
    /**
     * Layout IDs are what LayoutInflater.inflate takes as its first argument.
     */
    public static final int layout2131492937 = 2131492937;
    public static final int layout2131493060 = 2131493060;
    public static final int layout2131493061 = 2131493061;
    public static final int layout2131493068 = 2131493068;
    public static final int layout2131493069 = 2131493069;
    public static final int layout2131493073 = 2131493073;
    public static final int layout2131493074 = 2131493074;

    private LayoutIds() {}
  }

  /** ID constants for mipmaps. */
  public static final class MipmapIds {
    public static final int mipmap2131820670 = 2131820670;
    public static final int mipmap2131821198 = 2131821198;

    private MipmapIds() {}
  }

  /** ID constants for strings. */
  public static final class StringIds {
    /**
     * The text behind a string ID is resolved per configuration at run time, so the same ID can
     * yield different strings in different locales.
     */
    public static final int string2131886524 = 2131886524;
    public static final int string2131886525 = 2131886525;
    public static final int string2131886527 = 2131886527;
    public static final int string2131886530 = 2131886530;
    public static final int string2131886532 = 2131886532;
    public static final int string2131886879 = 2131886879;
    public static final int string2131886880 = 2131886880;
    public static final int string2131887154 = 2131887154;

    private StringIds() {}
  }

  /** ID constants for styleable arrays and their indices. */
  public static final class StyleableIds {
    /**
     * Indices restart at 0 in seven runs: A to J (0–9), L to W (0–11), Y and Z (0–1), Base to F2
     * (0–4), H2 and I2 (0–1), K to Q2 (0–6), and S2 to Y2 (0–6). The run lengths 10, 12, 2, 5, 2,
     * 7 and 7 taken together equal the lengths of the seven arrays below. An index is meaningful
     * only with the array it belongs to.
     */
    public static final int styleableIndexA = 0;
    public static final int styleableIndexB = 1;
    public static final int styleableIndexC = 2;
    public static final int styleableIndexD = 3;
    public static final int styleableIndexE = 4;
    public static final int styleableIndexF = 5;
    public static final int styleableIndexG = 6;
    public static final int styleableIndexH = 7;
    public static final int styleableIndexI = 8;
    public static final int styleableIndexJ = 9;
    /**
     * Because the count restarts here, styleableIndexL and styleableIndexA are both 0. Mixing
     * indices from different runs silently reads the wrong array slot.
     */
    public static final int styleableIndexL = 0;
    public static final int styleableIndexM = 1;
    public static final int styleableIndexN = 2;
    public static final int styleableIndexO = 3;
    public static final int styleableIndexP = 4;
    public static final int styleableIndexQ = 5;
    public static final int styleableIndexR = 6;
    public static final int styleableIndexS = 7;
    public static final int styleableIndexT = 8;
    public static final int styleableIndexU = 9;
    public static final int styleableIndexV = 10;
    public static final int styleableIndexW = 11;
    public static final int styleableIndexY = 0;
    public static final int styleableIndexZ = 1;
    public static final int styleableIndexBase = 0;
    public static final int styleableIndexC2 = 1;
    public static final int styleableIndexD2 = 2;
    public static final int styleableIndexE2 = 3;
    public static final int styleableIndexF2 = 4;
    public static final int styleableIndexH2 = 0;
    public static final int styleableIndexI2 = 1;
    public static final int styleableIndexK = 0;
    public static final int styleableIndexL2 = 1;
    public static final int styleableIndexM2 = 2;
    public static final int styleableIndexN2 = 3;
    public static final int styleableIndexO2 = 4;
    public static final int styleableIndexP2 = 5;
    public static final int styleableIndexQ2 = 6;
    public static final int styleableIndexS2 = 0;
    public static final int styleableIndexT2 = 1;
    public static final int styleableIndexU2 = 2;
    public static final int styleableIndexV2 = 3;
    public static final int styleableIndexW2 = 4;
    public static final int styleableIndexX = 5;
    public static final int styleableIndexY2 = 6;
    /**
     * Each array lists its entries in ascending order. A position is what an index constant names,
     * so inserting or reordering entries shifts the meaning of every later index.
     */
    public static final int[] styleableAttrs = new int[] {
      16843173, 16843551, 16844359, 2130968647, 2130969196
    };
    /**
     * Both entries equal AttrIds values: attr2130969195 at position 0 and attr2130969634 at
     * position 1.
     */
    public static final int[] styleableLabelRefs = new int[] {
      2130969195, 2130969634
    };
    /**
     * Positions 1 to 6 equal AttrIds values, from attr2130969206 up to attr2130969272, in the same
     * order as in AttrIds.
     */
    public static final int[] styleableItemRefs = new int[] {
      16842931, 2130969206, 2130969207, 2130969208, 2130969260, 2130969271, 2130969272
    };
    /**
     * The first six entries equal AttrIds.attr2130969074 through attr2130969079, in order.
     */
    public static final int[] styleableFrameRefs = new int[] {
      2130969074, 2130969075, 2130969076, 2130969077, 2130969078, 2130969079, 2130969080
    };
    /**
     * Positions 5 to 9 equal AttrIds attr2130969072, attr2130969081, attr2130969082,
     * attr2130969083 and attr2130969826.
     */
    public static final int[] styleableViewRefs = new int[] {
      16844082, 16844083, 16844095, 16844143, 16844144, 2130969072, 2130969081, 2130969082, 2130969083, 2130969826
    };
    /**
     * All twelve entries are smaller than any AttrIds value.
     */
    public static final int[] styleableTextRefs = new int[] {
      16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051
    };
    /**
     * 16843173 is also the first element of styleableAttrs, so the same attribute ID can sit at
     * different positions in different arrays.
     */
    public static final int[] styleableIconRefs = new int[] {
      16843173, 16844052
    };

    private StyleableIds() {}
  }
}
