/*
 * Animates a view through a 90-degree turn about its X or Y axis, shifted so it looks like a cube
 * face swinging around an edge. The constructor turns a rotation type into an axis, start and end
 * angles, and an in/out flag. initialize caches the view centre and creates the Camera, and
 * applyTransformation reads both, so frames only work after the framework has called initialize.
 */
package com.prinedex.tiffany.widget;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class TFCubicRotateAnimation extends Animation {
	private static final int DEFAULT_ANIMATION_DURATION = 300;

	public static final int AXIS_Y = 0;
    public static final int AXIS_X = 1;

    public static final int ROTATE_RIGHT_IN = 0;
    public static final int ROTATE_RIGHT_OUT = 1;
    public static final int ROTATE_LEFT_IN = 2;
    public static final int ROTATE_LEFT_OUT = 3;
    public static final int ROTATE_UP_IN = 4;
    public static final int ROTATE_UP_OUT = 5;
    public static final int ROTATE_DOWN_IN = 6;
    public static final int ROTATE_DOWN_OUT = 7;
    
    private final float mFromDegrees;
    private final float mToDegrees;
    private final boolean mIsOutAnimation;
    private final int mAxis;

    private float mCenterX;
    private float mCenterY;
    private Camera mCamera;
	
	/**
	 * RIGHT and LEFT types turn about Y, UP and DOWN about X; IN types end at 0 degrees and OUT
	 * types start at 0. Any other value throws.
	 */
	public TFCubicRotateAnimation (int rotationType) {
		setDuration(DEFAULT_ANIMATION_DURATION);
		
		switch (rotationType) {
        case ROTATE_RIGHT_IN:
            mAxis = AXIS_Y;
            mFromDegrees = -90;
            mToDegrees = 0;
            mIsOutAnimation = false;
            break;
        case ROTATE_RIGHT_OUT:
            mAxis = AXIS_Y;
            mFromDegrees = 0;
            mToDegrees = 90;
            mIsOutAnimation = true;
            break;
        case ROTATE_LEFT_IN:
            mAxis = AXIS_Y;
            mFromDegrees = 90;
            mToDegrees = 0;
            mIsOutAnimation = false;
            break;
        case ROTATE_LEFT_OUT:
            mAxis = AXIS_Y;
            mFromDegrees = 0;
            mToDegrees = -90;
            mIsOutAnimation = true;
            break;
        case ROTATE_UP_IN:
            mAxis = AXIS_X;
            mFromDegrees = -90;
            mToDegrees = 0;
            mIsOutAnimation = false;
            break;
        case ROTATE_UP_OUT:
            mAxis = AXIS_X;
            mFromDegrees = 0;
            mToDegrees = 90;
            mIsOutAnimation = true;
            break;
        case ROTATE_DOWN_IN:
            mAxis = AXIS_X;
            mFromDegrees = 90;
            mToDegrees = 0;
            mIsOutAnimation = false;
            break;
        case ROTATE_DOWN_OUT:
            mAxis = AXIS_X;
            mFromDegrees = 0;
            mToDegrees = -90;
            mIsOutAnimation = true;
            break;
        default:
            throw new UnsupportedOperationException("Unsupported rotation type for TFRotate3dAnimation");
        }
	}
	
	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		mCamera = new Camera();
        // Centre in the view's own coordinates, e.g. a 200x100 view gives (100, 50).
        mCenterX = width / 2.0f;
        mCenterY = height / 2.0f;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// Hide the view near the hidden end of the rotation by scaling it away and moving it off-screen
		if ((mIsOutAnimation && (interpolatedTime > 0.85f))
			|| (!mIsOutAnimation && (interpolatedTime < 0.15f))) {
			Matrix matrix = t.getMatrix();
			matrix.setScale(0, 0);
			matrix.postTranslate(1.7014117E38f, 1.7014117E38f);
		}
		else {
			float fromDegrees = mFromDegrees;
	        // Linear interpolation between the angles, e.g. ROTATE_RIGHT_IN at 0.5 gives -90 + 90
	        // * 0.5 = -45.
	        float degrees = fromDegrees + ((mToDegrees - fromDegrees) * interpolatedTime);

	        final float centerX = mCenterX;
	        final float centerY = mCenterY;
	        final Camera camera = mCamera;

	        float z_offset = 0;
	        float xy_offset = 0;
	        float tmp = 0;

	        final int rotationAxis = mAxis;
	        
	        // The offset radius is half the height for an X rotation and half the width for a Y
	        // rotation.
	        if (rotationAxis == AXIS_X) {
	            tmp = centerY;
	        } else {
	            tmp = centerX;
	        }
	        
	        // Offset the view so that it rotates around the edge of a cube instead of its own center
	        float boundary = 2f * (float)(tmp * Math.sin(Math.toRadians(degrees / 2)));
	        xy_offset = (float)(boundary * Math.cos(Math.toRadians(degrees / 2)));
	        z_offset = (float)(boundary * Math.sin(Math.toRadians(degrees / 2)));

	        final Matrix matrix = t.getMatrix();

	        // save and restore keep the shared Camera from building up transforms across frames.
	        camera.save();
	        
	        if (rotationAxis == AXIS_X) {
	        	camera.translate(0.0f, xy_offset, z_offset);
	        	camera.rotateX(degrees);
	        }
	        else {
	        	camera.translate(xy_offset, 0.0f, z_offset);
	        	camera.rotateY(degrees);
	        }
	        
	        camera.getMatrix(matrix);
	        camera.restore();

	        // Moving to the origin before the camera matrix and back after it makes the turn pivot
	        // on the view centre, not its top-left corner.
	        matrix.preTranslate(-centerX, -centerY);
	        matrix.postTranslate(centerX, centerY);
		}
	}
}
