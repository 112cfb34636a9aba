package analysis.mathlet;

import javax.swing.JLabel;

import net.mumie.mathletfactory.action.handler.ComplexVectorKeyboardTranslateHandler;
import net.mumie.mathletfactory.action.handler.ComplexVectorMouseTranslateHandler;
import net.mumie.mathletfactory.action.updater.DependencyAdapter;
import net.mumie.mathletfactory.appletskeleton.g2d.SingleG2DCanvasApplet;
import net.mumie.mathletfactory.display.DisplayProperties;
import net.mumie.mathletfactory.display.LineDisplayProperties;
import net.mumie.mathletfactory.math.number.MDouble;
import net.mumie.mathletfactory.mmobject.geom.affine.MMAffine2DAngle;
import net.mumie.mathletfactory.mmobject.geom.affine.MMCoordinateSystem;
import net.mumie.mathletfactory.mmobject.number.MMComplex;

/**
 * This mathlet defines a MM complex number in polar form and illustrates the resulting argument parameter by an arc of unit length. The complex number
 * may be moved and its new polar form will be updated automatically. 
* @mm.mathlet
 * @see net.mumie.mathletfactory.mmobject.number.MMComplex
 * @see net.mumie.mathletfactory.mmobject.geom.affine.MMAffine2DAngle
 */
public class ComplexNumberPolarDemo extends SingleG2DCanvasApplet
{
	// ============================== fields =============================//

	/**
	 * Number class for the geometric objects of this mathlet.
	 */
	static final Class NUMBER_CLASS = MDouble.class;

	private MMComplex z;

	private LineDisplayProperties zLdp;

	private ComplexVectorMouseTranslateHandler cmth;

	private ComplexVectorKeyboardTranslateHandler ckth;

	// angle representing the arc
	private MMAffine2DAngle angle;

	private DisplayProperties angleDp;

	private JLabel polarform;

	// ======================== init & create objects ====================//

	/**
	 * This init method creates the relevant mathlet objects, initialises them, and sets all objects of this mathlet to the geometric scene (e.g. the
	 * coordinate system of the canvas). Afterwards it defines the dependencies between the objects of the scene, and finally it adds these objects to
	 * the canvas. In this case also a control with the coordinates of the end point of the complex number z (i.e. $Re(z)$ and $Im(z)$) is added to the
	 * graphical user interface (GUI).
	 */

	public void init( )
	{
		super.init();
		setTitle(getMessage("title"));
		setTitleVisible(false);
		setBottomButtonsVisible(false);
		// Create and initialise all objects which will be set to the scene:
		createObjects();
		initialize();
		// This runs after initialize(), so the adapter starts from the already placed arc and z.
		defineDependencies();
		// Add all objects (of the scene) to the canvas:
		getCanvas2D().addObject(new MMCoordinateSystem());
		getCanvas2D().addObject(angle.getAsCanvasContent());
		getCanvas2D().addObject(z.getAsCanvasContent());

		getCanvas2D().autoScale(true);

		// Add all control elements (of the scene) to the GUI:
		addText("z =");
		addControl(z);
		addText("=");
		addControl(polarform);
		insertLineBreak();
		addResetButton();
		addScreenShotButton();
	}

	void createObjects( )
	{
		// Create Objects for representing Complex numbers:
		z= new MMComplex();
		zLdp= new LineDisplayProperties();
		cmth= new ComplexVectorMouseTranslateHandler(getCanvas2D());
		ckth= new ComplexVectorKeyboardTranslateHandler(getCanvas2D());
		angle = new MMAffine2DAngle(NUMBER_CLASS);
		angleDp = new DisplayProperties();
		polarform = new JLabel();
	}

	public void initialize( )
	{
		 zLdp.setArrowAtEnd(LineDisplayProperties.COMPLEX_ARROW_END);
		 zLdp.setBorderWidth(0);
		 zLdp.setObjectColor(LineDisplayProperties.DARK_RED);
		z.setComplex(3,4);
		// set DisplayProperties
		z.setDisplayProperties(zLdp);
		z.addHandler(cmth);
		z.addHandler(ckth);
		angle.setClosure(0);
		// Starting the arc on the positive real axis at distance |z| makes it run from angle 0 to
		// arg z. For the start value 3+4i this puts the first point at (5, 0).
		angle.setFirstPoint(z.getNorm(), 0.0);
		angle.setSecondPoint(z.getRe(), z.getIm());
		angleDp.setFilled(false);
		angleDp.setBorderColor(DisplayProperties.DARK_BLUE);
		angleDp.setBorderWidth(3);
		angle.setDisplayProperties(angleDp);
		// Both parts are rounded to two decimals. For 3+4i the label reads 5.0 for the norm and
		// 0.93 for atan2(4, 3) ≈ 0.9273.
		polarform.setText("<html>" + Math.round(z.getNorm() * 100.0) / 100.0 + "e<sup>i" + (Math.round(z.getArg() * 100.0)) / 100.0 + "</sup></html>");
	}

	public void defineDependencies( )
	{
		DependencyAdapter dpa = new DependencyAdapter() {
			public void doUpdate( )
			{
				// These points must match the ones set in initialize(), or a moved z would show an
				// arc built differently from the first one.
				angle.setFirstPoint(z.getNorm(), 0.0);
				angle.setSecondPoint(z.getRe(), z.getIm());
				angle.render();
				polarform.setText("<html>" + Math.round(z.getNorm() * 100.0) / 100.0 + "e<sup>i" + (Math.round(z.getArg() * 100.0)) / 100.0 + "</sup></html>");
			}
		};
		// Every move of z by mouse or keyboard calls doUpdate. That reseats the arc on the new z
		// and rewrites the label, keeping the label in step with the drawing.
		angle.dependsOn(z, dpa);
	}

	public void reset( )
	{
		// This restores z to 3+4i and rebuilds the arc and label. renderScene then redraws the
		// canvas with the restored values.
		initialize();
		getCanvas2D().renderScene();
	}

}
