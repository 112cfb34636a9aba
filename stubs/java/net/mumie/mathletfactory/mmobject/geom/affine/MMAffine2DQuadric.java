/*
 * Stand-in for the applet framework's MM quadric: the curve x'Ax + 2b'x + c = 0 of the symmetric
 * matrix with entries a11, a12, a13, a22, a23, a33 (so 1,0,0,1,0,-1 is x²+y²-1 = 0). The stand-in
 * draws the ellipses among them, the only kind its callers make.
 */
package net.mumie.mathletfactory.mmobject.geom.affine;

import java.awt.Graphics2D;

import javax.swing.JComponent;

import net.mumie.mathletfactory.display.DisplayProperties;
import net.mumie.mathletfactory.display.g2d.MMG2DCanvas;
import net.mumie.mathletfactory.display.noc.Fields;
import net.mumie.mathletfactory.math.number.MNumber;
import net.mumie.mathletfactory.mmobject.MMObjectIF;
import net.mumie.mathletfactory.mmobject.MMSupport;

public class MMAffine2DQuadric implements MMObjectIF
{
	private final MMSupport mm = new MMSupport(new DisplayProperties());

	/** Centre, rotation and semi-axes; null when the quadric is no ellipse. */
	private double[] ellipse;

	public MMAffine2DQuadric(MNumber a11, MNumber a12, MNumber a13, MNumber a22, MNumber a23, MNumber a33)
	{
		mm.properties.setFilled(false);
		double p = a11.getDouble(), q = a12.getDouble(), r = a22.getDouble(), u = a13.getDouble(), v = a23.getDouble();
		double det = p * r - q * q;
		if (det <= 0)
			return;
		double cx = -(r * u - q * v) / det, cy = -(p * v - q * u) / det;
		double c = a33.getDouble() + u * cx + v * cy;
		double t = 0.5 * Math.atan2(2 * q, p - r), cos = Math.cos(t), sin = Math.sin(t);
		double l1 = p * cos * cos + 2 * q * sin * cos + r * sin * sin, l2 = p * sin * sin - 2 * q * sin * cos + r * cos * cos;
		if (-c / l1 > 0 && -c / l2 > 0)
			ellipse = new double[] { cx, cy, t, Math.sqrt(-c / l1), Math.sqrt(-c / l2) };
	}

	public MMSupport mm()
	{
		return mm;
	}

	public JComponent getAsContainerContent()
	{
		return Fields.label(this, () -> ellipse == null ? "" : "ellipse");
	}

	public void draw(Graphics2D g, MMG2DCanvas canvas)
	{
		if (ellipse != null)
			MMAffine2DEllipse.draw(g, canvas, getDisplayProperties(), ellipse[0], ellipse[1], ellipse[2], ellipse[3], ellipse[4]);
	}

	public double[] getWorldBounds()
	{
		if (ellipse == null)
			return null;
		double r = Math.max(ellipse[3], ellipse[4]);
		return new double[] { ellipse[0] - r, ellipse[1] - r, ellipse[0] + r, ellipse[1] + r };
	}
}
