/*
 * Stand-in for the applet framework's point display properties, written from the project's callers.
 */
package net.mumie.mathletfactory.display;

public class PointDisplayProperties extends DisplayProperties
{
	private double pointRadius = 4;

	public void setPointRadius(double r)
	{
		pointRadius = r;
	}

	public double getPointRadius()
	{
		return pointRadius;
	}
}
