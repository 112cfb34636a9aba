/*
 * Stand-in for the applet framework's handler that moves a point or a polygon with the arrow keys.
 */
package net.mumie.mathletfactory.action.handler;

import net.mumie.mathletfactory.display.g2d.MMG2DCanvas;

public class Affine2DKeyboardTranslateHandler extends TranslateHandler
{
	public Affine2DKeyboardTranslateHandler(MMG2DCanvas canvas)
	{
		super(canvas, false);
	}
}
