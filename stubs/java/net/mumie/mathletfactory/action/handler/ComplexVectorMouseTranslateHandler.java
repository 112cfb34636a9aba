/*
 * Stand-in for the applet framework's handler that drags the tip of a complex number.
 */
package net.mumie.mathletfactory.action.handler;

import net.mumie.mathletfactory.display.g2d.MMG2DCanvas;

public class ComplexVectorMouseTranslateHandler extends TranslateHandler
{
	public ComplexVectorMouseTranslateHandler(MMG2DCanvas canvas)
	{
		super(canvas, true);
	}
}
