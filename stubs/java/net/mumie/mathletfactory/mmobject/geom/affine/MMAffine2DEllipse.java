/*
 * Stand-in for the applet framework's MM ellipse: centre, rotation and the two semi-axes; an outline
 * unless its properties ask for it filled.
 */
package net.mumie.mathletfactory.mmobject.geom.affine;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.geom.Path2D;

import javax.swing.JComponent;

import net.mumie.mathletfactory.display.DisplayProperties;
import net.mumie.mathletfactory.display.g2d.MMG2DCanvas;
import net.mumie.mathletfactory.display.noc.Fields;
import net.mumie.mathletfactory.math.number.MDouble;
import net.mumie.mathletfactory.mmobject.MMObjectIF;
import net.mumie.mathletfactory.mmobject.MMSupport;

public class MMAffine2DEllipse implements MMObjectIF
{
	private final MMSupport mm = new MMSupport(new DisplayProperties());

	private final double cx, cy, rotation, a, b;

	public MMAffine2DEllipse(double[] centre, double rotation, double a, double b)
	{
		cx = centre[0];
		cy = centre[1];
		this.rotation = rotation;
		this.a = a;
		this.b = b;
		mm.properties.setFilled(false);
	}

	public MMSupport mm()
	{
		return mm;
	}

	public JComponent getAsContainerContent()
	{
		return Fields.label(this, () -> "(" + MDouble.format(cx) + ", " + MDouble.format(cy) + "), a = " + MDouble.format(a) + ", b = " + MDouble.format(b));
	}

	public void draw(Graphics2D g, MMG2DCanvas canvas)
	{
		draw(g, canvas, getDisplayProperties(), cx, cy, rotation, a, b);
	}

	/** Draws the ellipse with centre (cx, cy), semi-axes a and b, the first turned by rotation. */
	static void draw(Graphics2D g, MMG2DCanvas canvas, DisplayProperties p, double cx, double cy, double rotation, double a, double b)
	{
		Path2D.Double path = new Path2D.Double();
		double cos = Math.cos(rotation), sin = Math.sin(rotation);
		for (int i = 0; i <= 200; i++)
		{
			double t = 2 * Math.PI * i / 200, u = a * Math.cos(t), v = b * Math.sin(t);
			double x = canvas.toScreenX(cx + cos * u - sin * v), y = canvas.toScreenY(cy + sin * u + cos * v);
			if (i == 0)
				path.moveTo(x, y);
			else
				path.lineTo(x, y);
		}
		if (p.isFilled())
		{
			g.setColor(p.withAlpha(p.getObjectColor()));
			g.fill(path);
		}
		g.setColor(p.getBorderColor());
		g.setStroke(new BasicStroke(Math.max(1, p.getBorderWidth())));
		g.draw(path);
	}

	public double[] getWorldBounds()
	{
		double r = Math.max(a, b);
		return new double[] { cx - r, cy - r, cx + r, cy + r };
	}
}
