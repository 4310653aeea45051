/*
 * Draws the falling stream as a 0.8-wide bar centred on x 17 (16.6 to 17.4), from the stored
 * upperY down to the stored lowerY, so it must follow both sand draws to match the frame.
 */
package com.sec.android.app.clockpackage.timer.model;

import android.graphics.Canvas;

import com.sec.android.app.clockpackage.timer.utils.RenderInfo;

public class SandDrop {
	public static void draw(Canvas canvas, RenderInfo info) {
		float sand_height = 0.8f;
		float lowerY_ = info.lowerY;
		float upperY_ = info.upperY;
		float totalHeight = lowerY_ - upperY_;
		float AX = 17.0f - sand_height / 2.0f;
		float AY = upperY_;

		info.path.reset();
		info.path.moveTo(AX, AY);
		info.path.lineTo(AX + sand_height, AY);
		info.path.lineTo(AX + sand_height, AY + totalHeight);
		info.path.lineTo(AX, AY + totalHeight);
		info.path.lineTo(AX, AY);

		info.path.transform(info.translateMatrix);
		info.path.transform(info.scaleMatrix);

		// Alpha under 10 becomes 0 and is written back into info.
		if (info.alpha < 10) {
			info.alpha = 0;
		}
		info.paint.setAlpha(info.alpha);
		canvas.drawPath(info.path, info.paint);
		// Restores full opacity because the paint is shared with later shapes.
		info.paint.setAlpha(255);
	}
}
