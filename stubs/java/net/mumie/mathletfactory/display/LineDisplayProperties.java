/*
 * Stand-in for the applet framework's line display properties, written from the project's callers.
 */
package net.mumie.mathletfactory.display;

public class LineDisplayProperties extends DisplayProperties
{
	public static final int LINE_END = 0;
	public static final int COMPLEX_ARROW_END = 1;

	private int arrowAtEnd = LINE_END;
	private int arrowAtStart = LINE_END;
	private double lineWidth = 2;

	public void setArrowAtEnd(int a)
	{
		arrowAtEnd = a;
	}

	public int getArrowAtEnd()
	{
		return arrowAtEnd;
	}

	public void setArrowAtStart(int a)
	{
		arrowAtStart = a;
	}

	public int getArrowAtStart()
	{
		return arrowAtStart;
	}

	public void setLineWidth(double w)
	{
		lineWidth = w;
	}

	public double getLineWidth()
	{
		return lineWidth;
	}

	/** This stand-in draws no labels of lines; nothing to show or hide. */
	public void setLabelDisplayed(boolean b)
	{
	}
}
