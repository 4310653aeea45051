package com.samsung.android.sxr;

/**
 * Represents the blinn shade material. The blinn shade reflects diffuse and ambient
 * from light sources, and specular reflects when viewed from some angles.
 *
 * The blinn shade makes use of the following parameters:
 * <dl>
 * <dt>diffuse color</dt><dd>Color used for diffuse reflectance</dd>
 * <dt>diffuse texture</dt><dd>Texture used for diffuse reflectance</dd>
 * <dt>specular color</dt><dd>Color used for specular reflectance</dd>
 * <dt>specular texture</dt><dd>Texture used for specular reflectance</dd>
 * <dt>emissive color</dt><dd>Color given off by surface</dd>
 * <dt>shininess</dt><dd>Shininess factor used to determine specular intensity</dd>
 * </dl>
 */
public class SXRMaterialBlinn extends SXRMaterialCommon
{
    /**
     * Adds specular color, specular texture, shininess and color offset to the Lambert
     * implementation. Every value is read from and written to the native object of the owning
     * material, so this class keeps no state of its own.
     */
    public static class MaterialBlinnImpl extends SXRMaterialLambert.MaterialLambertImpl
    {
        public MaterialBlinnImpl(SXRMaterialCommon material) {
            super(material);
        }

        /**
         * The base copy keeps this material's native object, so the values Blinn adds are copied
         * here one by one.
         */
        public void copy(MaterialBlinnImpl materialToCopy){
            super.copy(materialToCopy);
            setSpecular(materialToCopy.getSpecularColor());
            setSpecular(materialToCopy.getSpecularTexture());
            setShininess(materialToCopy.getShininess());
            setColorOffset(materialToCopy.getColorOffset());
        }

        @Override
        public void setColorOffset(SXRVector3f colorOffset){
            setColorOffset(colorOffset.x,colorOffset.y,colorOffset.z);
        }

        @Override
        public void setColorOffset(float x,float y, float z)
        {
            mMaterial.mMaterialNative.setColorOffset(x,y,z);
        }

        /**
         * Stored on the native side as the shininess factor, and read back from it by
         * getShininess.
         */
        public void setShininess(float shininess){
            mMaterial.mMaterialNative.setShininessFactor(shininess);
        }

        public float getShininess(){
            return mMaterial.mMaterialNative.getShininessFactor();
        }

        /**
         * Unpacks an ARGB int, with alpha taken from the top byte. For example, 0xFF804020 gives r
         * = 0x80/255 ≈ 0.502, g = 0x40/255 ≈ 0.251, b = 0x20/255 ≈ 0.125 and a = 1.0. A plain
         * 0xRRGGBB value leaves alpha at 0.
         */
        public void setSpecular(int color)
        {
                float r = ((color >> 16) & 0xFF) / 255.0f;
                float g = ((color >> 8) & 0xFF) / 255.0f;
                float b = ((color >> 0) & 0xFF) / 255.0f;
                float a = ((color >> 24) & 0xFF) / 255.0f;
                setSpecular(r, g, b, a);
        }

        public void setSpecular(SXRVector4f color)
        {
            setSpecular(color.x, color.y, color.z, color.w);
        }

        public void setSpecular(float r, float g, float b, float a)
        {
                mMaterial.mMaterialNative.setSpecularColor(r,g,b,a);
        }

        public SXRVector4f getSpecularColor()
        {
            return mMaterial.mMaterialNative.getSpecularColor();
        }

        @Override
        public SXRVector3f getColorOffset()
        {
            return mMaterial.mMaterialNative.getColorOffset();
        }

        public void setSpecular(SXRTexture tex)
        {
                // A null texture clears the specular slot instead of storing null.
                if(tex == null){
                    mMaterial.mMaterialNative.removeTexture("SGSpecularTexture");
                }else{
                    mMaterial.mMaterialNative.setTexture("SGSpecularTexture", tex);
                }
        }

        public SXRTexture getSpecularTexture()
        {

            return mMaterial.mMaterialNative.getTexture("SGSpecularTexture");
        }
    }

    /**
     * Builds a Blinn material with the default shader from loaded properties. Keys it does not
     * recognise are ignored without error.
     */
    public static class LoaderImpl extends Loader
    {
        SXRMaterialBlinn    mMaterial;
        public LoaderImpl()
        {
            mMaterial  = new SXRMaterialBlinn();
        }

        @Override
        public void onProperty(String key, float v){
            // SGShininess is the only scalar property used; any other scalar key is dropped.
            if(key.equals("SGShininess")) mMaterial.setShininess(v);
        }

        /**
         * Three-component properties carry nothing for this material, so all of them are ignored.
         */
        @Override
        public void onProperty(String key, float x, float y, float z){
        }

        @Override
        public void onProperty(String key, float x, float y, float z, float w){
            // Ambient and emissive drop w, while diffuse and specular keep all four components.
            if(key.equals("SGAmbientColor"))           mMaterial.setAmbient(x,y,z);
            else if(key.equals("SGColor"))             mMaterial.setDiffuse(x,y,z,w);
            else if(key.equals("SGEmissiveColor"))     mMaterial.setEmissive(x,y,z);
            else if(key.equals("SGSpecularColor"))     mMaterial.setSpecular(x,y,z,w);
        }

        @Override
        public void onTexture(String key, SXRTexture texture){
            if(key.equals("SGTexture"))                 mMaterial.setDiffuse(texture);
            else if(key.equals("SGEmissiveTexture"))    mMaterial.setEmissive(texture);
            else if(key.equals("SGSpecularTexture"))    mMaterial.setSpecular(texture);
        }

        @Override
        public SXRMaterialCommon  getMaterial(){
            return mMaterial;
        }
    }

    private MaterialBlinnImpl mImpl;

    /**
     * Creates a blinn material with the default shader.
     */
    public SXRMaterialBlinn()
    {
        // A null shader name selects the default shader.
        this((String) null);
    }

    public SXRMaterialBlinn(String texureShader)
    {
        super(Type.Blinn, SXRMaterialNative.createBlinn(texureShader));
        // This must come after super, because the impl reads the native object that the super
        // constructor sets up.
        mImpl = new MaterialBlinnImpl(this);
    }

    @Override
    public SXRMaterial createMaterial(String shader)
    {
        // The new material gets its own native object built with the given shader. This material's
        // properties are then copied onto it.
        SXRMaterialBlinn material = new SXRMaterialBlinn(shader);
        material.mImpl.copy(mImpl);
        return material;
    }

    /**
     * Set the ambient color for the material.
     * @param color New color for material ambient property.
     */
    public void setAmbient(SXRVector4f color) { mImpl.setAmbient(color); }

    /**
     * Set the ambient color for the material.
     * @param color New color for material ambient property.
     */
    public void setAmbient(int color) { mImpl.setAmbient(color); }

    /**
     * Set the ambient color for the material.
     * @param r red component of new color for material ambient property.
     * @param g green component of new color for material ambient property.
     * @param b blue component of new color for material ambient property.
     */
    public void setAmbient(float r, float g, float b) { mImpl.setAmbient(r,g,b,1.0f); }

    /**
     * Get the diffuse color for the material.
     * @return The diffuse color.
     */
    public SXRVector4f getDiffuseColor() { return mImpl.getDiffuseColor(); }

    /**
     * Color offset has three components and no alpha.
     */
    public void setColorOffset(float x,float y, float z)
    {
        mImpl.setColorOffset(x, y, z);
    }

    public void setColorOffset(SXRVector3f colorOffset)
    {
        mImpl.setColorOffset(colorOffset.x, colorOffset.y, colorOffset.z);
    }

    /**
     * Get the ambient color for the material.
     * @return The ambient color.
     */
    public SXRVector4f getAmbientColor() { return mImpl.getAmbientColor(); }

    /**
     * Set the diffuse color for the material.
     * @param color New color for material diffuse property.
     */
    public void setDiffuse(SXRVector4f color) { mImpl.setDiffuse(color); }

    /**
     * Set the diffuse color for the material.
     * @param color New color for material diffuse property.
     */
    public void setDiffuse(int color) { mImpl.setDiffuse(color); }

    /**
     * Set the diffuse color for the material.
     * @param r red component of new color for material diffuse property.
     * @param g green component of new color for material diffuse property.
     * @param b blue component of new color for material diffuse property.
     * @param a opacity value of new color for material diffuse property.
     */
    public void setDiffuse(float r, float g, float b, float a) { mImpl.setDiffuse(r,g,b,a); }

    /**
     * Get the diffuse texture for the material.
     */
    public SXRTexture getDiffuseTexture() { return mImpl.getDiffuseTexture(); }

    /**
     * Set the diffuse texture for the material.
     * @param texture New texture for material diffuse property.
     */
    public void setDiffuse(SXRTexture texture) { mImpl.setDiffuse(texture); }

    /**
     * Get the emissive color of the surface.
     */
    public SXRVector4f getEmissiveColor() { return mImpl.getEmissiveColor(); }

    /**
     * Set the emissive color for the material.
     * The emissive color is the color emitted by light surface.
     * @param color New color for material emissive property.
     */
    public void setEmissive(SXRVector4f color) { mImpl.setEmissive(color); }

    /**
     * Set the emissive color for the material.
     * @param color New color for material emissive property.
     */
    public void setEmissive(int color) { mImpl.setEmissive(color); }

    /**
     * Set the emissive color for the material.
     * @param r Red component of new color for material emissive property.
     * @param g Green component of new color for material emissive property.
     * @param b Blue component of new color for material emissive property.
     */
    public void setEmissive(float r, float g, float b) { mImpl.setEmissive(r,g,b); }

    /**
     * Get the emissive texture for the material.
     * This describes the light emitted by surface.
     * @return The emissive texture.
     */
    public SXRTexture getEmissiveTexture()
    {
        return mImpl.getEmissiveTexture();
    }

    /**
     * Set the emissive texture for the material.
     * This describes the light emitted by surface.
     * @param texture New emissive texture for material.
     */
    public void setEmissive(SXRTexture texture) { mImpl.setEmissive(texture); }

    public SXRVector3f getColorOffset()
    {
        return mImpl.getColorOffset();
    }

    public float getShininess(){
        return mImpl.getShininess();
    }

    public void setShininess(float shininess){
        mImpl.setShininess(shininess);
    }

    public SXRVector4f getSpecularColor()
    {
        return mImpl.getSpecularColor();
    }

    public void setSpecular(int color)
    {
        mImpl.setSpecular(color);
    }

    public void setSpecular(float r, float g, float b, float a)
    {
        mImpl.setSpecular(r, g, b, a);
    }

    public void setSpecular(SXRVector4f color)
    {
        mImpl.setSpecular(color);
    }

    public SXRTexture getSpecularTexture()
    {
        return mImpl.getSpecularTexture();
    }

    public void setSpecular(SXRTexture tex)
    {
        mImpl.setSpecular(tex);
    }

    public SXRMatrix4f getDiffuseTextureTransform() {
        return mImpl.getDiffuseTransform();
    }

    /**
     * This is the matrix applied to the diffuse texture coordinates.
     */
    public void setDiffuseTextureTransform(SXRMatrix4f diffusetextureMatrix) {
        mImpl.setDiffuseTransform(diffusetextureMatrix);
    }
}
