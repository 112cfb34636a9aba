/*
 * Stand-in for the applet framework's handler that moves a complex number with the arrow keys.
 */
package net.mumie.mathletfactory.action.handler;

import net.mumie.mathletfactory.display.g2d.MMG2DCanvas;

public class ComplexVectorKeyboardTranslateHandler extends TranslateHandler
{
	public ComplexVectorKeyboardTranslateHandler(MMG2DCanvas canvas)
	{
		super(canvas, false);
	}
}
