/*
 * Canvas-only version of the multiplication demo: the same z1, z2 and product z arrows with angle
 * arcs, but no training tab, title or bottom buttons. init builds, styles and positions the
 * objects before defineDependencies binds z to z1·z2 and each arc to its number, so moving either
 * factor redraws the product and all arcs. A hidden line segment is added to the canvas before
 * auto-scaling. reset restores the start state and redraws.
 */
package analysis.mathlet;

import java.util.Random;

import net.mumie.mathletfactory.action.handler.ComplexVectorKeyboardTranslateHandler;
import net.mumie.mathletfactory.action.handler.ComplexVectorMouseTranslateHandler;
import net.mumie.mathletfactory.action.updater.DependencyAdapter;
import net.mumie.mathletfactory.appletskeleton.g2d.SingleG2DCanvasApplet;
import net.mumie.mathletfactory.display.DisplayProperties;
import net.mumie.mathletfactory.display.LineDisplayProperties;
import net.mumie.mathletfactory.math.number.MDouble;
import net.mumie.mathletfactory.mmobject.MMObjectIF;
import net.mumie.mathletfactory.mmobject.geom.affine.MMAffine2DAngle;
import net.mumie.mathletfactory.mmobject.geom.affine.MMAffine2DLineSegment;
import net.mumie.mathletfactory.mmobject.geom.affine.MMCoordinateSystem;
import net.mumie.mathletfactory.mmobject.number.MMComplex;

public class ComplexNumberMultiplicationDemo extends SingleG2DCanvasApplet {
	static final Class NUMBER_CLASS = MDouble.class;

	static final Random RAND = new Random();

	private MMComplex z1; 
	private MMComplex z2;
	private MMComplex z;
	private LineDisplayProperties ldp1, ldp2, ldp;
	private MMAffine2DAngle angle1, angle2, angle;
	private DisplayProperties anglePrp1, anglePrp2, anglePrp;
	private ComplexVectorKeyboardTranslateHandler ckth;
	private ComplexVectorMouseTranslateHandler cmth;
	private MMAffine2DLineSegment dummy;

	
	public void init()
	{
		super.init();
		setTitle(getMessage("title"));
		// Title, bottom buttons and canvas scroll buttons are hidden, leaving the canvas and the
		// number controls.
		setTitleVisible(false);
		setBottomButtonsVisible(false);
		getCanvas2D().setScrollButtonsVisible(false);
		createObjects();
		initialize();
		defineDependencies();
		getCanvas2D().addObject(new MMCoordinateSystem());
		getCanvas2D().addObject(angle);
		getCanvas2D().addObject(angle1);
		getCanvas2D().addObject(angle2);
		getCanvas2D().addObject(z);
		getCanvas2D().addObject(z2);
		getCanvas2D().addObject(z1);
		// Added before autoScale and hidden only afterwards, so it takes part in the view while
		// staying out of sight.
		getCanvas2D().addObject(dummy);
		getCanvas2D().autoScale(true);
		dummy.setVisible(false);
		
		addText("<html>z<sub>1</sub> =", LineDisplayProperties.DARK_RED);
		addControl(z1);
		insertHSpace(20);
		addText("<html>z<sub>2</sub> =", LineDisplayProperties.DARK_BLUE);
		addControl(z2);
		insertLineBreak();
		addText("<html>z<sub>1</sub>z<sub>2</sub> =", LineDisplayProperties.DARK_GREEN);
		addControl(z);
		addResetButton();
		addScreenShotButton();
	}

	private void createObjects()
	{
		dummy = new MMAffine2DLineSegment(NUMBER_CLASS);
		z1 = new MMComplex();
		z2 = new MMComplex();
		z = new MMComplex();
		ldp1 = new LineDisplayProperties();
		ldp2 = new LineDisplayProperties();
		ldp = new LineDisplayProperties();
		angle1 = new MMAffine2DAngle(NUMBER_CLASS);
		angle2 = new MMAffine2DAngle(NUMBER_CLASS);
		angle = new MMAffine2DAngle(NUMBER_CLASS);
		anglePrp1 = new DisplayProperties();
		anglePrp2 = new DisplayProperties();
		anglePrp = new DisplayProperties();
		ckth = new ComplexVectorKeyboardTranslateHandler(getCanvas2D());
		cmth = new ComplexVectorMouseTranslateHandler(getCanvas2D());
	}

	public void initialize()
	{
		// invisible segment that fixes the auto-scaled view
		dummy.setInitialPoint(-5,-5);
		// Diagonal from (-5,-5) to (5,5), so the segment spans -5 to 5 on both axes.
		dummy.setEndPoint(5,5);
		
		// Start values -2+2i and 3+i; their product is -8+4i.
		z1.setComplex(-2, 2);
		z2.setComplex(3, 1);
		// Both factors are made editable again on every call, including after reset.
		z1.setEditable(true);
		z2.setEditable(true);
		ldp1.setObjectColor(LineDisplayProperties.DARK_RED);
		ldp1.setBorderWidth(0);
		ldp1.setArrowAtEnd(LineDisplayProperties.COMPLEX_ARROW_END);
		ldp2.setObjectColor(LineDisplayProperties.DARK_BLUE);
		ldp2.setBorderWidth(0);
		ldp2.setArrowAtEnd(LineDisplayProperties.COMPLEX_ARROW_END);
		ldp.setObjectColor(LineDisplayProperties.DARK_GREEN);
		ldp.setBorderWidth(0);
		ldp.setArrowAtEnd(LineDisplayProperties.COMPLEX_ARROW_END);
		anglePrp1.setBorderColor(DisplayProperties.DARK_RED);
		anglePrp1.setFilled(false);
		anglePrp1.setBorderWidth(2);
		anglePrp2.setBorderColor(DisplayProperties.DARK_BLUE);
		anglePrp2.setFilled(false);
		anglePrp2.setBorderWidth(2);
		anglePrp.setBorderColor(DisplayProperties.DARK_GREEN);
		anglePrp.setFilled(false);
		anglePrp.setBorderWidth(2);
		z1.setDisplayProperties(ldp1);
		z2.setDisplayProperties(ldp2);
		z.setDisplayProperties(ldp);
		angle1.setDisplayProperties(anglePrp1);
		angle2.setDisplayProperties(anglePrp2);
		angle.setDisplayProperties(anglePrp);

		// angle between the positive real axis and each number
		angle1.setSecondPoint(z1.getRe(),z1.getIm());
		// First leg on the positive real axis at the number's length: z1 = -2+2i gives about
		// (2.83, 0), that is √8.
		angle1.setFirstPoint(z1.getNorm(),0.0);
		angle2.setSecondPoint(z2.getRe(),z2.getIm());
		angle2.setFirstPoint(z2.getNorm(),0.0);
		angle.setSecondPoint(z.getRe(),z.getIm());
		angle.setFirstPoint(z.getNorm(),0.0);
				
		angle1.setClosure(0);
		angle2.setClosure(0);
		angle.setClosure(0);

        // The shared handlers go to z1 and z2 only; z changes just through its dependency.
        z1.addHandler(cmth);
		z1.addHandler(ckth);
		z2.addHandler(cmth);
		z2.addHandler(ckth);
	}

    private void defineDependencies()
    {
    	DependencyAdapter dpa = new DependencyAdapter(){
			public void doUpdate()
			{
				// Product built on a copy, so z1 is not the object mult is called on; both factors
				// share this adapter.
				z.set(z1.copy().mult(z2));
			}
    	};	

    	z.dependsOn(z1,dpa);
    	z.dependsOn(z2,dpa);
    	
    	
    	DependencyAdapter dpaAngle = new DependencyAdapter(){
			// The two-argument form receives the angle and the number it tracks, so one adapter
			// serves all three pairs.
			public void doUpdate(MMObjectIF dependant, MMObjectIF free)
			{
				MMAffine2DAngle angle = (MMAffine2DAngle) dependant;
				MMComplex number = (MMComplex)free;
				angle.setSecondPoint(number.getRe(),number.getIm());
				angle.setFirstPoint(number.getNorm(),0.0);
			}
    	};	

    	angle1.dependsOn(z1,dpaAngle);
    	angle2.dependsOn(z2,dpaAngle);
    	angle.dependsOn(z,dpaAngle);
    }

	public void reset()
	{
		// Restores the start values and styles, then redraws the whole scene.
		initialize();
		getCanvas2D().renderScene();
	}
	
}
