/*
 * Stand-in for the applet framework's MM angle, written from the project's callers: vertex at the
 * origin, counter-clockwise from the ray through the first point to the ray through the second.
 * Drawn as a sector of the first point's radius (an open arc after setClosure(0)); view: its
 * size in radians.
 */
package net.mumie.mathletfactory.mmobject.geom.affine;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.geom.Arc2D;

import javax.swing.JComponent;

import net.mumie.mathletfactory.display.DisplayProperties;
import net.mumie.mathletfactory.display.g2d.MMG2DCanvas;
import net.mumie.mathletfactory.display.noc.Fields;
import net.mumie.mathletfactory.math.number.MDouble;
import net.mumie.mathletfactory.mmobject.MMObjectIF;
import net.mumie.mathletfactory.mmobject.MMSupport;

public class MMAffine2DAngle implements MMObjectIF
{
	private final MMSupport mm = new MMSupport(new DisplayProperties());

	private double x1, y1, x2, y2;
	private int closure = Arc2D.PIE;

	public MMAffine2DAngle(Class numberClass)
	{
	}

	public MMSupport mm()
	{
		return mm;
	}

	public void setFirstPoint(double x, double y)
	{
		x1 = x;
		y1 = y;
	}

	public void setSecondPoint(double x, double y)
	{
		x2 = x;
		y2 = y;
	}

	/** An Arc2D closure: 0 open, 2 a sector. */
	public void setClosure(int closure)
	{
		this.closure = closure;
	}

	/** In [0, 2π). */
	public double getRadians()
	{
		double a = Math.atan2(y2, x2) - Math.atan2(y1, x1);
		return a < 0 ? a + 2 * Math.PI : a;
	}

	public JComponent getAsContainerContent()
	{
		return Fields.label(this, () -> MDouble.format(getRadians()));
	}

	public void draw(Graphics2D g, MMG2DCanvas canvas)
	{
		double r = Math.hypot(x1, y1);
		if (r == 0)
			return;
		double sx = canvas.toScreenX(r) - canvas.toScreenX(0), sy = canvas.toScreenY(0) - canvas.toScreenY(r);
		Arc2D arc = new Arc2D.Double(canvas.toScreenX(0) - sx, canvas.toScreenY(0) - sy, 2 * sx, 2 * sy,
				Math.toDegrees(Math.atan2(y1, x1)), Math.toDegrees(getRadians()), closure);
		DisplayProperties p = getDisplayProperties();
		if (p.isFilled() && closure != Arc2D.OPEN)
		{
			g.setColor(p.withAlpha(p.getObjectColor()));
			g.fill(arc);
		}
		if (p.getBorderWidth() > 0)
		{
			g.setColor(p.getBorderColor());
			g.setStroke(new BasicStroke(p.getBorderWidth()));
			g.draw(arc);
		}
	}

	public double[] getWorldBounds()
	{
		return new double[] { Math.min(0, Math.min(x1, x2)), Math.min(0, Math.min(y1, y2)), Math.max(0, Math.max(x1, x2)), Math.max(0, Math.max(y1, y2)) };
	}
}
