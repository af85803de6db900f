/*
 * Gathers string and char-sequence helpers under one class name. Each function forwards its
 * arguments, in the same order, to a static function on r26, p26, o26, n26, h26 or g26, and
 * returns that result. No state is kept here. Beyond Kotlin's own runtime checks on non-null
 * parameters, nothing is checked or changed, so results, exceptions and null handling all come
 * from the target.
 */
package unnamed

import java.io.IOException

/**
 * The constructor is private and nothing here calls it, so no StringsKt instance can be made from
 * outside the class.
 */
class StringsKt private constructor() : r26() {
    companion object {
        /**
         * Forwards to r26. Arguments are non-null, so Kotlin callers cannot pass null.
         */
        @JvmStatic
        fun A6(s: String, i: Int): String = r26.A6(s, i)

        /**
         * Forwards to p26. The nullable inputs, mask and marker all pass through as given, so null
         * handling happens in p26.
         */
        @JvmStatic
        fun B5(s: String?, other: String?, extra: String?, mask: Int, marker: Any?): String? =
            p26.B5(s, other, extra, mask, marker)

        /**
         * Same shape as A6 and X8: a non-null String and an Int go to r26. A null String passed
         * from Java is rejected by Kotlin's parameter check here, before r26 is reached.
         */
        @JvmStatic
        fun C6(s: String, i: Int): String = r26.C6(s, i)

        /**
         * E3 and q3 take the same six parameters and both return p26's Int unchanged.
         */
        @JvmStatic
        fun E3(sequence: CharSequence?, c: Char, i: Int, flag: Boolean, mask: Int, marker: Any?): Int =
            p26.E3(sequence, c, i, flag, mask, marker)

        @JvmStatic
        fun E5(sequence: CharSequence): CharSequence = p26.E5(sequence)

        /**
         * F3 and r3 match E3 and q3, except that the searched value is a String rather than a
         * Char.
         */
        @JvmStatic
        fun F3(sequence: CharSequence?, s: String?, i: Int, flag: Boolean, mask: Int, marker: Any?): Int =
            p26.F3(sequence, s, i, flag, mask, marker)

        /**
         * Forwards to o26. The flag, mask and marker are passed as given, with no defaults applied
         * here.
         */
        @JvmStatic
        fun J1(s: String?, other: String?, flag: Boolean, mask: Int, marker: Any?): Boolean =
            o26.J1(s, other, flag, mask, marker)

        @JvmStatic
        fun K1(s: String?, other: String?, flag: Boolean): Boolean = o26.K1(s, other, flag)

        @JvmStatic
        fun L1(s: String?, other: String?, flag: Boolean, mask: Int, marker: Any?): Boolean =
            o26.L1(s, other, flag, mask, marker)

        /**
         * The result is star-projected, so a caller must cast it before comparing concrete values.
         */
        @JvmStatic
        fun S1(value: r16): Comparator<*> = o26.S1(value)

        /**
         * S4 and T4 declare a nullable, star-projected List. Callers have to handle a null result
         * and cast the elements.
         */
        @JvmStatic
        fun S4(sequence: CharSequence?, chars: CharArray?, flag: Boolean, i: Int, mask: Int, marker: Any?): List<*>? =
            p26.S4(sequence, chars, flag, i, mask, marker)

        /**
         * Only this function and q5 take a Char between or after String arguments without mask and
         * marker. All three arguments must be non-null.
         */
        @JvmStatic
        fun T3(s: String, i: Int, c: Char): String = p26.T3(s, i, c)

        @JvmStatic
        fun T4(sequence: CharSequence?, strings: Array<String>?, flag: Boolean, i: Int, mask: Int, marker: Any?): List<*>? =
            p26.T4(sequence, strings, flag, i, mask, marker)

        @JvmStatic
        fun U1(sequence: CharSequence): Boolean = o26.U1(sequence)

        @JvmStatic
        fun U2(sequence: CharSequence?, c: Char, flag: Boolean, mask: Int, marker: Any?): Boolean =
            p26.U2(sequence, c, flag, mask, marker)

        @JvmStatic
        fun V2(sequence: CharSequence?, otherSequence: CharSequence?, flag: Boolean, mask: Int, marker: Any?): Boolean =
            p26.V2(sequence, otherSequence, flag, mask, marker)

        /**
         * Carries the st5 version "1.1" marker. A nullable Int comes back from n26 unchanged.
         */
        @JvmStatic
        @SinceKotlin(version = "1.1")
        fun X0(s: String): Int? = n26.X0(s)

        /**
         * The third r26 delegate with a String and an Int; like A6 and C6, it returns a non-null
         * String.
         */
        @JvmStatic
        fun X8(s: String, i: Int): String = r26.X8(s, i)

        /**
         * Like X0, it has the st5 "1.1" marker and returns n26's nullable Long directly.
         */
        @JvmStatic
        @SinceKotlin(version = "1.1")
        fun Z0(s: String): Long? = n26.Z0(s)

        @JvmStatic
        fun a3(sequence: CharSequence?, c: Char, flag: Boolean, mask: Int, marker: Any?): Boolean =
            p26.a3(sequence, c, flag, mask, marker)

        /**
         * Declaring IOException makes Java callers catch or rethrow it. Writing to the Appendable
         * goes through g26.b.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun b(appendable: Appendable, value: Any?, mapper: j92?) {
            // value and mapper may be null and reach g26.b unchanged. The Appendable must be
            // non-null.
            g26.b(appendable, value, mapper)
        }

        @JvmStatic
        fun c4(s: String, sequence: CharSequence): String = p26.c4(s, sequence)

        @JvmStatic
        fun d2(s: String, i: Int, other: String, j: Int, k: Int, flag: Boolean): Boolean =
            o26.d2(s, i, other, j, k, flag)

        @JvmStatic
        fun d5(sequence: CharSequence?, c: Char, flag: Boolean, mask: Int, marker: Any?): Boolean =
            p26.d5(sequence, c, flag, mask, marker)

        /**
         * Forwards to o26. The three Int positions and the flag are passed in order, so argument
         * order must match o26.f2.
         */
        @JvmStatic
        fun f2(s: String?, i: Int, other: String?, j: Int, k: Int, flag: Boolean, mask: Int, marker: Any?): Boolean =
            o26.f2(s, i, other, j, k, flag, mask, marker)

        /**
         * Unlike most o26 delegates, g2 takes a CharSequence rather than a String and returns a
         * String.
         */
        @JvmStatic
        fun g2(sequence: CharSequence, i: Int): String = o26.g2(sequence, i)

        @JvmStatic
        fun i2(s: String, other: String, extra: String, flag: Boolean): String = o26.i2(s, other, extra, flag)

        @JvmStatic
        fun i3(sequence: CharSequence): Int = p26.i3(sequence)

        @JvmStatic
        fun i4(s: String, sequence: CharSequence): String = p26.i4(s, sequence)

        @JvmStatic
        fun j2(s: String?, c: Char, otherChar: Char, flag: Boolean, mask: Int, marker: Any?): String? =
            o26.j2(s, c, otherChar, flag, mask, marker)

        @JvmStatic
        fun k2(s: String?, other: String?, extra: String?, flag: Boolean, mask: Int, marker: Any?): String? =
            o26.k2(s, other, extra, flag, mask, marker)

        @JvmStatic
        fun l4(s: String, sequence: CharSequence): String = p26.l4(s, sequence)

        @JvmStatic
        fun o5(s: String?, c: Char, other: String?, mask: Int, marker: Any?): String? =
            p26.o5(s, c, other, mask, marker)

        /**
         * Forwards to h26, like r below. These are the only two h26 delegates.
         */
        @JvmStatic
        fun p(s: String): String = h26.p(s)

        @JvmStatic
        fun p5(s: String?, other: String?, extra: String?, mask: Int, marker: Any?): String? =
            p26.p5(s, other, extra, mask, marker)

        @JvmStatic
        fun q3(sequence: CharSequence?, c: Char, i: Int, flag: Boolean, mask: Int, marker: Any?): Int =
            p26.q3(sequence, c, i, flag, mask, marker)

        @JvmStatic
        fun q5(s: String, c: Char, other: String): String = p26.q5(s, c, other)

        /**
         * Unlike p, r takes nullable Strings plus a mask and a marker, and may return null.
         */
        @JvmStatic
        fun r(s: String?, other: String?, mask: Int, marker: Any?): String? = h26.r(s, other, mask, marker)

        /**
         * r2 and s2 are the o26 comparisons that take non-null Strings and no mask or marker.
         */
        @JvmStatic
        fun r2(s: String, other: String, i: Int, flag: Boolean): Boolean = o26.r2(s, other, i, flag)

        @JvmStatic
        fun r3(sequence: CharSequence?, s: String?, i: Int, flag: Boolean, mask: Int, marker: Any?): Int =
            p26.r3(sequence, s, i, flag, mask, marker)

        @JvmStatic
        fun s2(s: String, other: String, flag: Boolean): Boolean = o26.s2(s, other, flag)

        @JvmStatic
        fun s5(s: String?, c: Char, other: String?, mask: Int, marker: Any?): String? =
            p26.s5(s, c, other, mask, marker)

        @JvmStatic
        fun t2(s: String?, other: String?, i: Int, flag: Boolean, mask: Int, marker: Any?): Boolean =
            o26.t2(s, other, i, flag, mask, marker)

        /**
         * Returns a single Char from r26. The sequence must be non-null.
         */
        @JvmStatic
        fun t7(sequence: CharSequence): Char = r26.t7(sequence)

        @JvmStatic
        fun u2(s: String?, other: String?, flag: Boolean, mask: Int, marker: Any?): Boolean =
            o26.u2(s, other, flag, mask, marker)

        @JvmStatic
        fun w5(s: String?, c: Char, other: String?, mask: Int, marker: Any?): String? =
            p26.w5(s, c, other, mask, marker)

        @JvmStatic
        fun x5(s: String?, other: String?, extra: String?, mask: Int, marker: Any?): String? =
            p26.x5(s, other, extra, mask, marker)
    }
}
