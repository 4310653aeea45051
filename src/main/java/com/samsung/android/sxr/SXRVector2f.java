/*
 * Mutable two-component float vector. Instance arithmetic methods change this vector and return it
 * for chaining. The static forms copy the first argument and leave both inputs unchanged. Division
 * follows float rules, so a zero divisor gives infinity or NaN rather than an exception.
 */
package com.samsung.android.sxr;

import com.sec.android.app.clockpackage.alarm.ui.activity.ActivityLog;

public final class SXRVector2f
{
	public float x;
	public float y;

	public SXRVector2f()
	{
	   this(0.0f, 0.0f);
	}

    public SXRVector2f(SXRVector2f other)
	{
		this(other.x, other.y);
	}

    public SXRVector2f(float px, float py)
	{
		x = px;
		y = py;
	}

    public SXRVector2f add(SXRVector2f v2)
	{
		x += v2.x;
		y += v2.y;
		return this;
	}

    public static SXRVector2f add(SXRVector2f v1, SXRVector2f v2)
	{
		return (new SXRVector2f(v1)).add(v2);
	}

    public SXRVector2f subtract(SXRVector2f v2)
	{
		x -= v2.x;
		y -= v2.y;
		return this;
	}

    public static SXRVector2f subtract(SXRVector2f v1, SXRVector2f v2)
	{
		return (new SXRVector2f(v1)).subtract(v2);
	}

    public SXRVector2f divide(float f)
	{
		x /= f;
		y /= f;
		return this;
	}

    public SXRVector2f multiply(float f)
	{
		x *= f;
		y *= f;
		return this;
	}

    public SXRVector2f set(float px, float py)
	{
		x = px;
		y = py;
		return this;
	}

    public SXRVector2f set(SXRVector2f v)
	{
		x = v.x;
		y = v.y;
		return this;
	}

    public SXRVector2f divide(SXRVector2f v2)
	{
		x /= v2.x;
		y /= v2.y;
		return this;
	}

    public static SXRVector2f divide(SXRVector2f v1, SXRVector2f v2)
	{
		SXRVector2f result = new SXRVector2f(v1);
		result.divide(v2);
		return result;
	}

    public SXRVector2f multiply(SXRVector2f v2)
	{
		x *= v2.x;
		y *= v2.y;
		return this;
	}

    public static SXRVector2f multiply(SXRVector2f v1, SXRVector2f v2)
	{
		return (new SXRVector2f(v1)).multiply(v2);
	}

    public static SXRVector2f divide(SXRVector2f v1, float f)
	{
		return (new SXRVector2f(v1)).divide(f);
	}

    public static SXRVector2f multiply(SXRVector2f v1, float f)
	{
		return (new SXRVector2f(v1)).multiply(f);
	}

    public float distance(SXRVector2f v2)
	{
		float dx = x - v2.x;
		float dy = y - v2.y;
		// Euclidean distance: (0,0) to (3,4) gives sqrt(9+16) = 5.
		return (float)Math.sqrt(dx*dx + dy*dy);
	}

    public float dot(SXRVector2f v2)
	{
		return x*v2.x + y*v2.y;
	}

    public SXRVector2f interpolate(SXRVector2f v2, float fraction)
	{
        // Each component is passed to ActivityLog.interpolate in this order: the other vector's
        // value, this value, the fraction, and this value again. The results replace x and y in
        // place.
        x = ActivityLog.interpolate(v2.x, x, fraction, x);
        y = ActivityLog.interpolate(v2.y, y, fraction, y);
		return this;
	}

    public boolean isEqual(SXRVector2f v2, float delta)
	{
		// The tolerance is per component and inclusive, so (1,1) against (1.05,1) with delta 0.1
		// counts as equal.
		return (Math.abs(v2.x - x) <= delta)
			&& (Math.abs(v2.y - y) <= delta);
	}

    public float length()
	{
		return (float)Math.sqrt(x*x + y*y);
	}

    public SXRVector2f normalize()
	{
		float squareMagnitude = length();
		// A zero-length vector is returned unchanged instead of dividing by zero. Otherwise (3,4)
		// becomes (0.6,0.8).
		if (squareMagnitude == 0)
			return this;
		x /= squareMagnitude;
		y /= squareMagnitude;
		return this;
	}

    @Override
    public String toString()
	{
		return "(" + x + ", " + y + ")";
	}
}
