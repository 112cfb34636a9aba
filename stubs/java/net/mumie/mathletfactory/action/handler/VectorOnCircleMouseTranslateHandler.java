/*
 * Stand-in for the applet framework's handler that drags a vector along the unit circle: the
 * vector points to the pointer and keeps length 1.
 */
package net.mumie.mathletfactory.action.handler;

import net.mumie.mathletfactory.display.g2d.MMG2DCanvas;
import net.mumie.mathletfactory.mmobject.MMObjectIF;

public class VectorOnCircleMouseTranslateHandler extends TranslateHandler
{
	public VectorOnCircleMouseTranslateHandler(MMG2DCanvas canvas)
	{
		super(canvas, true);
	}

	public void move(MMObjectIF o, double x, double y, double dx, double dy)
	{
		double r = Math.hypot(x, y);
		if (r > 0)
			super.move(o, x / r, y / r, dx, dy);
	}
}
