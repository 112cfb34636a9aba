/*
 * Stand-in for the applet framework's handler that drags a point or a polygon.
 */
package net.mumie.mathletfactory.action.handler;

import net.mumie.mathletfactory.display.g2d.MMG2DCanvas;

public class Affine2DMouseTranslateHandler extends TranslateHandler
{
	public Affine2DMouseTranslateHandler(MMG2DCanvas canvas)
	{
		super(canvas, true);
	}
}
