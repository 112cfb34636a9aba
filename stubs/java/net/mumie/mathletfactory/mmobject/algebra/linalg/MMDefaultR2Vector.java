/*
 * Stand-in for the applet framework's vector of R², drawn as an arrow from the origin.
 */
package net.mumie.mathletfactory.mmobject.algebra.linalg;

import java.awt.Graphics2D;

import javax.swing.JComponent;

import net.mumie.mathletfactory.display.LineDisplayProperties;
import net.mumie.mathletfactory.display.g2d.MMG2DCanvas;
import net.mumie.mathletfactory.display.noc.Fields;
import net.mumie.mathletfactory.math.algebra.linalg.NumberTuple;
import net.mumie.mathletfactory.math.number.MDouble;
import net.mumie.mathletfactory.math.number.MNumber;
import net.mumie.mathletfactory.mmobject.MMObjectIF;
import net.mumie.mathletfactory.mmobject.MMSupport;

public class MMDefaultR2Vector implements MMObjectIF
{
	private final MMSupport mm = new MMSupport(new LineDisplayProperties());

	private double x, y;

	public MMSupport mm()
	{
		return mm;
	}

	public void setDefCoordinates(NumberTuple t)
	{
		x = t.getEntryRef(1).getDouble();
		y = t.getEntryRef(2).getDouble();
		mm.refreshViews();
	}

	/** Coordinate i, from 1. */
	public MNumber getDefaultCoordinate(int i)
	{
		return new MDouble(i == 1 ? x : y);
	}

	public MNumber standardNorm()
	{
		return new MDouble(Math.hypot(x, y));
	}

	public JComponent getAsContainerContent()
	{
		return Fields.label(this, () -> "(" + MDouble.format(x) + ", " + MDouble.format(y) + ")");
	}

	public void draw(Graphics2D g, MMG2DCanvas canvas)
	{
		canvas.drawSegment(g, 0, 0, x, y, getDisplayProperties());
	}

	public double[] getWorldBounds()
	{
		return new double[] { Math.min(0, x), Math.min(0, y), Math.max(0, x), Math.max(0, y) };
	}
}
