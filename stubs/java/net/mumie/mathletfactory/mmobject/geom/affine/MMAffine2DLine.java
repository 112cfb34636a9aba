/*
 * Stand-in for the applet framework's MM line through two points, drawn across the canvas.
 */
package net.mumie.mathletfactory.mmobject.geom.affine;

import java.awt.Graphics2D;

import net.mumie.mathletfactory.display.g2d.MMG2DCanvas;

public class MMAffine2DLine extends MMAffine2DLineSegment
{
	public MMAffine2DLine(Class numberClass, double x1, double y1, double x2, double y2)
	{
		super(numberClass, x1, y1, x2, y2);
	}

	public void setFromPoints(Class numberClass, double x1, double y1, double x2, double y2)
	{
		setInitialPoint(x1, y1);
		setEndPoint(x2, y2);
	}

	public void draw(Graphics2D g, MMG2DCanvas canvas)
	{
		double len = Math.hypot(x2 - x1, y2 - y1);
		if (len == 0)
			return;
		double far = 10 * (canvas.getWorldWidth() + canvas.getWorldHeight() + Math.hypot(x1 - canvas.getWorldCenterX(), y1 - canvas.getWorldCenterY())) / len;
		canvas.drawSegment(g, x1 - far * (x2 - x1), y1 - far * (y2 - y1), x1 + far * (x2 - x1), y1 + far * (y2 - y1), getDisplayProperties());
	}
}
