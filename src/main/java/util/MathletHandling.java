/*
 * Applet on a single 2D canvas whose init adds screenshot and reset buttons, holding three affine
 * points and three line segments.
 */
package util;

import net.mumie.mathletfactory.appletskeleton.g2d.SingleG2DCanvasApplet;
import net.mumie.mathletfactory.math.number.MDouble;
import net.mumie.mathletfactory.mmobject.geom.affine.MMAffine2DLineSegment;
import net.mumie.mathletfactory.mmobject.geom.affine.MMAffine2DPoint;

public class MathletHandling extends SingleG2DCanvasApplet
{

	/**
	 * Number class passed to each point constructor, so point coordinates are MDouble values.
	 */
	static final Class NUMBER_CLASS = MDouble.class;

	private MMAffine2DPoint             A, B, C;
	private MMAffine2DLineSegment       a, b, c;

	@Override
	public void init()
	{
		super.init();
		addScreenShotButton();

		addResetButton();

	}

	private void createObjects()
	{
		// Each of the three points is built with the same number class.
		this.A = new MMAffine2DPoint(NUMBER_CLASS);
		this.B = new MMAffine2DPoint(NUMBER_CLASS);
		this.C = new MMAffine2DPoint(NUMBER_CLASS);

	}

	private void initialize()
	{

	}

	@Override
	public void reset()
	{

	}

}
