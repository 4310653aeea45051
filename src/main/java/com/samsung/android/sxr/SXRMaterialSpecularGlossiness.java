package com.samsung.android.sxr;

/**
 * Provides material shader with specular/glossiness behavior
 * <p>
 * Use this material when you want to support physical based rendering using
 * specular and glossiness to specify PBR light reflection properties.
 * </p>
 * <p>
 * The following material characteristics can be customized through this class.
 * Surface normals (normal map)
 * Occluded areas (occlusion map)
 * Color Offset
 * Diffuse Color
 * Diffuse Texture
 * Emissive Color
 * Emissive Texture
 */
public class SXRMaterialSpecularGlossiness extends SXRMaterialCommon
{

    /**
     * Creates a specular/glossiness material
     */
    public SXRMaterialSpecularGlossiness() {
        super(Type.SpecularGlossiness, SXRMaterialNative.createSpecularGlossiness());
    }

    /**
     * Creates a specular/glossiness material with the given name
     * @param name
     */
    public SXRMaterialSpecularGlossiness(String name)
    {
        super(Type.SpecularGlossiness, SXRMaterialNative.createSpecularGlossiness(name));
    }

    /**
     * Create a new material of this type and copy the common properties into it.
     *
     * @return A new material with the common property values of this one.
     */
    @Override
    public SXRMaterial createMaterial(String name)
    {
        // Builds a new native material under the given name, then copies the common values from
        // this one into it.
        SXRMaterialCommon material = new SXRMaterialSpecularGlossiness(name);
        material.copyCommonProperties(this);
        return material;
    }

    /**
     * Set the color offset.
     *
     * @param x
     *            X-offset for the color
     * @param y
     *            Y-offset for the color
     * @param z
     *            Z-offset for the color
     */
    public void setColorOffset(float x, float y, float z)
    {
        mMaterialNative.setColorOffset(x,y,z);
    }

    public void setColorOffset(SXRVector3f color)
    {
        // A null vector throws NullPointerException before anything reaches the native material.
        setColorOffset(color.x, color.y, color.z);
    }

    public SXRVector3f getColorOffset()
    {
        return mMaterialNative.getColorOffset();
    }

    /**
     * Set the diffuse color.
     *
     * @param red
     *            Red component of the color in the range 0-1
     * @param green
     *            Green component of the color in the range 0-1
     * @param blue
     *            Blue component of the color in the range 0-1
     * @param opacity
     *            Opacity component of the color in the range 0-1
     */
    public void setDiffuse(float red, float green, float blue, float opacity)
    {
        mMaterialNative.setDeffuseColor(red, green, blue, opacity);
    }

    public void setDiffuse(SXRVector4f color)
    {
        // The vector is read as x=red, y=green, z=blue, w=opacity.
        setDiffuse(color.x, color.y, color.z, color.w);
    }

    /**
     * Get the diffuse color.
     *
     * @return SXRVector4f
     */
    public SXRVector4f getDiffuseColor()
    {
        return mMaterialNative.getDiffuseColor();
    }

    /**
     * Set diffuse Color.
     *
     * @param color
     *            ARGB color
     */
    public void setDiffuse(int color)
    {
        // Unpacks an ARGB int into 0-1 floats; masking with 0xFF after each shift discards the
        // sign bits that >> copies in. For example, 0x80FF0000 gives r=1, g=0, b=0 and a=128/255,
        // about 0.502.
        float r = ((color >> 16) & 0xFF) / 255.0f;
        float g = ((color >> 8) & 0xFF) / 255.0f;
        float b = (color & 0xFF) / 255.0f;
        float a = ((color >> 24) & 0xFF) / 255.0f;
        mMaterialNative.setDeffuseColor(r, g, b, a);
    }

    /**
     * Set emissive Color.
     *
     * @param color
     *            ARGB color, alpha is ignored
     */
    public void setEmissive(int color)
    {
        // Same unpacking as the diffuse setter, but bits 24-31 are never read, so emissive opacity
        // comes only from the fixed 1 in setEmissive(float, float, float).
        float r = ((color >> 16) & 0xFF) / 255.0f;
        float g = ((color >> 8) & 0xFF) / 255.0f;
        float b = (color & 0xFF) / 255.0f;
        setEmissive(r, g, b);
    }

    /**
     * Set diffuse color-blend mode.
     *
     * @param blendMode Indicates how the diffuse color and texture are combined.
     */
    public void setDiffuseColorBlendMode(SXRBlendMode blendMode)
    {
        // Passes the enum ordinal, so reordering SXRBlendMode constants changes the stored value
        // and what fromInt returns for it.
        mMaterialNative.setBlendMode(blendMode.ordinal());
    }

    /**
     * Get the diffuse color blend mode.
     *
     * @return SXRBlendMode that defines how the diffuse color and texture
     * image are combined.
     */
    public SXRBlendMode getDiffuseColorBlendMode()
    {
        return SXRBlendMode.fromInt(mMaterialNative.getBlendMode());
    }

    /**
     * Set the emissive color.
     *
     * @param red
     *            Red component of the color in the range 0-1
     * @param green
     *            Green component of the color in the range 0-1
     * @param blue
     *            Blue component of the color in the range 0-1
     */
    public void setEmissive(float red, float green, float blue)
    {
        // Emissive opacity is always stored as 1, whatever the caller passes in any overload.
        mMaterialNative.setEmissiveColor(red, green, blue, 1);
    }

    public void setEmissive(SXRVector4f color)
    {
        // Only x, y and z are used, so w is dropped and getEmissiveColor returns w as 1.
        setEmissive(color.x, color.y, color.z);
    }

    public SXRVector4f getEmissiveColor()
    {
        return mMaterialNative.getEmissiveColor();
    }

    /**
     * Set the diffuse Texture, or remove it when null.
     */
    public void setDiffuse(SXRTexture texture)
    {
        if (texture == null)
        {
            // The key string must match the getter and LoaderImpl.onTexture exactly. A null
            // texture removes the binding rather than storing null.
            mMaterialNative.removeTexture("SGTexture");
        }
        else
        {
            mMaterialNative.setTexture("SGTexture", texture);
        }
    }

    public SXRTexture getDiffuseTexture()
    {
        return mMaterialNative.getTexture("SGTexture");
    }
    /**
     * Set the normal-map Texture, or remove it when null.
     */
    public void setNormal(SXRTexture texture)
    {
        if (texture == null)
        {
            mMaterialNative.removeTexture("SGNormalTexture");
        }
        else
        {
            mMaterialNative.setTexture("SGNormalTexture", texture);
        }
    }

    public SXRTexture getNormalTexture()
    {
        return mMaterialNative.getTexture("SGNormalTexture");
    }

    /**
     * Set the specular/glossiness Texture, or remove it when null.
     */
    public void setSpecularGlossiness(SXRTexture texture)
    {
        if (texture == null)
        {
            mMaterialNative.removeTexture("SGSpecularGlossinessTexture");
        }
        else
        {
            mMaterialNative.setTexture("SGSpecularGlossinessTexture", texture);
        }
    }

    public SXRTexture getSpecularGlossinessTexture()
    {
        return mMaterialNative.getTexture("SGSpecularGlossinessTexture");
    }

    /**
     * Null removes the occlusion texture, and any other value replaces it under
     * "SGOcclusionTexture".
     */
    public void setOcclusion(SXRTexture texture)
    {
        if (texture == null)
        {
            mMaterialNative.removeTexture("SGOcclusionTexture");
        }
        else
        {
            mMaterialNative.setTexture("SGOcclusionTexture", texture);
        }
    }

    public SXRTexture getOcclusionTexture()
    {
        return mMaterialNative.getTexture("SGOcclusionTexture");
    }

    /**
     * Set the emissive Texture, or remove it when null.
     */
    public void setEmissive(SXRTexture texture)
    {
        if (texture == null)
        {
            mMaterialNative.removeTexture("SGEmissiveTexture");
        }
        else
        {
            mMaterialNative.setTexture("SGEmissiveTexture", texture);
        }
    }

    public SXRTexture getEmissiveTexture()
    {
        return mMaterialNative.getTexture("SGEmissiveTexture");
    }

    /**
     * Set the factor used to scale the occlusion texture.
     * @param occlusion
     *            occlusion factor
     */
    public void setOcclusionFactor(float occlusion)
    {
        mMaterialNative.setOcclusionFactor(occlusion);
    }

    public float getOcclusionFactor()
    {
        return mMaterialNative.getOcclusionFactor();
    }

    /**
     * Set the factor used to scale the normal texture.
     * @param normal
     *            normal factor
     */
    public void setNormalFactor(float normal)
    {
        mMaterialNative.setNormalFactor(normal);
    }

    public float getNormalFactor()
    {
        return mMaterialNative.getNormalFactor();
    }

    /**
     * Set the texture transform of the diffuse channel; null resets it to identity.
     *
     * @param t
     *            Texture transform
     *
     */
    public void setDiffuseTextureTransform(SXRMatrix4f t)
    {
        if (t == null)
        {
            // A null transform is replaced by identity, so the native side never receives null and
            // the diffuse texture is left untransformed.
            mMaterialNative.setDeffuseTextureTransform(SXRMatrix4f.getIdentity());
        }
        else
        {
            mMaterialNative.setDeffuseTextureTransform(t);
        }
    }

    /**
     * Get the texture transform applied to the diffuse texture map
     *
     * @return
     *
     * SXRMatrix4f
     */
    public SXRMatrix4f getDiffuseTextureTransform()
    {
        return mMaterialNative.getDeffuseTextureTransform();
    }

    /**
     * Set the glossiness factor.
     * @param factor factor to adjust glossiness.
     */
    public void setGlossinessFactor(float factor) {
        mMaterialNative.setGlossinessFactor(factor);
    }

    /**
     * Loader that fills a specular/glossiness material from named
     * properties and textures.
     */
    static public class LoaderImpl extends Loader {

        /**
         * Each loader builds one unnamed material up front, and every callback writes into that
         * same instance.
         */
        SXRMaterialSpecularGlossiness mMaterial = new SXRMaterialSpecularGlossiness();

        @Override
        public SXRMaterialCommon getMaterial() {
            return mMaterial;
        }

        @Override
        public void onProperty(String key, int value) {
            // Keys that do not match are ignored without any error, as in every onProperty and
            // onTexture branch.
            if (key.equals("SGBlendMode")) {
                mMaterial.setDiffuseColorBlendMode(SXRBlendMode.fromInt(value));
            }
        }

        @Override
        public void onProperty(String key, float value) {
            if (key.equals("SGOcclusionFactor")) {
                mMaterial.setOcclusionFactor(value);
            } else if (key.equals("SGNormalScale")) {
                mMaterial.setNormalFactor(value);
            }
        }

        /**
         * Three-component properties are accepted but never applied.
         */
        @Override
        public void onProperty(String key, float v0, float v1, float v2) {
        }

        @Override
        public void onProperty(String key, float v0, float v1, float v2, float v3) {
            if (key.equals("SGColor")) {
                mMaterial.setDiffuse(v0, v1, v2, v3);
            } else if (key.equals("SGEmissiveColor")) {
                // The fourth component is dropped here and for SGColorOffset, because both setters
                // take only three values.
                mMaterial.setEmissive(v0, v1, v2);
            } else if (key.equals("SGColorOffset")) {
                mMaterial.setColorOffset(v0, v1, v2);
            }
        }

        @Override
        public void onTexture(String key, SXRTexture tex) {
            if (key.equals("SGTexture")) {
                // A null tex reaches setters that treat null as removal, so it clears that texture
                // slot.
                mMaterial.setDiffuse(tex);
            } else if (key.equals("SGSpecularGlossinessTexture")) {
                mMaterial.setSpecularGlossiness(tex);
            } else if (key.equals("SGNormalTexture")) {
                mMaterial.setNormal(tex);
            } else if (key.equals("SGOcclusionTexture")) {
                mMaterial.setOcclusion(tex);
            } else if (key.equals("SGEmissiveTexture")) {
                mMaterial.setEmissive(tex);
            }
        }

    }
}
