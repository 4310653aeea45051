/*
 * Mutable three-component float vector whose instance methods modify the receiver and return it
 * for chaining. The static overloads work on a fresh copy of the first argument, so their inputs
 * stay unchanged. Besides component-wise arithmetic, the class provides dot and cross products,
 * length, distance, linear interpolation and a tolerance-based comparison. Float division by zero
 * yields infinity or NaN rather than an exception.
 */
package com.samsung.android.sxr;

public class SXRVector3f {
    public float x;
    public float y;
    public float z;

    public SXRVector3f() {
        this(0.0F, 0.0F, 0.0F);
    }

    public SXRVector3f add(SXRVector3f other) {
        this.x += other.x;
        this.y += other.y;
        this.z += other.z;
        return this;
    }

    public SXRVector3f divide(SXRVector3f other) {
        this.x /= other.x;
        this.y /= other.y;
        this.z /= other.z;
        return this;
    }

    public SXRVector3f multiply(SXRVector3f other) {
        this.x *= other.x;
        this.y *= other.y;
        this.z *= other.z;
        return this;
    }

    public SXRVector3f set(SXRVector3f other) {
        this.x = other.x;
        this.y = other.y;
        this.z = other.z;
        return this;
    }

    public SXRVector3f subtract(SXRVector3f other) {
        this.x -= other.x;
        this.y -= other.y;
        this.z -= other.z;
        return this;
    }

    public SXRVector3f(SXRVector3f other) {
        this(other.x, other.y, other.z);
    }

    public SXRVector3f(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static SXRVector3f add(SXRVector3f first, SXRVector3f second) {
        return new SXRVector3f(first).add(second);
    }

    public static SXRVector3f subtract(SXRVector3f first, SXRVector3f second) {
        return new SXRVector3f(first).subtract(second);
    }

    public SXRVector3f divide(float scalar) {
        this.x /= scalar;
        this.y /= scalar;
        this.z /= scalar;
        return this;
    }

    public SXRVector3f multiply(float scalar) {
        this.x *= scalar;
        this.y *= scalar;
        this.z *= scalar;
        return this;
    }

    public SXRVector3f set(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
        return this;
    }

    public static SXRVector3f divide(SXRVector3f first, SXRVector3f second) {
        return new SXRVector3f(first).divide(second);
    }

    public static SXRVector3f multiply(SXRVector3f first, SXRVector3f second) {
        return new SXRVector3f(first).multiply(second);
    }

    public static SXRVector3f divide(SXRVector3f vector, float scalar) {
        return new SXRVector3f(vector).divide(scalar);
    }

    public static SXRVector3f multiply(SXRVector3f vector, float scalar) {
        return new SXRVector3f(vector).multiply(scalar);
    }

    /**
     * Builds the cross product into a new vector and leaves both inputs unchanged. For example,
     * first (1,0,0) and second (0,1,0) give (0,0,1).
     */
    public static SXRVector3f createCrossed(SXRVector3f first, SXRVector3f second) {
        SXRVector3f result = new SXRVector3f();
        result.x = (first.y * second.z) - (second.y * first.z);
        result.y = (first.z * second.x) - (second.z * first.x);
        result.z = (first.x * second.y) - (first.y * second.x);
        return result;
    }

    /**
     * Computes the cross product in place, with the same result as createCrossed(this, other). The
     * old x and y are saved first because they are overwritten before later lines read them. The
     * old z needs no copy, because z is written last and still holds its original value when the
     * earlier lines read it.
     */
    public SXRVector3f crossProduct(SXRVector3f other) {
        float oldX = this.x;
        float oldY = this.y;
        this.x = (oldY * other.z) - (this.z * other.y);
        this.y = (this.z * other.x) - (other.z * oldX);
        this.z = (oldX * other.y) - (oldY * other.x);
        return this;
    }

    public float distance(SXRVector3f other) {
        return (float) Math.sqrt(((this.x - other.x) * (this.x - other.x)) + ((this.y - other.y) * (this.y - other.y)) + ((this.z - other.z) * (this.z - other.z)));
    }

    public float dot(SXRVector3f other) {
        return (this.x * other.x) + (this.y * other.y) + (this.z * other.z);
    }

    /**
     * Applies a + (b - a) * fraction to each component. For example, moving from (0,0,0) toward
     * (10,20,30) with fraction 0.5 gives (5,10,15). The fraction is not clamped.
     */
    public SXRVector3f interpolate(SXRVector3f target, float fraction) {
        this.x = ((target.x - this.x) * fraction) + this.x;
        this.y = ((target.y - this.y) * fraction) + this.y;
        this.z = ((target.z - this.z) * fraction) + this.z;
        return this;
    }

    /**
     * Checks each component inclusively, so a difference exactly equal to tolerance still counts
     * as equal. Any NaN difference makes the result false.
     */
    public boolean isEqual(SXRVector3f other, float tolerance) {
        return Math.abs(other.x - this.x) <= tolerance && Math.abs(other.y - this.y) <= tolerance && Math.abs(other.z - this.z) <= tolerance;
    }

    public float length() {
        return (float) Math.sqrt((this.x * this.x) + (this.y * this.y) + (this.z * this.z));
    }

    /**
     * A zero-length vector is returned unchanged, so the divisions below never divide by zero.
     * Otherwise, for example, (3,0,4) with length 5 becomes (0.6,0,0.8).
     */
    public SXRVector3f normalize() {
        float length = length();
        if (length == 0.0f) {
            return this;
        }
        this.x /= length;
        this.y /= length;
        this.z /= length;
        return this;
    }

    @Override
    public String toString() {
        return "(" + this.x + ", " + this.y + ", " + this.z + ")";
    }
}
