/*
 * Static helpers that turn Android rectangles and numeric arrays into plain arrays and debug
 * strings. The static block loads the native library through SXRConfiguration before any member of
 * the class runs.
 */
package com.samsung.android.sxr;

import android.graphics.Rect;
import android.graphics.RectF;

final class SGMathNative {
    static {
        SXRConfiguration.initLibrary();
    }

    /**
     * Formats as prefix + "(a, b, c)": for example {1, 2} with prefix "v" gives "v(1.0, 2.0)". A
     * null array gives "prefix(null)", an empty array gives "prefix()", and a null prefix is
     * omitted.
     */
    public static String arrayToString(float[] array, String prefix) {
        StringBuilder sb = new StringBuilder();
        if (prefix != null) {
            sb.append(prefix);
        }

        sb.append("(");
        if (array == null) {
            sb.append("null");
        } else {
            // All elements except the last get a trailing ", ", and the last is appended alone, so
            // no separator is left at the end.
            int last = array.length - 1;

            for (int i = 0; i < last; ++i) {
                sb.append(array[i]);
                sb.append(", ");
            }

            if (last >= 0) {
                sb.append(array[last]);
            }
        }

        sb.append(")");

        return sb.toString();
    }

    /**
     * Packs the rectangle as left, top, right, bottom. A null Rect returns null.
     */
    public static int[] getArrayRect(Rect rect) {
        if (rect != null) {
            int[] array = new int[4];
            array[0] = rect.left;
            array[1] = rect.top;
            array[2] = rect.right;
            array[3] = rect.bottom;
            return array;
        } else {
            return null;
        }
    }

    /**
     * Uses the same left, top, right, bottom order, but a null RectF throws NullPointerException
     * instead of returning null.
     */
    public static float[] getArrayRect(RectF rect) {

        if (rect != null) {
            float[] array = new float[4];

            array[0] = rect.left;
            array[1] = rect.top;
            array[2] = rect.right;
            array[3] = rect.bottom;
            return array;
        } else {
            throw new NullPointerException("parameter RectF is null");
        }
    }

    /**
     * Same layout as the float overload: {3} with a null prefix gives "(3)".
     */
    public static String arrayToString(int[] array, String prefix) {
        StringBuilder sb = new StringBuilder();
        if (prefix != null) {
            sb.append(prefix);
        }

        sb.append("(");
        if (array == null) {
            sb.append("null");
        } else {
            int last = array.length - 1;

            for (int i = 0; i < last; ++i) {
                sb.append(array[i]);
                sb.append(", ");
            }

            if (last >= 0) {
                sb.append(array[last]);
            }
        }

        sb.append(")");

        return sb.toString();
    }

    public SGMathNative() {
    }
}
