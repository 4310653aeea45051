package com.samsung.android.sxr;

final class SXRQuaternionProperty extends SXRProperty {

    public SXRQuaternionProperty(long cPtr, boolean memOwn) {
        super(cPtr, memOwn);
    }

    /**
     * Create the property and set the initial quaternion to (x, y, z, w).
     *
     * @param x The x part of the quaternion for the property value.
     * @param y The y part of the quaternion for the property value.
     * @param z The z part of the quaternion for the property value.
     * @param w The w part of the quaternion for the property value.
     */
    public SXRQuaternionProperty(float x, float y, float z, float w) {
        // this() must run first: it creates the native property that set() writes into through
        // swigCPtr.
        this();
        set(x, y, z, w);
    }

    public SXRQuaternionProperty(SXRQuaternion quaternion) {
        this();
        set(quaternion.x, quaternion.y, quaternion.z, quaternion.w);
    }

    public SXRQuaternionProperty() {
        // Creates the native property and passes true, because the native object was created here.
        this(SXRJNI.new_SXRQuaternionProperty(), true);
    }

    /**
     * Set the value of the property.
     *
     * @param x The x part of the quaternion for the property value.
     * @param y The y part of the quaternion for the property value.
     * @param z The z part of the quaternion for the property value.
     * @param w The w part of the quaternion for the property value.
     *
     * @see #get()
     */
    public void set(float x, float y, float z, float w) {
        SXRJNI.SXRQuaternionProperty_set(swigCPtr, this, x, y, z, w);
    }

    /**
     * Set the value of the property.
     *
     * @param quaternion The new value.
     *
     * @see #get()
     */
    public void set(SXRQuaternion quaternion) {
        set(quaternion.x, quaternion.y, quaternion.z, quaternion.w);
    }

    /**
     * Retrieve the value of the property.
     *
     * @return The value of the property.
     *
     * @see #set(SXRQuaternion)
     * @see #set(float, float, float, float)
     */
    public SXRQuaternion get() {
        return SXRJNI.SXRQuaternionProperty_get(swigCPtr, this);
    }

}
