/*
 * Callback contract with three methods that take an int code or event string plus untyped values,
 * together with the int constants that callers and implementers share. Fields in an interface are
 * implicitly public static final, so each code is a compile-time constant inlined wherever it is
 * used.
 */
package unnamed;

public interface EventCodes {

    /**
     * Takes a string event and an int type alongside two Object values, whose meaning rests with
     * the caller.
     */
    void logEntry(String event, int type, Object value0, Object value1);

    void onEvent(int code, Object value);

    void onStatus(int code, Object value);

    /**
     * Each suffix is the constant's decimal value written in hex, e.g. CODE_41 = 0x29 = 41, so no
     * two codes share a value.
     */
    int CODE_41 = 0x29;

    int CODE_51 = 0x33;

    int CODE_52 = 0x34;

    int CODE_53 = 0x35;

    int CODE_61 = 0x3d;

    int CODE_71 = 0x47;

    int CODE_72 = 0x48;

    int CODE_73 = 0x49;

    int CODE_81 = 0x51;

    int CODE_91 = 0x5b;

    int CODE_92 = 0x5c;

    int CODE_93 = 0x5d;

    int CODE_94 = 0x5e;

    int CODE_95 = 0x5f;

    int CODE_96 = 0x60;

    int CODE_97 = 0x61;

    int CODE_100 = 0x64;

    int CODE_110 = 0x6e;

    int CODE_111 = 0x6f;

    int CODE_112 = 0x70;

    int CODE_113 = 0x71;

    int CODE_114 = 0x72;

    int CODE_115 = 0x73;

    int CODE_116 = 0x74;

    int CODE_120 = 0x78;

    int CODE_121 = 0x79;

    /**
     * Declaration order mixes low and high codes, so the order of these lines says nothing about
     * numeric order.
     */
    int CODE_1 = 0x01;

    int CODE_122 = 0x7a;

    int CODE_2 = 0x02;

    int CODE_123 = 0x7b;

    int CODE_3 = 0x03;

    int CODE_130 = 0x82;

    int CODE_4 = 0x04;

    int CODE_131 = 0x83;

    int CODE_5 = 0x05;

    int CODE_132 = 0x84;

    int CODE_6 = 0x06;

    int CODE_141 = 0x8d;

    int CODE_9 = 0x09;

    int CODE_142 = 0x8e;

    int CODE_10 = 0x0a;

    int CODE_143 = 0x8f;

    int CODE_11 = 0x0b;

    int CODE_144 = 0x90;

    int CODE_14 = 0x0e;

    int CODE_145 = 0x91;

    int CODE_15 = 0x0f;

    int CODE_146 = 0x92;

    int CODE_16 = 0x10;

    int CODE_147 = 0x93;

    int CODE_17 = 0x11;

    int CODE_150 = 0x96;

    int CODE_21 = 0x15;

    int CODE_160 = 0xa0;

    int CODE_22 = 0x16;

    int CODE_161 = 0xa1;

    int CODE_23 = 0x17;

    int CODE_170 = 0xaa;

    int CODE_24 = 0x18;

    int CODE_25 = 0x19;

    int CODE_26 = 0x1a;

    int CODE_27 = 0x1b;

    int CODE_30 = 0x1e;

    int CODE_31 = 0x1f;

    int CODE_32 = 0x20;

    int CODE_33 = 0x21;

    int CODE_34 = 0x22;

    int CODE_40 = 0x28;

}
