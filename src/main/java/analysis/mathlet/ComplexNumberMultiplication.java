/*
 * Applet that shows the product of two complex numbers as arrows on a 2D canvas, with a second tab
 * where the learner multiplies two numbers by hand. init builds the objects, sets their values and
 * styles, then wires dependencies so that z follows z1·z2 and each angle arc follows its number;
 * dragging or keying z1 or z2 therefore redraws the product and all three arcs. reset acts on
 * whichever tab is selected. The inner TrainingPanel keeps its own three exact-valued numbers,
 * separate from the canvas ones, and checks the typed product against z1·z2.
 */
package analysis.mathlet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Random;

import javax.swing.JButton;
import javax.swing.JLabel;

import net.mumie.mathletfactory.action.handler.ComplexVectorKeyboardTranslateHandler;
import net.mumie.mathletfactory.action.handler.ComplexVectorMouseTranslateHandler;
import net.mumie.mathletfactory.action.updater.DependencyAdapter;
import net.mumie.mathletfactory.appletskeleton.g2d.SingleG2DCanvasApplet;
import net.mumie.mathletfactory.appletskeleton.util.ControlPanel;
import net.mumie.mathletfactory.display.DisplayProperties;
import net.mumie.mathletfactory.display.LineDisplayProperties;
import net.mumie.mathletfactory.math.number.MDouble;
import net.mumie.mathletfactory.mmobject.MMObjectIF;
import net.mumie.mathletfactory.mmobject.geom.affine.MMAffine2DAngle;
import net.mumie.mathletfactory.mmobject.geom.affine.MMCoordinateSystem;
import net.mumie.mathletfactory.mmobject.number.MMComplex;
import net.mumie.mathletfactory.mmobject.number.MMComplexRational;

public class ComplexNumberMultiplication extends SingleG2DCanvasApplet {
	/**
	 * Number type handed to the three angle objects when they are built.
	 */
	static final Class NUMBER_CLASS = MDouble.class;

	static final Random RAND = new Random();

	/**
	 * z1 and z2 are the free factors the user moves; z is the product, written only by the
	 * dependency set up in defineDependencies.
	 */
	private MMComplex z1; 
	private MMComplex z2;
	private MMComplex z;
	private LineDisplayProperties ldp1, ldp2, ldp;
	private MMAffine2DAngle angle1, angle2, angle;
	private DisplayProperties anglePrp1, anglePrp2, anglePrp;
	private ComplexVectorKeyboardTranslateHandler ckth;
	private ComplexVectorMouseTranslateHandler cmth;
	private TrainingPanel trainPanel;
	
	public void init()
	{
		super.init();
		setTitle(getMessage("ComplexNumberMultiplication.title"));
		// Order matters: initialize sets values and styles on the objects createObjects built, and
		// defineDependencies runs last so later edits to z1 and z2 reach z and the arcs.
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
		getCanvas2D().autoScale(true);
		
		addText("<html>z<sub>1</sub> =", LineDisplayProperties.DARK_RED);
		addControl(z1);
		insertHSpace(20);
		addText("<html>z<sub>2</sub> =", LineDisplayProperties.DARK_BLUE);
		addControl(z2);
		insertLineBreak();
		addText("<html>z<sub>1</sub>z<sub>2</sub> =", LineDisplayProperties.DARK_GREEN);
		addControl(z);
		// The training panel becomes the second tab, index 1, which reset checks; the canvas tab
		// already at index 0 is renamed.
		getCanvasTabbedPanel().addTab(getMessage("Training"), trainPanel);
		getCanvasTabbedPanel().setTitleAt(0, getMessage("Demo"));
		getCanvasTabbedPanel().setSelectedIndex(0);
		addResetButton();
		addScreenShotButton();
	}

	private void createObjects()
	{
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
		// One mouse and one keyboard handler are shared by z1 and z2; z gets none, so the product
		// changes only through its dependency.
		ckth = new ComplexVectorKeyboardTranslateHandler(getCanvas2D());
		cmth = new ComplexVectorMouseTranslateHandler(getCanvas2D());
		trainPanel = new TrainingPanel();
	}

	public void initialize()
	{
		// Start values: z1 = -2+2i and z2 = 3+i, whose product is (-6-2) + (-2+6)i = -8+4i.
		z1.setComplex(-2, 2);
		z2.setComplex(3, 1);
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
		// The first leg lies on the positive real axis at the number's own length, so both legs
		// are equal: for z1 = -2+2i it ends near (2.83, 0), that is √8.
		angle1.setFirstPoint(z1.getNorm(),0.0);
		angle2.setSecondPoint(z2.getRe(),z2.getIm());
		angle2.setFirstPoint(z2.getNorm(),0.0);
		// On the first call from init the dependencies are not yet defined, so this arc takes z as
		// it stands now; afterwards the angle dependency keeps it current.
		angle.setSecondPoint(z.getRe(),z.getIm());
		angle.setFirstPoint(z.getNorm(),0.0);
				
		angle1.setClosure(0);
		angle2.setClosure(0);
		angle.setClosure(0);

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
				// The product is formed on a copy, so z1 is not the object mult is called on; the
				// same adapter serves both factors, so a change to either recomputes z.
				z.set(z1.copy().mult(z2));
			}
    	};	

    	z.dependsOn(z1,dpa);
    	z.dependsOn(z2,dpa);
    	
    	
    	DependencyAdapter dpaAngle = new DependencyAdapter(){
			// The two-argument form receives the dependent angle and the number it follows, so one
			// adapter instance serves all three angle and number pairs.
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
    	// This arc is bound to z rather than to the factors, so it tracks the product.
    	angle.dependsOn(z,dpaAngle);
    }

	public void reset()
	{
		// Index 1 is the training tab added in init: there only the exercise is reset; on the demo
		// tab values and styles are restored and the canvas redrawn.
		if (getCanvasTabbedPanel().getSelectedIndex() == 1)
			trainPanel.initialize();

		else {
			initialize();
			getCanvas2D().renderScene();
		}
	}
	
	/**
	 * Tab where the learner types the product of two given numbers; its z1, z2 and z are
	 * MMComplexRational values that hide the outer fields of the same names.
	 */
	public class TrainingPanel extends ControlPanel
	{
		private MMComplexRational z1, z2, z;
		private JLabel feedback;
		private JButton checkButton, newExerciseButton, solutionButton;
		
		public TrainingPanel()
		{
			super();
			createObjects();
			initialize();
			addText(getMessage("ComplexNumberMultiplication.intro"));
			insertLineBreak();
			addText("(");
			add(z1.getAsContainerContent());
			addText(")(");
			add(z2.getAsContainerContent());
			addText(")=");
			add(z.getAsContainerContent());
			insertLineBreak();
			add(feedback);
			insertLineBreak();
			add(checkButton);
			add(newExerciseButton);
			add(solutionButton);
		}
		
		public void createObjects()
		{
			z1 = new MMComplexRational();
			z2 = new MMComplexRational();
			z = new MMComplexRational();
			feedback = new JLabel();
			checkButton = new JButton(getMessage("Check"));
	        checkButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e)
				{
					// Exact comparison of the typed z with a fresh product; z1 is copied so
					// checking leaves the factors as they are.
					if (z.equals(z1.copy().mult(z2)))
		            	feedback.setText(getMessage("True"));
		            else feedback.setText(getMessage("False"));
				}	            	
	        });
			newExerciseButton = new JButton(getMessage("New_exercise"));  
	        newExerciseButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e)
				{
		            newExercise();
				}	            	
	        });
			solutionButton = new JButton(getMessage("Solution"));  
	        solutionButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e)
				{
					// The answer field is locked and marked as edited before the correct product
					// is written into it and redrawn.
					z.setEditable(false);
					z.setEdited(true);
		            z.set(z1.copy().mult(z2));
		            z.render();
		            feedback.setText(getMessage("True"));
				}	            	
	        });
		}
		
		/**
		 * Same start pair as the demo, so the expected answer is -8+4i; the answer field is
		 * reopened and feedback cleared.
		 */
		public void initialize() {
			z1.setComplex(-2, 2);
			z2.setComplex(3, 1);
			z.setEditable(true);
			z.setEdited(false);
			feedback.setText("");
		}
		
		public void newExercise()
		{
			z.setEditable(true);
			z.setEdited(false);
			feedback.setText("");
			
			// Each part is -10 plus a remainder modulo 21; remainders 0 to 20 give -10 to 10, e.g.
			// a draw of 47 gives 47 % 21 = 5 and a part of -5.
			z1.setRe(-10 + Math.abs(RAND.nextInt()) % 21);
			z1.setIm(-10 + Math.abs(RAND.nextInt()) % 21);		
			z2.setRe(-10 + Math.abs(RAND.nextInt()) % 21);
			z2.setIm(-10 + Math.abs(RAND.nextInt()) % 21);
			z1.render();
			z2.render();
		}	

	}

}
