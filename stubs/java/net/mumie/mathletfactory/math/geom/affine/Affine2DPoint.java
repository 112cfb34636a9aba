/*
 * Stand-in for the applet framework's affine point in the plane, written from the project's callers.
 */
package net.mumie.mathletfactory.math.geom.affine;

public class Affine2DPoint
{
	private double x, y;

	public Affine2DPoint(Class numberClass, double x, double y)
	{
		this.x = x;
		this.y = y;
	}

	public Affine2DPoint(Affine2DPoint p)
	{
		this(null, p.x, p.y);
	}

	protected void mutated()
	{
	}

	public double getXAsDouble()
	{
		return x;
	}

	public double getYAsDouble()
	{
		return y;
	}

	public void setXY(double x, double y)
	{
		this.x = x;
		this.y = y;
		mutated();
	}

	public void setX(double x)
	{
		setXY(x, y);
	}

	public void setY(double y)
	{
		setXY(x, y);
	}
}
