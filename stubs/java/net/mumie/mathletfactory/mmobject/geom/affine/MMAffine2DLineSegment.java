/*
 * Stand-in for the applet framework's MM line segment, written from the project's callers.
 */
package net.mumie.mathletfactory.mmobject.geom.affine;

import java.awt.Graphics2D;

import javax.swing.JComponent;

import net.mumie.mathletfactory.display.LineDisplayProperties;
import net.mumie.mathletfactory.display.g2d.MMG2DCanvas;
import net.mumie.mathletfactory.display.noc.Fields;
import net.mumie.mathletfactory.math.number.MDouble;
import net.mumie.mathletfactory.mmobject.MMObjectIF;
import net.mumie.mathletfactory.mmobject.MMSupport;

public class MMAffine2DLineSegment implements MMObjectIF
{
	private final MMSupport mm = new MMSupport(new LineDisplayProperties());

	protected double x1, y1, x2, y2;

	public MMAffine2DLineSegment(Class numberClass)
	{
	}

	public MMAffine2DLineSegment(Class numberClass, double x1, double y1, double x2, double y2)
	{
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
	}

	public MMSupport mm()
	{
		return mm;
	}

	public void setInitialPoint(double x, double y)
	{
		x1 = x;
		y1 = y;
	}

	public void setEndPoint(double x, double y)
	{
		x2 = x;
		y2 = y;
	}

	public JComponent getAsContainerContent()
	{
		return Fields.label(this, () -> "(" + MDouble.format(x1) + ", " + MDouble.format(y1) + ") &#8212; (" + MDouble.format(x2) + ", " + MDouble.format(y2) + ")");
	}

	public void draw(Graphics2D g, MMG2DCanvas canvas)
	{
		canvas.drawSegment(g, x1, y1, x2, y2, getDisplayProperties());
	}

	public double[] getWorldBounds()
	{
		return new double[] { Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2) };
	}
}
