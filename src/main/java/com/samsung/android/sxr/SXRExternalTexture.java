package com.samsung.android.sxr;

public class SXRExternalTexture extends SXRTexture {
    private volatile StateListener mListener;

    public SXRExternalTexture() {
        this(true);
    }

    /**
     * The no-argument constructor uses isForVideo true, and isFront defaults to false.
     */
    public SXRExternalTexture(boolean isForVideo) {
        this(isForVideo, false);
    }

    public SXRExternalTexture(boolean isForVideo, boolean isFront) {
        // The base gets null, and mImpl is set right after to the external texture property.
        super(null);
        mImpl = new SXRExternalTextureProperty(new SXRExternalTextureProperty.ExternalTextureCallback() {
            @Override
            public void onExternalTextureCreate(int textureId) {
                // The listener is read at each callback, so it may be set, replaced or cleared at
                // any time. With none set, the callbacks are dropped.
                StateListener listener = mListener;
                if (listener != null) {
                    listener.onCreate(textureId);
                }
            }

            @Override
            public void onExternalTextureDestroy() {
                StateListener listener = mListener;
                if (listener != null) {
                    listener.onDestroy();
                }
            }

            @Override
            public void onExternalTextureUpdate(int textureId) {
                StateListener listener = mListener;
                if (listener != null) {
                    listener.onUpdate(textureId);
                }
            }
        }, isForVideo, isFront);
    }

    @Override
    public Type getType() {
        return Type.External;
    }

    /**
     * Tells SXR that the external texture's contents have changed.
     */
    public void invalidate() {
        ((SXRExternalTextureProperty) mImpl).textureUpdated();
    }

    /**
     * Sets a listener to receive callbacks when the state of the texture changes
     * @param listener The {@link StateListener} interface implementation
     */
    public void setStateListener(StateListener listener) {
        // Takes effect on the next callback; passing null stops notifications.
        mListener = listener;
    }

    public interface StateListener    {
        /**
         * Tells the implementer when the texture is created
         * @param textureId The int identifier of the texture
         */
        void onCreate(int textureId);

        /**
         * Tells the implementer when the texture is destroyed.
         */
        void onDestroy();

        /**
         * Tells the implementer when the textures content is updated.
         * @param textureId The int identifier of the texture
         */
        void onUpdate(int textureId);
    }
}
