/*
 * Stand-in for the applet framework's display properties, written from the project's callers.
 */
package net.mumie.mathletfactory.display;

import java.awt.Color;
import java.awt.Font;

public class DisplayProperties
{
	public static final Color DARK_RED = new Color(160, 0, 0);
	public static final Color DARK_GREEN = new Color(0, 120, 0);
	public static final Color DARK_BLUE = new Color(0, 0, 160);

	private Color objectColor = Color.BLACK;
	private Color borderColor = Color.BLACK;
	private int borderWidth = 1;
	private boolean filled = true;
	private double transparency = 0;
	private Font font;

	public void setObjectColor(Color c)
	{
		objectColor = c;
	}

	public Color getObjectColor()
	{
		return objectColor;
	}

	public void setBorderColor(Color c)
	{
		borderColor = c;
	}

	public Color getBorderColor()
	{
		return borderColor;
	}

	public void setBorderWidth(int w)
	{
		borderWidth = w;
	}

	public int getBorderWidth()
	{
		return borderWidth;
	}

	public void setFilled(boolean f)
	{
		filled = f;
	}

	public boolean isFilled()
	{
		return filled;
	}

	/** 0 is opaque, 1 invisible. */
	public void setTransparency(double t)
	{
		transparency = t;
	}

	public double getTransparency()
	{
		return transparency;
	}

	public void setFont(Font f)
	{
		font = f;
	}

	public Font getFont()
	{
		return font;
	}

	/** c with this object's transparency. */
	public Color withAlpha(Color c)
	{
		return new Color(c.getRed(), c.getGreen(), c.getBlue(), (int) Math.round(255 * (1 - transparency)));
	}
}
