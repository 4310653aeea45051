package com.samsung.android.sxr;

import com.sec.android.app.clockpackage.alarm.ui.activity.ActivityLog;

/**
 * Quaternion stored as public x, y, z, w, with w the real part. The field defaults make a new
 * instance the identity (0, 0, 0, 1). Most instance operations write their result into this object
 * and return it, so chained calls keep changing the same instance. The static add, subtract,
 * multiply and divide helpers copy their first argument before working on it.
 */
public class SXRQuaternion {
    /**
     * The x component of this quaternion.
     */
    public float x = 0f;

    /**
     * The y component of this quaternion.
     */
    public float y = 0f;

    /**
     * The z component of this quaternion.
     */
    public float z = 0f;

    /**
     * The w component of this quaternion.
     * <p>
     * That's the real part for mathematicians.
     */
    public float w = 1f;

    /**
     * Constructor.
     *
     * @param x The value to assign to the x component of this quaternion.
     * @param y The value to assign to the y component of this quaternion.
     * @param z The value to assign to the z component of this quaternion.
     * @param w The value to assign to the w component of this quaternion.
     */
    public SXRQuaternion(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }

    /**
     * Constructor.
     *
     * @param other The other value to construct this quaternion with.
     */
    public SXRQuaternion(SXRQuaternion other) {
        this.x = other.x;
        this.y = other.y;
        this.z = other.z;
        this.w = other.w;
    }

    /**
     * Default constructor, creates the identity quaternion.
     */
    public SXRQuaternion() {

    }

    /**
     * Create a new quaternion describing a rotation of an angle around the Xaxis.
     *
     * @param angleX The angle in radians to rotate around the Xaxis with.
     *
     * @return The new quaternion describing the rotation around the X axis.
     */
    public static SXRQuaternion createRotationX(float angleX) {
        return createRotationXNative(angleX);
    }

    /**
     * Create a new quaternion describing the rotation of an angle around the Yaxis.
     *
     * @param angleY The angle in radians to rotate around the Yaxis with.
     *
     * @return The new quaternion describing the rotation around the Y axis.
     */
    public static SXRQuaternion createRotationY(float angleY) {
        return createRotationYNative(angleY);
    }

    /**
     * Create a new quaternion describing the rotation of an angle around the Zaxis.
     *
     * @param angleZ The angle in radians to rotate around the Zaxis with.
     *
     * @return The new quaternion describing the rotation around the Z axis.
     */
    public static SXRQuaternion createRotationZ(float angleZ) {
        return createRotationZNative(angleZ);
    }

    /**
     * Create a new quaternion describing the rotation around a normalized axis.
     *
     * @param x The x component of the axis.
     * @param y The y component of the axis
     * @param z The z component of the axis.
     * @param angle The angle in radians to rotate around the axis with.
     *
     * @return The new quaternion describing the rotation around the given axis.
     */
    public static SXRQuaternion createRotationAxis(float x, float y, float z, float angle) {
        return createRotationAxisNative(x, y, z, angle);
    }

    /**
     * Create a new quaternion describing the rotation given by euler angles.
     *
     * @param x The rotation angle in radians around the X axis.
     * @param y The rotation angle in radians around the Y axis.
     * @param z The rotation angle in radians around the Z axis.
     * @param order The order in which the rotation is performed.
     * @return The euler angle quaternion.
     */
    public static SXRQuaternion createRotationEuler(float x, float y, float z, SXRRotationOrder order) {
        // The rotation order crosses to native code as its enum ordinal, so reordering the
        // SXRRotationOrder constants changes which order the native side applies.
        return createRotationEulerNative(x, y, z, order.ordinal());
    }

    /**
     * Set the values for this quaternion.
     *
     * @param x The x component of this quaternion.
     * @param y The y component of this quaternion.
     * @param z The z component of this quaternion.
     * @param w The w component of this quaternion.
     * @return This quaternion with new values.
     */
    public SXRQuaternion set(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
        return this;
    }

    /**
     * Set the values of this quaternion to the values in another quaternion.
     *
     * @param other The quaternion to set for this quaternion.
     * @return This quaternion with the other quaternions values.
     */
    public SXRQuaternion set(SXRQuaternion other) {
        this.x = other.x;
        this.y = other.y;
        this.z = other.z;
        this.w = other.w;
        return this;
    }

    /**
     * Set the values for this quaternion to the identity quaternion,
     * <definitionlist>
     *     <term>x</term><description>0</description>
     *     <term>y</term><description>0</description>
     *     <term>z</term><description>0</description>
     *     <term>w</term><description>1</description>
     * </definitionlist>
     *
     * @return This quaternion set to identity.
     */
    public SXRQuaternion identity() {
        this.x = 0f;
        this.y = 0f;
        this.z = 0f;
        this.w = 1f;
        return this;
    }

    /**
     * Spherical interpolation of this quaternion to another quaternion.
     *
     * @param other The quaternion to interpolate with this quaternion.
     * @param offset The amount of interpolation to do in range 0..1.
     * @param threshold The threshold of precision for the calculation.
     * @return This quaternion.
     */
    public SXRQuaternion interpolateSpherically(SXRQuaternion other, float offset, float threshold) {
        // Both quaternions are handed to the native side component by component, by value, and
        // this instance is returned for chaining.
        interpolateSphericallyNative(this.x, this.y, this.z, this.w, other.x, other.y, other.z, other.w, offset, threshold);
        return this;
    }

    /**
     * Linear interpolation of this quaternion to another quaternion.
     * <p>
     * The result is stored in this quaternion.
     *
     * @param other The quaternion to interpolate with this quaternion.
     * @param offset The amount of interpolation to do in range 0..1.
     * @return The linear interpolation between both quaternions.
     */
    public SXRQuaternion interpolateLineary(SXRQuaternion other, float offset) {
        // Each component is blended with ActivityLog.interpolate, passing the other quaternion's
        // value first and this quaternion's value second and last. No normalization follows, so
        // call normalize() afterwards if a unit quaternion is needed.
        this.x = ActivityLog.interpolate(other.x, this.x, offset, this.x);
        this.y = ActivityLog.interpolate(other.y, this.y, offset, this.y);
        this.z = ActivityLog.interpolate(other.z, this.z, offset, this.z);
        this.w = ActivityLog.interpolate(other.w, this.w, offset, this.w);
        return this;
    }

    /**
     * Forwards both quaternions' components and the flag to the native side, and returns this
     * instance for chaining.
     */
    public SXRQuaternion interpolateNormalized(SXRQuaternion other, float offset, boolean normalized) {
        interpolateNormalizedNative(this.x, this.y, this.z, this.w, other.x, other.y, other.z, other.w, offset, normalized);
        return this;
    }

    /**
     * Calculate the exponential of this quaternion to another value.
     * The result is stored in this quaternion.
     *
     * @param exponent The exponent to apply to the quaternion
     * @param threshold The threshold to use for the calculation.
     * @return The quaternion with exponent applied.
     */
    public SXRQuaternion exponent(float exponent, float threshold) {
        float x = this.x;
        float y = this.y;
        float z = this.z;
        float w = this.w;

        // theta is the half-angle of the rotation, from atan2 of the vector-part length and w. The
        // first atan2 argument is never negative, so theta lies in 0..Pi.
        float theta = (float)Math.atan2(Math.sqrt(x*x + y*y + z*z), w);

        float sintheta = (float)Math.sin(theta);
        // The new w is cos(theta * exponent) with no length factor, so the formula assumes a unit
        // quaternion. Example: (0, 0, 1, 0) gives theta = Pi/2. With exponent 2, w = cos(Pi) = -1
        // and the vector part scales by sin(Pi)/sin(Pi/2), which is about 0, giving (0, 0, 0, -1).
        float costheta = (float)Math.cos(theta * exponent);

        /* use normal exponents */
        w = costheta;

        // Near theta = 0, sin(theta) approaches zero and sin(theta*exponent)/sin(theta) tends to
        // exponent. This branch therefore scales the vector part by exponent directly instead of
        // dividing by a tiny value.
        if (Math.abs(theta) < threshold) {
            float coeff = exponent;
            x *= coeff;
            y *= coeff;
            z *= coeff;
        } else
        {
            double sinthetaE = Math.sin(theta * exponent);
            // For a unit input this makes the vector-part length sin(theta * exponent), matching
            // the new w = cos(theta * exponent).
            float coeff = (float)((sinthetaE) / (sintheta));
            x *= coeff;
            y *= coeff;
            z *= coeff;
        }

        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;

        return this;
    }

    /**
     * The length of this quaternion as a vector in four-dimensional space.
     *
     * @return The length of the quaternion.
     */
    public float getLength() {
        return (float)Math.sqrt(x*x + y*y + z*z + w*w);
    }

    /**
     * The dot product of this quaternion to another quaternion.
     *
     * @param other The quaternion to dot with.
     * @return The dot product as float value.
     */
    public float getDotProduct(SXRQuaternion other) {
        return x * other.x + y * other.y + z * other.z + w * other.w;
    }

    /**
     * Test for equality with another quaternion.
     *
     * @param other The quaternion to test for equality.
     * @param epsilon The epsilon value to use as threshold.
     * @return {@code true} if both quaternions are equal, otherwise {@code false}.
     */
    public boolean isEqual(SXRQuaternion other, float epsilon) {
        // Compares component by component, so q and -q, which describe the same rotation, are
        // reported unequal. A difference exactly equal to epsilon still counts as equal.
        return (Math.abs(other.x - this.x) <= epsilon
            && Math.abs(other.y - this.y) <= epsilon
            && Math.abs(other.z - this.z) <= epsilon
            && Math.abs(other.w - this.w) <= epsilon);
    }

    /**
     * Test for being an identity quaternion.
     *
     * @param epsilon The epsilon value to use as threshold.
     * @return {@code true} if this is an identity quaternion, otherwise {@code false}.
     */
    public boolean isIdentity(float epsilon) {
        // Allocates a fresh identity on every call. (0, 0, 0, -1) is not treated as identity here.
        return this.isEqual(SXRQuaternion.getIdentity(), epsilon);
    }

    /**
     * The conjugate quaternion of this.
     *
     * @return The conjugate quaternion of this.
     */
    public SXRQuaternion conjugate() {
        // Negates the vector part in place and leaves w unchanged. This equals the inverse only
        // for unit-length quaternions; use inverse() otherwise.
        this.x = -x;
        this.y = -y;
        this.z = -z;
        return this;
    }

    /**
     * The euler angles of this quaternion, depending on the given rotation order.
     *
     * @param order The rotation order the angles are presented in.
     * @return The euler angles.
     */
    public SXRVector3f getEulerAngles(SXRRotationOrder order) {
        return getEulerAnglesNative(this.x, this.y, this.z, this.w, order.ordinal());
    }

    /**
     * The euler angles of this quaternion, depending on the given rotation order.
     *
     * @param order The rotation order the angles are presented in.
     * @param result The euler angles as an out parameter.
     */
    public void getEulerAngles(SXRRotationOrder order, SXRVector3f result) {
        getEulerAnglesResultNative(this.x, this.y, this.z, this.w, order.ordinal(), result);
    }

    /**
     * The euler angles of this quaternion with rotation order XYZ.
     *
     * @return The euler angles for rotation order XYZ.
     */
    public SXRVector3f getEulerAnglesXYZ() {
        return getEulerAngles(SXRRotationOrder.XYZ);
    }

    /**
     * The euler angles of this quaternion with rotation order XYZ.
     *
     * @param result The euler angles for rotation order XYZ as an out parameter.
     */
    public void getEulerAnglesXYZ(SXRVector3f result) {
        getEulerAngles(SXRRotationOrder.XYZ, result);
    }

    /**
     * The Z angle of this FixedXYZ quaternion calculated from W, Z, X and Y
     * <p>
     * The resulting angle is in range +-Pi.
     *
     * @return Calculated Z angle.
     */
    public float getEulerAnglesZ() {
        float w = this.w;
        float z = this.z;
        float x = this.x;
        float y = this.y;
        // The closed-form Z angle from atan2 keeps the result within -Pi..Pi. Example: a Pi/2 turn
        // about Z, (0, 0, 0.7071, 0.7071), gives atan2(1, 0) = Pi/2, and the identity gives
        // atan2(0, 1) = 0.
        return (float)Math.atan2(2.0f * (w*z + x*y), 1.0f - 2.0f*(y*y + z*z));
    }

    /**
     * The direction vector of the quaternion in 3D space.
     *
     * @return The direction as vector.
     */
    public SXRVector3f getDirection() {
        return getDirectionNative(this.x, this.y, this.z, this.w);
    }

    /**
     * The direction vector of the quaternion in 3D space.
     *
     * @param result The direction as vector as an out parameter.
     */
    public void getDirection(SXRVector3f result) {
        getDirectionResultNative(this.x, this.y, this.z, this.w, result);
    }

    /**
     * Normalize this quaternion to unit length. A zero-length quaternion is left unchanged.
     *
     * @return The normalized quaternion.
     */
    public SXRQuaternion normalize() {
        float it = getLength();
        // The exact zero check avoids dividing 0 by 0, which would turn every component into NaN.
        // Example: (0, 0, 3, 4) has length 5 and becomes (0, 0, 0.6, 0.8).
        if (it == 0f)
            return this;

        return divide(it);
    }

    /**
     * Rotate this quaternion around an arbitrary axis by the given angle.
     *
     * @param x The rotation axis x component for the rotation. Value must be normalized.
     * @param y The rotation axis y component for the rotation. Value must be normalized.
     * @param z The rotation axis z component for the rotation. Value must be normalized.
     * @param angle The rotation angle for the rotation.
     *
     * @return This quaternion.
     */
    public SXRQuaternion rotateAxis(float x, float y, float z, float angle) {
        // The axis is expected to be normalized; nothing here checks or normalizes it.
        rotateAxisNative(this.x, this.y, this.z, this.w, x, y, z, angle);
        return this;
    }

    /**
     * Rotate this quaternion around an arbitrary axis by the given angle.
     *
     * @param axis The axis for the rotation. Value must be normalized.
     * @param angle The rotation angle for the rotation.
     *
     * @return This quaternion.
     */
    public SXRQuaternion rotateAxis(SXRVector3f axis, float angle) {
        return rotateAxis(axis.x, axis.y, axis.z, angle);
    }

    /**
     * Create a quaternion describing a rotation from an arbitrary axis and angle.
     *
     * @param axis The rotation axis.
     * @param angle The rotation angle in radians.
     *
     * @return The new quaternion from axis and angle.
     */
    public static SXRQuaternion createRotationAxis(SXRVector3f axis, float angle) {
        return createRotationAxis(axis.x, axis.y, axis.z, angle);
    }

    /**
     * Create a quaternion describing a rotation from an arbitrary axis and angle.
     *
     * @param x The rotation axis x component, the axis must be normalized.
     * @param y The rotation axis y component, the axis must be normalized.
     * @param z The rotation axis z component, the axis must be normalized.
     * @param angle The rotation angle in radians.
     * @param result The new quaternion from axis and angle as an out parameter.
     */
    public static void createRotationAxis(float x, float y, float z, float angle, SXRQuaternion result) {
        createRotationAxisResultNative(x, y, z, angle, result);
    }

    /**
     * Rotate this quaternion around the X axis by the given angle.
     *
     * @param angle The rotation angle for the rotation.
     *
     * @return The rotated quaternion.
     */
    public SXRQuaternion rotateX(float angle) {
        rotateXNative(this.x, this.y, this.z, this.w, angle);
        return this;
    }

    /**
     * Create a quaternion which rotates around the X axis by a given angle.
     *
     * @param angle The angle for the rotation in radians.
     * @param result The new quaternion for the X axis rotation as an out parameter.
     */
    public static void createRotationX(float angle, SXRQuaternion result) {
        createRotationXResultNative(angle, result);
    }

    /**
     * Rotate this quaternion around the Y axis by the given angle.
     *
     * @param angle The rotation angle for the rotation.
     *
     * @return The rotated quaternion.
     */
    public SXRQuaternion rotateY(float angle) {
        rotateYNative(this.x, this.y, this.z, this.w, angle);
        return this;
    }

    /**
     * Create a quaternion which rotates around the Y axis by a given angle.
     *
     * @param angle The angle for the rotation in radians.
     * @param result The new quaternion for the Y axis rotation as an out parameter.
     */
    public static void createRotationY(float angle, SXRQuaternion result) {
        createRotationYResultNative(angle, result);
    }

    /**
     * Rotate this quaternion around the Z axis by the given angle.
     *
     * @param angle The rotation angle for the rotation.
     *
     * @return The rotated quaternion.
     */
    public SXRQuaternion rotateZ(float angle) {
        rotateZNative(this.x, this.y, this.z, this.w, angle);
        return this;
    }

    /**
     * Create a quaternion which rotates around the Z axis by a given angle.
     *
     * @param angle The angle for the rotation in radians.
     * @param result The new quaternion for the Z axis rotation as an out parameter.
     */
    public static void createRotationZ(float angle, SXRQuaternion result) {
        createRotationZResultNative(angle, result);
    }

    /**
     * Rotate this quaternion along euler angles and rotation order.
     *
     * @param x The rotation angle for the rotation around the X axis.
     * @param y The rotation angle for the rotation around the Y axis.
     * @param z The rotation angle for the rotation around the Z axis.
     * @param order The rotation order for the rotations.
     *
     * @return The rotated quaternion.
     */
    public SXRQuaternion rotateEuler(float x, float y, float z, SXRRotationOrder order) {
        rotateEulerNative(this.x, this.y, this.z, this.w, x, y, z, order.ordinal());
        return this;
    }

    /**
     * Rotate this quaternion along euler angles and rotation order.
     *
     * @param rotation The euler angles.
     * @param order The rotation order for the rotations.
     *
     * @return The rotated quaternion.
     */
    public SXRQuaternion rotateEuler(SXRVector3f rotation, SXRRotationOrder order) {
        return rotateEuler(rotation.x, rotation.y, rotation.z, order);
    }

    /**
     * Create a quaternion which rotation is calculated from euler angles and rotation order.
     *
     * @param rotation The euler angles.
     * @param order The rotation order for the rotation.
     *
     * @return The new quaternion from the euler angles.
     */
    public static SXRQuaternion createRotationEuler(SXRVector3f rotation, SXRRotationOrder order) {
        return createRotationEuler(rotation.x, rotation.y, rotation.z, order);
    }

    /**
     * Create a quaternion which rotation is calculated from euler angles as X Y Z.
     *
     * @param rotationX The X euler angles rotation component.
     * @param rotationY The Y euler angles rotation component.
     * @param rotationZ The Z euler angles rotation component.
     * @param order The rotation order for the rotation.
     * @param result The new quaternion from the euler angles.
     */
    public static void createRotationEuler(float rotationX, float rotationY, float rotationZ, SXRRotationOrder order, SXRQuaternion result) {
        createRotationEulerResultNative(rotationX, rotationY, rotationZ, order.ordinal(), result);
    }

    /**
     * The inverse quaternion of this.
     * <p>
     * The result is stored in this quaternion.
     *
     * @return The inverse quaternion.
     */
    public SXRQuaternion inverse() {

        float x = this.x;
        float y = this.y;
        float z = this.z;
        float w = this.w;

        // il is the reciprocal of the squared length, so this works for any non-zero length.
        // Example: (0, 0, 0, 2) gives il = 0.25 and becomes (0, 0, 0, 0.5). For the zero
        // quaternion, il is infinity and each component becomes NaN, since 0 times infinity is
        // NaN.
        float il = 1.0f / (x*x + y*y + z*z + w*w);

        this.x = -x * il;
        this.y = -y * il;
        this.z = -z * il;
        this.w = w * il;

        return this;
    }

    /**
     * Transform a position vector by this quaternion.
     * <p>
     * The original values of this quaternion remain unchanged.
     *
     * @param position The position vector to transform.
     * @return The transformed vector.
     */
    public SXRVector3f transformVector(SXRVector3f position) {
        return transformVectorNative(this.x, this.y, this.z, this.w, position.x, position.y, position.z);
    }

    /**
     * Transform a position vector by this quaternion.
     * <p>
     * The original values of this quaternion remain unchanged.
     *
     * @param position The position vector to transform.
     * @param result The transformed vector as an out parameter.
     */
    public void transformVector(SXRVector3f position, SXRVector3f result) {
        transformVectorResultNative(this.x, this.y, this.z, this.w, position.x, position.y, position.z, result);
    }

    /**
     * Set the direction of this quaternion from the given direction vector.
     *
     * @param dir The direction vector along which the quaternion should look.
     * @return This quaternion.
     */
    public SXRQuaternion setDirection(SXRVector3f dir) {
        setDirectionNative(this.x, this.y, this.z, this.w, dir.x, dir.y, dir.z);
        return this;
    }

    /**
     * Add to this quaternion another quaternion and retrieve the result.
     *
     * @param other The other quaternion to add.
     * @return The calculated result.
     */
    public SXRQuaternion add(SXRQuaternion other) {
        this.x += other.x;
        this.y += other.y;
        this.z += other.z;
        this.w += other.w;
        return this;
    }

    /**
     * Add a value to each component of this quaternion and retrieve the result.
     *
     * @param other The value to add.
     * @return The calculated result.
     */
    public SXRQuaternion add(float other) {
        // The scalar goes into all four components, w included. Adding a real number in quaternion
        // algebra would change only w.
        this.x += other;
        this.y += other;
        this.z += other;
        this.w += other;
        return this;
    }

    /**
     * Subtract from this quaternion another quaternion and retrieve the result.
     *
     * @param other The quaternion to subtract by.
     * @return The calculated result.
     */
    public SXRQuaternion subtract(SXRQuaternion other) {
        this.x -= other.x;
        this.y -= other.y;
        this.z -= other.z;
        this.w -= other.w;
        return this;
    }

    /**
     * Subtract from each component of this quaternion a value and retrieve the result.
     *
     * @param other The value to subtract by.
     * @return The calculated result.
     */
    public SXRQuaternion subtract(float other) {
        // Like add(float), this touches all four components, w included.
        this.x -= other;
        this.y -= other;
        this.z -= other;
        this.w -= other;
        return this;
    }

    /**
     * Multiply this quaternion with another quaternion and return the result.
     *
     * @param other The other quaternion to multiply with.
     * @return The multiplied result.
     */
    public SXRQuaternion multiply(SXRQuaternion other) {
        // Hamilton product this * other. The results go into temporaries because every output
        // reads the old components of this: writing this.x first would corrupt ty and tz. The
        // temporaries also keep q.multiply(q) correct. The product is not commutative, so
        // a.multiply(b) and b.multiply(a) differ in general.
        float tx =  this.w * other.x + this.x * other.w + this.y * other.z - this.z * other.y;
        float ty =  this.w * other.y + this.y * other.w + this.z * other.x - this.x * other.z;
        float tz =  this.w * other.z + this.z * other.w + this.x * other.y - this.y * other.x;
        float tw =  this.w * other.w - this.x * other.x - this.y * other.y - this.z * other.z;
        this.x = tx;
        this.y = ty;
        this.z = tz;
        this.w = tw;
        return this;
    }

    /**
     * Multiply this quaternion with a scalar and return the result.
     *
     * @param scalar The scalar to multiply with.
     * @return The multiplied result.
     */
    public SXRQuaternion multiply(float scalar) {
        this.x *= scalar;
        this.y *= scalar;
        this.z *= scalar;
        this.w *= scalar;
        return this;
    }

    /**
     * Divide this quaternion by a scalar and return the result.
     *
     * @param scalar The scalar to divide by.
     * @return The divided result.
     */
    public SXRQuaternion divide(float scalar) {
        // No zero check here; dividing by 0 follows IEEE float rules and yields infinities or NaN.
        // normalize() guards against this before calling.
        this.x /= scalar;
        this.y /= scalar;
        this.z /= scalar;
        this.w /= scalar;
        return this;
    }

    /**
     * Report a string representation of this quaternion.
     *
     * @return The string representation in format: (x, y, z, w).
     */
    @Override
    public String toString() {
        return "(" + x + ", " + y + ", " + z + ", " + w + ")";
    }

    /**
     * Create a new quaternion by adding two quaternions.
     * <p>
     * The original values of all quaternions remain unchanged.
     *
     * @param first The first part of the addition. This quaternion remains unchanged.
     * @param second The second part of the addition. This quaternion remains unchanged.
     * @return The addition result.
     *
     * @see #add(SXRQuaternion)
     */
    public static SXRQuaternion add(final SXRQuaternion first, final SXRQuaternion second) {
        // The copy constructor leaves first unchanged, and the result is a new object.
        return new SXRQuaternion(first).add(second);
    }

    /**
     * Create a new quaternion by adding a value to a quaternion.
     * <p>
     * The original values of the quaternion remain unchanged.
     *
     * @param first The quaternion part of the addition. This quaternion remains unchanged.
     * @param second The value part of the addition.
     * @return The addition result.
     *
     * @see #add(float)
     */
    public static SXRQuaternion add(final SXRQuaternion first, final float second) {
        return new SXRQuaternion(first).add(second);
    }

    /**
     * Create a new quaternion by subtracting a value from a quaternion.
     * <p>
     * The original values of the quaternion remain unchanged.
     *
     * @param first The quaternion part of the subtraction. This quaternion remains unchanged.
     * @param second The value part of the subtraction.
     * @return The subtraction result.
     *
     * @see #subtract(float)
     */
    public static SXRQuaternion subtract(final SXRQuaternion first, final float second) {
        return new SXRQuaternion(first).subtract(second);
    }

    /**
     * Create a new quaternion by subtracting a quaternion from a quaternion.
     * <p>
     * The original values of all quaternions remain unchanged.
     *
     * @param first The first part of the subtraction. This quaternion remains unchanged.
     * @param second The second part of the subtraction. This quaternion remains unchanged.
     * @return The subtraction result.
     *
     * @see #subtract(SXRQuaternion)
     */
    public static SXRQuaternion subtract(final SXRQuaternion first, final SXRQuaternion second) {
        return new SXRQuaternion(first).subtract(second);
    }

    /**
     * Create a new quaternion by multiply two quaternion.
     * The original values of all SXRQuaternions remain unchanged.
     *
     * @param first The first part of the multiplication. This quaternion remains unchanged.
     * @param second The second part of the muliplication. This quaternion remains unchanged.
     * @return The multiplication result.
     *
     * @see #multiply(SXRQuaternion)
     */
    public static SXRQuaternion multiply(final SXRQuaternion first, final SXRQuaternion second) {
        // The result is first * second in that order; swapping the arguments changes the rotation.
        return new SXRQuaternion(first).multiply(second);
    }

    /**
     * Creates a new quaternion by multiplying a quaternion by a scalar.
     * The original values of the quaternion remain unchanged.
     *
     * @param first The first part of the multiplication. This quaternion remains unchanged.
     * @param second The second part of the multiplication.
     * @return The multiplication result.
     *
     * @see #multiply(float)
     */
    public static SXRQuaternion multiply(final SXRQuaternion first, final float second) {
        return new SXRQuaternion(first).multiply(second);
    }

    /**
     * Creates a new quaternion by dividing a quaternion by a scalar.
     * The original values of the quaternion remain unchanged.
     *
     * @param first The first part of the division. This quaternion remains unchanged.
     * @param second The second part of the division.
     * @return The division result.
     *
     * @see #divide(float)
     */
    public static SXRQuaternion divide(final SXRQuaternion first, final float second) {
        return new SXRQuaternion(first).divide(second);
    }

    /**
     * Retrieve the identity quaternion.
     * <p>
     * The components of the identity quaternion are:<br/>
     * (x, y, z, w) == (0, 0, 0, 1)
     *
     * @return The identity quaternion.
     */
    public static SXRQuaternion getIdentity() {
        // A new instance on every call, so callers may change the result freely.
        return new SXRQuaternion(0f, 0f, 0f, 1f);
    }

    /*
     * Wrappings
     */

    static
    {
        // Loads the native library once during class initialization, before any of the native
        // methods below can be called.
        SXRConfiguration.initLibrary();
    }

    private static native SXRQuaternion createRotationXNative(float angleX);
    private static native SXRQuaternion createRotationYNative(float angleY);
    private static native SXRQuaternion createRotationZNative(float angleZ);
    private static native SXRQuaternion createRotationAxisNative(float x, float y, float z, float angle);
    private static native SXRQuaternion createRotationEulerNative(float x, float y, float z, int order);

    private static native void createRotationXResultNative(float angleX, SXRQuaternion quaternion);
    private static native void createRotationYResultNative(float angleY, SXRQuaternion quaternion);
    private static native void createRotationZResultNative(float angleZ, SXRQuaternion quaternion);
    private static native void createRotationAxisResultNative(float x, float y, float z, float angle, SXRQuaternion quaternion);
    private static native void createRotationEulerResultNative(float x, float y, float z, int order, SXRQuaternion quaternion);

    private native void interpolateNormalizedNative(float x, float y, float z, float w, float x1, float y1, float z1, float w1, float offset, boolean threshold);
    private native void interpolateSphericallyNative(float x, float y, float z, float w, float x1, float y1, float z1, float w1, float offset, float threshold);
    private native void rotateXNative(float x, float y, float z, float w, float angle);
    private native void rotateYNative(float x, float y, float z, float w, float angle);
    private native void rotateZNative(float x, float y, float z, float w, float angle);
    private native void rotateAxisNative(float x, float y, float z, float w, float axisX, float axisY, float axisZ, float angle);
    private native void rotateEulerNative(float x, float y, float z, float w, float x1, float y1, float z1, int order);
    private native SXRVector3f transformVectorNative(float x, float y, float z, float w, float x1, float y1, float z1);
    private native void transformVectorResultNative(float x, float y, float z, float w, float x1, float y1, float z1, SXRVector3f result);
    private native void setDirectionNative(float x, float y, float z, float w, float x1, float y1, float z1);
    private native SXRVector3f getEulerAnglesNative(float x, float y, float z, float w, int order);
    private native void getEulerAnglesResultNative(float x, float y, float z, float w, int order, SXRVector3f vector3f);
    private native SXRVector3f getDirectionNative(float x, float y, float z, float w);
    private native void getDirectionResultNative(float x, float y, float z, float w, SXRVector3f vector3f);
}
