/*
 * Holds integer status codes, a static mapper from selected four-digit codes to them, and the
 * callback methods an implementer must provide. Each constant's value equals the number in its
 * name. mapCode translates certain codes in the 1000s to a constant from the first group and
 * passes every other code through unchanged.
 */
package unnamed;

public interface StatusCodes {
    /**
     * Interface fields are implicitly public static final, so each code is a compile-time constant
     * usable as a switch case label.
     */
    int CODE_1 = 1;
    int CODE_2 = 2;
    int CODE_3 = 3;
    int CODE_4 = 4;
    int CODE_5 = 5;
    int CODE_6 = 6;
    int CODE_7 = 7;
    int CODE_8 = 8;
    int CODE_9 = 9;
    int CODE_10 = 10;
    int CODE_11 = 11;
    int CODE_12 = 12;
    int CODE_13 = 13;
    int CODE_14 = 14;
    int CODE_15 = 15;
    int CODE_16 = 16;
    int CODE_17 = 17;
    int CODE_18 = 18;
    int CODE_19 = 19;
    int CODE_20 = 20;
    int CODE_21 = 21;
    int CODE_22 = 22;
    int CODE_101 = 101;
    int CODE_102 = 102;
    int CODE_103 = 103;
    int CODE_104 = 104;
    int CODE_105 = 105;
    int CODE_106 = 106;
    int CODE_107 = 107;
    int CODE_108 = 108;
    int CODE_109 = 109;
    int CODE_110 = 110;
    int CODE_111 = 111;
    int CODE_112 = 112;
    int CODE_113 = 113;
    int CODE_114 = 114;
    int CODE_115 = 115;
    int CODE_116 = 116;
    /**
     * The groups are not contiguous: 210, 211 and 239 have no constant, and the 300 and 400 groups
     * jump to 340, 350 and 430 onward, so range checks cannot assume every value is named.
     */
    int CODE_201 = 201;
    int CODE_202 = 202;
    int CODE_203 = 203;
    int CODE_204 = 204;
    int CODE_205 = 205;
    int CODE_206 = 206;
    int CODE_207 = 207;
    int CODE_208 = 208;
    int CODE_209 = 209;
    int CODE_212 = 212;
    int CODE_213 = 213;
    int CODE_214 = 214;
    int CODE_215 = 215;
    int CODE_216 = 216;
    int CODE_217 = 217;
    int CODE_218 = 218;
    int CODE_219 = 219;
    int CODE_220 = 220;
    int CODE_221 = 221;
    int CODE_222 = 222;
    int CODE_223 = 223;
    int CODE_224 = 224;
    int CODE_225 = 225;
    int CODE_226 = 226;
    int CODE_227 = 227;
    int CODE_228 = 228;
    int CODE_229 = 229;
    int CODE_230 = 230;
    int CODE_231 = 231;
    int CODE_232 = 232;
    int CODE_233 = 233;
    int CODE_234 = 234;
    int CODE_235 = 235;
    int CODE_236 = 236;
    int CODE_237 = 237;
    int CODE_238 = 238;
    int CODE_240 = 240;
    int CODE_241 = 241;
    int CODE_242 = 242;
    int CODE_243 = 243;
    int CODE_244 = 244;
    int CODE_245 = 245;
    int CODE_246 = 246;
    int CODE_247 = 247;
    int CODE_301 = 301;
    int CODE_302 = 302;
    int CODE_303 = 303;
    int CODE_304 = 304;
    int CODE_305 = 305;
    int CODE_306 = 306;
    int CODE_307 = 307;
    int CODE_308 = 308;
    int CODE_309 = 309;
    int CODE_310 = 310;
    int CODE_311 = 311;
    int CODE_312 = 312;
    int CODE_313 = 313;
    int CODE_314 = 314;
    int CODE_315 = 315;
    int CODE_316 = 316;
    int CODE_317 = 317;
    int CODE_318 = 318;
    int CODE_319 = 319;
    int CODE_320 = 320;
    int CODE_321 = 321;
    int CODE_322 = 322;
    int CODE_323 = 323;
    int CODE_324 = 324;
    int CODE_325 = 325;
    int CODE_326 = 326;
    int CODE_327 = 327;
    int CODE_328 = 328;
    int CODE_329 = 329;
    int CODE_330 = 330;
    int CODE_331 = 331;
    int CODE_340 = 340;
    int CODE_350 = 350;
    int CODE_401 = 401;
    int CODE_402 = 402;
    int CODE_403 = 403;
    int CODE_404 = 404;
    int CODE_405 = 405;
    int CODE_406 = 406;
    int CODE_407 = 407;
    int CODE_408 = 408;
    int CODE_409 = 409;
    int CODE_410 = 410;
    int CODE_430 = 430;
    int CODE_431 = 431;
    int CODE_450 = 450;
    int CODE_451 = 451;
    int CODE_452 = 452;
    int CODE_453 = 453;
    int CODE_501 = 501;
    int CODE_502 = 502;
    int CODE_503 = 503;

    /**
     * Static interface method, called as StatusCodes.mapCode. The mapping is not positional: 1003
     * gives CODE_4 (4), 1005 gives CODE_11 (11) and 1026 gives CODE_14 (14), while a code with no
     * case, such as 1007 or 5, is returned as given.
     */
    static int mapCode(int code){
        // Case order has no effect; each case assigns code once and breaks, so at most one
        // assignment happens.
        switch (code){
            case 1001:
                code = CODE_1;
                break;
            case 1002:
                code = CODE_2;
                break;
            case 1003:
                code = CODE_4;
                break;
            case 1004:
                code = CODE_5;
                break;
            case 1005:
                code = CODE_11;
                break;
            case 1006:
                code = CODE_6;
                break;
            case 1044:
                code = CODE_15;
                break;
            case 1045:
                code = CODE_16;
                break;
            case 1049:
                code = CODE_17;
                break;
            case 1038:
                code = CODE_8;
                break;
            case 1026:
                code = CODE_14;
                break;
        }
        return code;
    }

    /**
     * The abstract methods below have no default bodies, so every implementer must define all ten;
     * the shown code gives no order in which they are called.
     */
    void dispatch(int code, Object first, Object second);

    void showMessage(int code, int detail, String message);

    void setState(int code, int value);

    void attachView(Object data);

    void release();

    void onAttach(Object data);

    void notifyEvent(int code, Object first, Object second);

    void onDetach(Object data);

    void reset();

    void update(int code, Object data);
}
