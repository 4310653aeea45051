/*
 * A material whose ambient color, emissive color and emissive texture live in a native object made
 * by SXRMaterialNative.createConstant. The public getters and setters forward to a
 * MaterialConstImpl, which reads and writes the native object of the material it was built with.
 * LoaderImpl builds a fresh constant material and fills it from keyed property and texture
 * callbacks. createMaterial makes a new instance with another shader and copies the values across
 * through the impl.
 */
package com.samsung.android.sxr;

/**
 * Represents a material that simply shows the texture given
 * in the EmissiveTexture property.
 */
public class SXRMaterialConstant extends SXRMaterialCommon
{
    /**
     * Keeps no values of its own: every get and set goes straight to the owning material's native
     * object, so two impls built on one material see the same state.
     */
    public static class MaterialConstImpl
    {
        public void copy(MaterialConstImpl materialToCopy){
            // Copies the source's values one by one, keeping this material's native object and
            // its shader.
            setAmbient(materialToCopy.getAmbientColor());
            setEmissive(materialToCopy.getEmissiveColor());
            setEmissive(materialToCopy.getEmissiveTexture());
        }

        protected SXRMaterialCommon mMaterial;

        public MaterialConstImpl(SXRMaterialCommon material){
            mMaterial = material;
        }

        public SXRVector4f getAmbientColor()
        {
            return mMaterial.mMaterialNative.getAmbientColor();
        }

        public void setAmbient(int color)
        {
            // Unpacks an ARGB int. For example, 0x80FF0000 gives a = 128/255 ≈ 0.502, r = 1, g = 0
            // and b = 0.
            float r = ((color >> 16) & 0xFF) / 255.0f;
            float g = ((color >> 8) & 0xFF) / 255.0f;
            float b = ((color >> 0) & 0xFF) / 255.0f;
            float a = ((color >> 24) & 0xFF) / 255.0f;
            mMaterial.mMaterialNative.setAmbientColor(r, g, b, a);
        }

        public void setAmbient(SXRVector4f color)
        {
            mMaterial.mMaterialNative.setAmbientColor(color.x, color.y, color.z, color.w);
        }

        public void setAmbient(float r, float g, float b, float a)
        {
                mMaterial.mMaterialNative.setAmbientColor(r, g, b, a);
        }

        public SXRVector4f getEmissiveColor()
        {
            return mMaterial.mMaterialNative.getEmissiveColor();
        }

        public void setEmissive(int color)
        {
            // The top byte is dropped, because the three-float overload always stores alpha 1; for
            // example, 0x00FF00FF becomes (1, 0, 1, 1).
            float r = ((color >> 16) & 0xFF) / 255.0f;
            float g = ((color >> 8) & 0xFF) / 255.0f;
            float b = ((color >> 0) & 0xFF) / 255.0f;
            setEmissive(r, g, b);
        }

        public void setEmissive(SXRVector4f color)
        {
            // color.w is ignored here, so the stored alpha is always 1.
            setEmissive(color.x, color.y, color.z);
        }

        public void setEmissive(float r, float g, float b)
        {
                mMaterial.mMaterialNative.setEmissiveColor(r, g, b, 1);
        }

        public SXRTexture getEmissiveTexture()
        {
                return mMaterial.mMaterialNative.getTexture("SGEmissiveTexture");
        }

        /**
         * Set the emissive property of a surface.
         * This describes the light emitted by surface.
         * @param texture texture to use for emissive color
         */
        public void setEmissive(SXRTexture texture)
        {

                // A null texture clears the SGEmissiveTexture slot rather than storing null.
                if(texture == null) {
                    mMaterial.mMaterialNative.removeTexture("SGEmissiveTexture");
                }else{
                    mMaterial.mMaterialNative.setTexture("SGEmissiveTexture", texture);
                }
        }

    }

    public static class LoaderImpl extends Loader
    {
        SXRMaterialConstant mMaterial;
        public LoaderImpl()
        {
            mMaterial  = new SXRMaterialConstant();
        }

        /**
         * Three-component properties are ignored for this material.
         */
        @Override
        public void onProperty(String key, float x, float y, float z){
        }

        @Override
        public void onProperty(String key, float x, float y, float z, float w){
            // The fourth component w is dropped for both keys: ambient is stored with alpha 1 and
            // emissive through the three-float path. Any other key is ignored.
            if(key.equals("SGAmbientColor"))           mMaterial.setAmbient(x,y,z);
            else if(key.equals("SGEmissiveColor"))     mMaterial.setEmissive(x,y,z);
        }

        @Override
        public void onTexture(String key, SXRTexture texture){
            if(key.equals("SGEmissiveTexture"))    mMaterial.setEmissive(texture);
        }

        @Override
        public SXRMaterialCommon  getMaterial(){
            return mMaterial;
        }
    }

    private MaterialConstImpl mImpl;

    /**
     * Make a constant material with the default shader.
     */
    public SXRMaterialConstant()
    {
        this(null);
    }

    /**
     * Make a constant material with the given texture shader.
     */
    public SXRMaterialConstant(String texShader)
    {
        // The native object must exist before the impl is bound to this instance, because every
        // impl call reads mMaterialNative.
        super(Type.Constant, SXRMaterialNative.createConstant(texShader));
        mImpl = new MaterialConstImpl(this);
    }

    /**
     * Create a copy of this material using the given shader.
     */
    @Override
    public SXRMaterial createMaterial(String shader)
    {
        // Values come from this material's impl; the shader comes from the argument.
        SXRMaterialConstant material = new SXRMaterialConstant(shader);
        material.mImpl.copy(mImpl);
        return material;
    }

    public SXRVector4f getAmbientColor(){ return mImpl.getAmbientColor();}

    public void setAmbient(int color){
        mImpl.setAmbient(color);
    }

    public void setAmbient(SXRVector4f color){
        mImpl.setAmbient(color);
    }

    public void setAmbient(float r, float g, float b){
        mImpl.setAmbient(r, g, b, 1.0f);
    }

    public SXRVector4f getEmissiveColor()
    {
        return mImpl.getEmissiveColor();
    }

    public void setEmissive(int color){
        // Same unpacking as the impl, with the top byte discarded.
        float r = ((color >> 16) & 0xFF) / 255.0f;
        float g = ((color >> 8) & 0xFF) / 255.0f;
        float b = ((color >> 0) & 0xFF) / 255.0f;
        mImpl.setEmissive(r, g, b);
    }

    public void setEmissive(SXRVector4f color)
    {
        mImpl.setEmissive(color);
    }

    public void setEmissive(float r, float g, float b)
    {
        mImpl.setEmissive(r, g, b);
    }

    public SXRTexture getEmissiveTexture()
    {
        return mImpl.getEmissiveTexture();
    }

    public void setEmissive(SXRTexture texture)
    {
        mImpl.setEmissive(texture);
    }
}
