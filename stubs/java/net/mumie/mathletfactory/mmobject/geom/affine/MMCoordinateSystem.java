/*
 * Stand-in for the applet framework's coordinate system: two axes with ticks, tick labels and
 * axis labels. A tick table lists the step lengths tried per power of ten; the smallest step
 * at least the minimal tick distance apart is taken. Steps of the trigonometric table are
 * labelled in multiples of π.
 */
package net.mumie.mathletfactory.mmobject.geom.affine;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

import javax.swing.JComponent;
import javax.swing.JLabel;

import net.mumie.mathletfactory.display.DisplayProperties;
import net.mumie.mathletfactory.display.g2d.MMG2DCanvas;
import net.mumie.mathletfactory.math.number.MDouble;
import net.mumie.mathletfactory.mmobject.MMObjectIF;
import net.mumie.mathletfactory.mmobject.MMSupport;

public class MMCoordinateSystem implements MMObjectIF
{
	public static final double[] SMALL_TABLE = { 1, 2, 5 };
	public static final double[] TRIGONOMETRIC_TABLE = { Math.PI / 2, Math.PI, 2 * Math.PI };

	private final MMSupport mm = new MMSupport(new DisplayProperties());

	private final double originX, originY;
	private String xLabel = "x", yLabel = "y";
	private double[] tableX = SMALL_TABLE, tableY = SMALL_TABLE;
	private int minTickDistance = 40;

	public MMCoordinateSystem()
	{
		this(0, 0, 0);
	}

	/** Axes crossing at (x, y). */
	public MMCoordinateSystem(int style, double x, double y)
	{
		originX = x;
		originY = y;
	}

	public MMSupport mm()
	{
		return mm;
	}

	public void setXAxisLabel(String s)
	{
		xLabel = s;
	}

	public void setYAxisLabel(String s)
	{
		yLabel = s;
	}

	public void setLog10tableX(double[] table)
	{
		tableX = table;
	}

	public void setLog10tableY(double[] table)
	{
		tableY = table;
	}

	public void setMinTickDistance(int pixels)
	{
		minTickDistance = pixels;
	}

	public JComponent getAsContainerContent()
	{
		return new JLabel(xLabel + ", " + yLabel);
	}

	private double step(double pixelsPerUnit, double[] table)
	{
		for (int k = -6; k <= 6; k++)
			for (double m : table)
				if (m * Math.pow(10, k) * pixelsPerUnit >= minTickDistance)
					return m * Math.pow(10, k);
		return 1e7;
	}

	private static String tickLabel(double v, double[] table)
	{
		if (table != TRIGONOMETRIC_TABLE)
			return MDouble.format(v);
		double q = v / Math.PI;
		if (Math.abs(q - Math.rint(q)) < 1e-9)
			return Math.rint(q) == 1 ? "π" : Math.rint(q) == -1 ? "-π" : MDouble.format(Math.rint(q)) + "π";
		if (Math.abs(2 * q - Math.rint(2 * q)) < 1e-9)
			return (Math.rint(2 * q) == 1 ? "" : Math.rint(2 * q) == -1 ? "-" : MDouble.format(Math.rint(2 * q))) + "π/2";
		return MDouble.format(q) + "π";
	}

	public void draw(Graphics2D g, MMG2DCanvas c)
	{
		double left = c.toWorldX(0), right = c.toWorldX(c.getWidth()), bottom = c.toWorldY(c.getHeight()), top = c.toWorldY(0);
		double ox = c.toScreenX(originX), oy = c.toScreenY(originY);
		g.setColor(Color.DARK_GRAY);
		g.setStroke(new BasicStroke(1));
		g.draw(new Line2D.Double(0, oy, c.getWidth(), oy));
		g.draw(new Line2D.Double(ox, 0, ox, c.getHeight()));
		double sx = step(c.getWidth() / (right - left), tableX);
		for (double x = Math.ceil(left / sx) * sx; x <= right; x += sx)
			if (Math.abs(x) > sx / 2)
			{
				double px = c.toScreenX(x);
				g.draw(new Line2D.Double(px, oy - 3, px, oy + 3));
				g.drawString(tickLabel(x, tableX), (float) px - 8, (float) oy + 15);
			}
		double sy = step(c.getHeight() / (top - bottom), tableY);
		for (double y = Math.ceil(bottom / sy) * sy; y <= top; y += sy)
			if (Math.abs(y) > sy / 2)
			{
				double py = c.toScreenY(y);
				g.draw(new Line2D.Double(ox - 3, py, ox + 3, py));
				g.drawString(tickLabel(y, tableY), (float) ox + 6, (float) py + 4);
			}
		g.drawString(xLabel, c.getWidth() - 10 - g.getFontMetrics().stringWidth(xLabel), (float) oy - 6);
		g.drawString(yLabel, (float) ox + 6, 12);
	}
}
