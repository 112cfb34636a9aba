/*
 * Draws a complex number z as an arrow that the user moves with the mouse, the keyboard or the z
 * control, plus two segments dropping from its tip to the real and imaginary axes. init runs
 * createObjects, initialize and defineDependencies in that order, then adds the shapes to the
 * canvas. A dependency adapter moves the segments whenever z changes, and reset restores the
 * starting state.
 */
package analysis.mathlet;

import java.awt.Color;
import java.util.Random;

import net.mumie.mathletfactory.action.handler.ComplexVectorKeyboardTranslateHandler;
import net.mumie.mathletfactory.action.handler.ComplexVectorMouseTranslateHandler;
import net.mumie.mathletfactory.action.updater.DependencyAdapter;
import net.mumie.mathletfactory.appletskeleton.g2d.SingleG2DCanvasApplet;
import net.mumie.mathletfactory.display.DisplayProperties;
import net.mumie.mathletfactory.display.LineDisplayProperties;
import net.mumie.mathletfactory.math.number.MDouble;
import net.mumie.mathletfactory.mmobject.geom.affine.MMAffine2DLineSegment;
import net.mumie.mathletfactory.mmobject.geom.affine.MMCoordinateSystem;
import net.mumie.mathletfactory.mmobject.number.MMComplex;

/**
 * Shows a complex number as a movable arrow together with its projections
 * onto the real and imaginary axes.
 */

public class ComplexNumberRepresentationDemo extends SingleG2DCanvasApplet {

	
	/**
	 * Number type for the line segments' coordinates.
	 */
	final static Class NUMBER_CLASS = MDouble.class;
	final static Random RAND = new Random();
	
	private MMComplex z;
	
	private LineDisplayProperties zLdp, projLdp;
	private ComplexVectorMouseTranslateHandler cmth;
	private ComplexVectorKeyboardTranslateHandler ckth;

	private DisplayProperties circlePrp;
	/**
	 * dummy is a fixed diagonal segment that only affects auto scaling.
	 */
	private MMAffine2DLineSegment reProj, imProj, dummy;

	public ComplexNumberRepresentationDemo()
	{
		super();
	}
	
	public void init() {
		
		super.init();
		
        setTitle(getMessage("title"));
        setTitleVisible(false);
		setBottomButtonsVisible(false);
		getCanvas2D().setScrollButtonsVisible(false);
		
		createObjects();
		initialize();
		defineDependencies();

		getCanvas2D().addObject(new MMCoordinateSystem());
		
		getCanvas2D().addObject(reProj.getAsCanvasContent());
		getCanvas2D().addObject(imProj.getAsCanvasContent());

		getCanvas2D().addObject(z.getAsCanvasContent());
		getCanvas2D().addObject(dummy.getAsCanvasContent());
		getCanvas2D().autoScale(true);

		// the invisible segment only serves to widen the auto-scaled view
		dummy.setVisible(false);
		
		addText("z =");
		addControl(z);

		
		addResetButton();
		addScreenShotButton();
		
	}

	/**
	 * Only creates the objects; initialize must follow before any field is styled or placed.
	 */
	void createObjects()
	{
		z = new MMComplex();
		zLdp = new LineDisplayProperties();
		cmth = new ComplexVectorMouseTranslateHandler(getCanvas2D());
		ckth = new ComplexVectorKeyboardTranslateHandler(getCanvas2D());
		reProj = new MMAffine2DLineSegment(NUMBER_CLASS);
		imProj = new MMAffine2DLineSegment(NUMBER_CLASS);
		projLdp = new LineDisplayProperties();
		circlePrp = new DisplayProperties();
		dummy = new MMAffine2DLineSegment(NUMBER_CLASS);
	}
	
	/**
	 * Starts at z = 4+2i: reProj runs from the tip (4, 2) straight down to (4, 0), and imProj runs
	 * from (4, 2) across to (0, 2).
	 */
	public void initialize() 
	{
		zLdp.setArrowAtEnd(LineDisplayProperties.COMPLEX_ARROW_END);
		zLdp.setBorderWidth(0);
		zLdp.setObjectColor(LineDisplayProperties.DARK_RED);
		z.setComplex(4.0,2.0);
		z.setEditable(true);
		z.render();
		z.setDisplayProperties(zLdp);
		z.addHandler(cmth);
		z.addHandler(ckth);

		projLdp.setLineWidth(1.0);
		projLdp.setArrowAtEnd(LineDisplayProperties.LINE_END);
		reProj.setInitialPoint(z.getRe(),z.getIm());
		reProj.setEndPoint(z.getRe(),0.0);
		imProj.setInitialPoint(z.getRe(),z.getIm());
		imProj.setEndPoint(0.0,z.getIm());
		reProj.setDisplayProperties(projLdp);
		imProj.setDisplayProperties(projLdp);
		
		circlePrp.setBorderColor(Color.LIGHT_GRAY);
		circlePrp.setFilled(false);

		// This segment is added before autoScale in init, so the view takes the square from -5 to
		// 5 into account.
		dummy.setInitialPoint(-5.0,-5.0);
		dummy.setEndPoint(5.0,5.0);
		
	}

	/**
	 * Both segments register the same adapter on z; doUpdate recomputes their endpoints from z's
	 * new parts and re-renders them.
	 */
	public void defineDependencies()
	{
		DependencyAdapter dpa = new DependencyAdapter()
		{
			public void doUpdate()
			{
				reProj.setInitialPoint(z.getRe(),z.getIm());
				reProj.setEndPoint(z.getRe(),0.0);
				imProj.setInitialPoint(z.getRe(),z.getIm());
				imProj.setEndPoint(0.0,z.getIm());
				reProj.render();
				imProj.render();
			}
		};
		reProj.dependsOn(z, dpa);
		imProj.dependsOn(z, dpa);
	}

	/**
	 * Reapplies the start number and the segment positions from initialize, then redraws the whole
	 * canvas.
	 */
	public void reset()
	{
		initialize();
		getCanvas2D().renderScene();
	}
	
}
