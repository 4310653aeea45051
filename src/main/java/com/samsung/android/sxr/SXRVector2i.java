/*
 * Mutable two-component integer vector whose instance operations change the receiver in place and
 * return it so calls can be chained. The static overloads copy the first argument and run the same
 * instance method on the copy, which leaves both inputs untouched. All arithmetic is per component
 * with Java int rules, so division truncates toward zero and a zero divisor throws
 * ArithmeticException.
 */
package com.samsung.android.sxr;

public final class SXRVector2i {
    public int x;
    public int y;

    public SXRVector2i() {
        this(0, 0);
    }

    public SXRVector2i add(SXRVector2i other) {
        this.x += other.x;
        this.y += other.y;
        return this;
    }

    /**
     * Divides x first and then y, so if only other.y is zero, x has already been changed when the
     * ArithmeticException is thrown.
     */
    public SXRVector2i divide(SXRVector2i other) {
        this.x /= other.x;
        this.y /= other.y;
        return this;
    }

    public SXRVector2i multiply(SXRVector2i other) {
        this.x *= other.x;
        this.y *= other.y;
        return this;
    }

    public SXRVector2i set(SXRVector2i other) {
        this.x = other.x;
        this.y = other.y;
        return this;
    }

    public SXRVector2i subtract(SXRVector2i other) {
        this.x -= other.x;
        this.y -= other.y;
        return this;
    }

    public SXRVector2i(SXRVector2i other) {
        this(other.x, other.y);
    }

    public SXRVector2i(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public static SXRVector2i add(SXRVector2i first, SXRVector2i second) {
        return new SXRVector2i(first).add(second);
    }

    public static SXRVector2i subtract(SXRVector2i first, SXRVector2i second) {
        return new SXRVector2i(first).subtract(second);
    }

    public SXRVector2i divide(int scalar) {
        this.x /= scalar;
        this.y /= scalar;
        return this;
    }

    public SXRVector2i multiply(int scalar) {
        this.x *= scalar;
        this.y *= scalar;
        return this;
    }

    public SXRVector2i set(int x, int y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public static SXRVector2i divide(SXRVector2i first, SXRVector2i second) {
        return new SXRVector2i(first).divide(second);
    }

    public static SXRVector2i multiply(SXRVector2i first, SXRVector2i second) {
        return new SXRVector2i(first).multiply(second);
    }

    public static SXRVector2i divide(SXRVector2i vector, int scalar) {
        return new SXRVector2i(vector).divide(scalar);
    }

    public static SXRVector2i multiply(SXRVector2i vector, int scalar) {
        return new SXRVector2i(vector).multiply(scalar);
    }

    public float distance(SXRVector2i other) {
        return (float) Math.sqrt(((this.x - other.x) * (this.x - other.x)) + ((this.y - other.y) * (this.y - other.y)));
    }

    public int dot(SXRVector2i other) {
        return (this.x * other.x) + (this.y * other.y);
    }

    /**
     * Moves each component toward target by the given fraction of the gap and truncates the step
     * toward zero. For example, x=0 with target.x=10 and fraction 0.25 gives 0+(int)2.5 = 2. The
     * fraction is not clamped, so values outside 0..1 extrapolate beyond the two points.
     */
    public SXRVector2i interpolate(SXRVector2i target, float fraction) {
        this.x += (int) ((target.x - this.x) * fraction);
        this.y = (int) ((target.y - this.y) * fraction) + this.y;
        return this;
    }

    public boolean isEqual(SXRVector2i other) {
        return other.x == this.x && other.y == this.y;
    }

    public float length() {
        return (float) Math.sqrt((this.x * this.x) + (this.y * this.y));
    }

    /**
     * Divides each component by the float length and truncates, so every result lies in -1..1. For
     * example, (5,0) becomes (1,0), while (3,4) becomes (0,0) because 0.6 and 0.8 both truncate to
     * 0. A zero vector is returned unchanged, which avoids dividing by zero.
     */
    public SXRVector2i normalize() {
        float length = length();
        if (length == 0.0f) {
            return this;
        }
        this.x = (int) (this.x / length);
        this.y = (int) (this.y / length);
        return this;
    }

    @Override
    public String toString() {
        return "(" + this.x + ", " + this.y + ")";
    }
}
