/*
 * Teaches the polar and Cartesian forms of a complex number in three tabs. The demo tab draws z as
 * an arrow that the user drags or moves by keyboard, together with its axis projections, an arc
 * for its argument and the unit circle. The same tab shows x, y, |z| and arg(z) as controls kept
 * in step with z. init must run createObjects, then initialize, then defineDependencies, because
 * each step uses the fields the one before it sets up. Two inner training panels each hold their
 * own z and pose exercises, one from Cartesian to polar form and one the other way. reset acts
 * only on the tab that is currently selected.
 */
package analysis.mathlet;

import java.awt.Color;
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
import net.mumie.mathletfactory.mmobject.geom.affine.MMAffine2DAngle;
import net.mumie.mathletfactory.mmobject.geom.affine.MMAffine2DEllipse;
import net.mumie.mathletfactory.mmobject.geom.affine.MMAffine2DLineSegment;
import net.mumie.mathletfactory.mmobject.geom.affine.MMCoordinateSystem;
import net.mumie.mathletfactory.mmobject.number.MMComplex;
import net.mumie.mathletfactory.mmobject.number.MMDouble;

public class ComplexNumberRepresentation extends SingleG2DCanvasApplet {

	/**
	 * Number type passed to the geometric objects, so their coordinates are held as MDouble
	 * values.
	 */
	final static Class NUMBER_CLASS = MDouble.class;
	/**
	 * Shared by both training panels to draw the numbers for new exercises.
	 */
	final static Random RAND = new Random();
	
	/**
	 * The demo number; the mouse and keyboard handlers move it, and the dependency adapter pushes
	 * each change into the drawing and the displayed values.
	 */
	private MMComplex z;
	
	private LineDisplayProperties zLdp, projLdp;
	private ComplexVectorMouseTranslateHandler cmth;
	private ComplexVectorKeyboardTranslateHandler ckth;

	/**
	 * Arc from the positive real axis to z, marking arg(z).
	 */
	private MMAffine2DAngle angle;
	private DisplayProperties angleDp, circlePrp;
	private MMAffine2DLineSegment reProj, imProj;
	private MMAffine2DEllipse unitCircle;

	/**
	 * Displayed modulus, argument, real part and imaginary part of z, written from z in initialize
	 * and again in the dependency adapter.
	 */
	private MMDouble arg, norm, reZ, imZ;

	private Training1Panel trainPanel1;
	private Training2Panel trainPanel2;

	public ComplexNumberRepresentation()
	{
		super();
	}
	
	/**
	 * Builds the demo scene and its text rows; the two training panels are made in createObjects,
	 * so they exist before they are added as tabs.
	 */
	public void init() {
		
		super.init();
		
        setTitle(getMessage("IteratedMatrixMultiplication.title"));
        setTitleVisible(false);
		setBottomButtonsVisible(false);
		
		createObjects();
		initialize();
		defineDependencies();

		getCanvas2D().addObject(new MMCoordinateSystem());
		getCanvas2D().addObject(unitCircle);
		
		getCanvas2D().addObject(reProj.getAsCanvasContent());
		getCanvas2D().addObject(imProj.getAsCanvasContent());

		getCanvas2D().addObject(angle.getAsCanvasContent());
		
		getCanvas2D().addObject(z.getAsCanvasContent());
		getCanvas2D().autoScale(true);

		addText("z =");
		addControl(z);
		addText("=");
		addControl(norm);
		addText("exp(");
		addControl(arg);
		addText("i)");
		insertLineBreak();
		addText(getMessage("Cartesian_coord"));
		insertHSpace(10);
		addText("x =");
		addControl(reZ);
		insertHSpace(10);
		addText("y =");
		addControl(imZ);
		insertLineBreak();
		addText(getMessage("Polar_coord"));
		insertHSpace(10);
		// The label colours match the dark red arrow of z and the dark blue argument arc, so each
		// label points to its part of the drawing.
		addText("|z| =", LineDisplayProperties.DARK_RED);
		addControl(norm);
		insertHSpace(10);
		addText("arg(z) =", DisplayProperties.DARK_BLUE);
		addControl(arg);

		// The canvas tab sits at index 0 and is renamed Demo; the training tabs follow at indices
		// 1 and 2, which are the indices reset tests.
		getCanvasTabbedPanel().addTab(getMessage("Training") + " I", trainPanel1);
		getCanvasTabbedPanel().addTab(getMessage("Training") + " II", trainPanel2);
		getCanvasTabbedPanel().setTitleAt(0, getMessage("Demo"));
		getCanvasTabbedPanel().setSelectedIndex(0);

		addResetButton();
		addScreenShotButton();
		
	}

	/**
	 * Exercise tab that shows a Cartesian z and checks the user's modulus and argument against z.
	 */
	public class Training1Panel extends ControlPanel {
		
		private MMDouble argAnswer, normAnswer;
		private MMComplex z;
		private JLabel feedback;
		private JButton checkButton, newExerciseButton, solutionButton;

		public Training1Panel()
		{
			super();
			// Calls this panel's own createObjects and initialize, not the applet's; the widgets
			// must exist before they are added below.
			createObjects();
	        initialize();
	        addText(ComplexNumberRepresentation.this.getMessage("IteratedMatrixMultiplication.intro1"));
	        add(z.getAsContainerContent());
	        insertLineBreak();
	        addText("|z| =");	        
	        add(normAnswer.getAsContainerContent());
			insertHSpace(10);
	        addText("arg(z) =");
			add(argAnswer.getAsContainerContent());
			insertLineBreak();
			add(feedback);
			insertLineBreak();
			add(checkButton);
			add(newExerciseButton);
			add(solutionButton);
		}
		
	    public void createObjects()
	    {
	        normAnswer = new MMDouble();
	        argAnswer = new MMDouble();
	        z = new MMComplex();
			feedback = new JLabel();
			checkButton = new JButton(ComplexNumberRepresentation.this.getMessage("Check"));
			checkButton.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						// Both answers must lie within 1e-3 of z's values; for z = 2+3i the
						// modulus sqrt(13) ≈ 3.6056 has to be entered to at least three decimals.
						if (   Math.abs(z.getArg()-argAnswer.getDouble()) < 1e-3
							&& Math.abs(z.getNorm()-normAnswer.getDouble()) < 1e-3)
								feedback.setText(ComplexNumberRepresentation.this.getMessage("True"));
						else
							feedback.setText(ComplexNumberRepresentation.this.getMessage("False"));
					}
				}
				);
			newExerciseButton = new JButton(ComplexNumberRepresentation.this.getMessage("New_exercise"));
			newExerciseButton.addActionListener(new ActionListener()
					{
						public void actionPerformed(ActionEvent e) 
						{
							newExercise();
						}
					}
					);
			solutionButton = new JButton(ComplexNumberRepresentation.this.getMessage("Solution"));
			solutionButton.addActionListener(new ActionListener()
					{
						public void actionPerformed(ActionEvent e)
						{
							// The answer fields stay locked after the solution is shown until
							// newExercise or initialize makes them editable again.
							normAnswer.setEditable(false);
							argAnswer.setEditable(false);
							// Rounds to two decimals by scaling by 100: sqrt(13) ≈ 3.6056 gives
							// round(360.56) = 361, which is shown as 3.61.
							feedback.setText(ComplexNumberRepresentation.this.getMessage("Solution") + ": |z| = " +
								(Math.round(z.getNorm()*100.0)/100.0) + ", arg(z) = " +
								(Math.round(z.getArg()*100.0)/100.0));
						}
					}
					);
	    }
	    
		/**
		 * Restores the starting exercise z = 2+3i and clears the answers' edited state and the
		 * feedback; reset calls this when tab 1 is selected.
		 */
		public void initialize()
		{
			z.setComplex(2.0,3.0);
			normAnswer.setEditable(true);
			normAnswer.setEdited(false);
			argAnswer.setEditable(true);
			argAnswer.setEdited(false);
			feedback.setText("");
		}

		/**
		 * Clears the answers, then draws integer parts for z: a nextInt of 47 gives 47 % 21 = 5,
		 * so the part becomes -10 + 5 = -5.
		 */
		public void newExercise()
		{
			normAnswer.setEditable(true);
			normAnswer.setEdited(false);
			argAnswer.setEditable(true);
			argAnswer.setEdited(false);
			feedback.setText("");
			z.setRe(-10+Math.abs(RAND.nextInt())%21);
			z.setIm(-10+Math.abs(RAND.nextInt())%21);
			z.render();
		}
	}
	
	/**
	 * Exercise tab in the reverse direction: it shows |z| and arg(z) and checks the user's x and y
	 * against z's real and imaginary parts with a tolerance of 1e-3 each.
	 */
	public class Training2Panel extends ControlPanel {
		
		private MMDouble reAnswer, imAnswer, argZ, normZ;
		private MMComplex z;
		private JLabel feedback;
		private JButton checkButton, newExerciseButton, solutionButton;

		public Training2Panel()
		{
			super();
			createObjects();
	        initialize();
	        addText(ComplexNumberRepresentation.this.getMessage("IteratedMatrixMultiplication.intro2"));
	        add(normZ.getAsContainerContent());
	        addText("exp(");
	        add(argZ.getAsContainerContent());
	        addText("i)");
	        insertLineBreak();
	        addText("x =");	        
	        add(reAnswer.getAsContainerContent());
			insertHSpace(10);
	        addText("y =");
			add(imAnswer.getAsContainerContent());
			insertLineBreak();
			add(feedback);
			insertLineBreak();
			add(checkButton);
			add(newExerciseButton);
			add(solutionButton);
		}
		
	    public void createObjects()
	    {
	        reAnswer = new MMDouble();
	        imAnswer = new MMDouble();
	        argZ = new MMDouble();
	        normZ = new MMDouble();
	        z = new MMComplex();
			feedback = new JLabel();
			checkButton = new JButton(ComplexNumberRepresentation.this.getMessage("Check"));
			checkButton.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						if (   Math.abs(z.getRe()-reAnswer.getDouble()) < 1e-3
							&& Math.abs(z.getIm()-imAnswer.getDouble()) < 1e-3)
								feedback.setText(ComplexNumberRepresentation.this.getMessage("True"));
						else
							feedback.setText(ComplexNumberRepresentation.this.getMessage("False"));
					}
				}
				);
			newExerciseButton = new JButton(ComplexNumberRepresentation.this.getMessage("New_exercise"));
			newExerciseButton.addActionListener(new ActionListener()
					{
						public void actionPerformed(ActionEvent e) 
						{
							newExercise();
						}
					}
					);
			solutionButton = new JButton(ComplexNumberRepresentation.this.getMessage("Solution"));
			solutionButton.addActionListener(new ActionListener()
					{
						public void actionPerformed(ActionEvent e)
						{
							reAnswer.setEditable(false);
							imAnswer.setEditable(false);
							feedback.setText(ComplexNumberRepresentation.this.getMessage("Solution") + ": x = " +
								(Math.round((z.getRe()*100.0))/100.0) + ", y = " +
								(Math.round((z.getIm()*100.0))/100.0));
						}
					}
					);
	    }
	    
		public void initialize()
		{
			// normZ and argZ are set from z, so the polar form on screen matches the number the
			// answers are checked against.
			z.setComplex(2.0,3.0);
			reAnswer.setEditable(true);
			reAnswer.setEdited(false);
			imAnswer.setEditable(true);
			imAnswer.setEdited(false);
			feedback.setText("");
			normZ.setDouble(z.getNorm());
			argZ.setDouble(z.getArg());
		}

		/**
		 * Picks a new argument and modulus, each 1 plus a remainder mod 21 (a draw of 30 gives 1 +
		 * 9 = 10). It then reads both back from z into the displayed fields, so the shown values
		 * are z's own.
		 */
		public void newExercise()
		{
			reAnswer.setEditable(true);
			reAnswer.setEdited(false);
			imAnswer.setEditable(true);
			imAnswer.setEdited(false);
			feedback.setText("");
			z.setArg(1+Math.abs(RAND.nextInt())%21);
			z.setNorm(1+Math.abs(RAND.nextInt())%21);
			normZ.setDouble(z.getNorm());
			normZ.render();
			argZ.setDouble(z.getArg());
			argZ.render();
		}
	}
	
	/**
	 * Creates every object before initialize configures them; the training panels are built here
	 * too, and their constructors fill their own fields.
	 */
	void createObjects()
	{
		z = new MMComplex();
		zLdp = new LineDisplayProperties();
		cmth = new ComplexVectorMouseTranslateHandler(getCanvas2D());
		ckth = new ComplexVectorKeyboardTranslateHandler(getCanvas2D());
		angle = new MMAffine2DAngle(NUMBER_CLASS);
		angleDp = new DisplayProperties();
		reProj = new MMAffine2DLineSegment(NUMBER_CLASS);
		imProj = new MMAffine2DLineSegment(NUMBER_CLASS);
		projLdp = new LineDisplayProperties();
		circlePrp = new DisplayProperties();
		// Ellipse centred at the origin, shown as the unit circle with the light gray unfilled
		// style set in initialize.
		unitCircle = new MMAffine2DEllipse(new double[] {0.,0.}, 0., 1., 1.);
		arg = new MMDouble();
		norm = new MMDouble();
		reZ = new MMDouble();
		imZ = new MMDouble();
		trainPanel1 = new Training1Panel();
		trainPanel2 = new Training2Panel();
	}
	
	/**
	 * Sets z to 3+4i and styles it, then places the helper shapes from z: the arc runs from (|z|,
	 * 0) = (5, 0) to (3, 4), and the projections run from the origin to (3, 0) and (0, 4).
	 */
	public void initialize() 
	{
		zLdp.setArrowAtEnd(LineDisplayProperties.COMPLEX_ARROW_END);
		zLdp.setBorderWidth(0);
		zLdp.setObjectColor(LineDisplayProperties.DARK_RED);
		z.setComplex(3.0,4.0);
		z.setDisplayProperties(zLdp);
		z.addHandler(cmth);
		z.addHandler(ckth);

		angle.setClosure(0);
		// The first point lies on the positive real axis at distance |z|, so the arc spans from
		// angle 0 to z at the same radius.
		angle.setFirstPoint(z.getNorm(), 0.0);
		angle.setSecondPoint(z.getRe(), z.getIm());
		angleDp.setFilled(false);
		angleDp.setBorderColor(DisplayProperties.DARK_BLUE);
		angleDp.setBorderWidth(3);
		angle.setDisplayProperties(angleDp);

		projLdp.setBorderWidth(0);
		projLdp.setTransparency(0.4);
		projLdp.setArrowAtEnd(LineDisplayProperties.LINE_END);
		reProj.setInitialPoint(0.0,0.0);
		reProj.setEndPoint(z.getRe(),0.0);
		imProj.setInitialPoint(0.0,0.0);
		imProj.setEndPoint(0.0,z.getIm());
		reProj.setDisplayProperties(projLdp);
		imProj.setDisplayProperties(projLdp);
		
		circlePrp.setBorderColor(Color.LIGHT_GRAY);
		circlePrp.setFilled(false);

		unitCircle.setDisplayProperties(circlePrp);

		norm.setDouble(z.getNorm());
		arg.setDouble(z.getArg());
		reZ.setDouble(z.getRe());
		imZ.setDouble(z.getIm());
		
	}

	/**
	 * The adapter is registered on norm and arg for changes of z, and one doUpdate rewrites all
	 * four values and moves the arc and the projections.
	 */
	public void defineDependencies()
	{
		// keeps the displayed values, the angle and the projections in sync with z
		DependencyAdapter dpa = new DependencyAdapter()
		{
			// render is called on each shape after its points change, so the canvas shows the new
			// positions.
			public void doUpdate()
			{
				norm.setDouble(z.getNorm());
				arg.setDouble(z.getArg());
				reZ.setDouble(z.getRe());
				imZ.setDouble(z.getIm());
				angle.setFirstPoint(z.getNorm(), 0.0);
				angle.setSecondPoint(z.getRe(), z.getIm());
				reProj.setInitialPoint(0.0,0.0);
				reProj.setEndPoint(z.getRe(),0.0);
				imProj.setInitialPoint(0.0,0.0);
				imProj.setEndPoint(0.0,z.getIm());
				angle.render();
				reProj.render();
				imProj.render();
			}
		};
		norm.dependsOn(z, dpa);
		arg.dependsOn(z, dpa);
	}

	/**
	 * Indices 1 and 2 are the training panels; any other index, including the demo at 0, reruns
	 * initialize and redraws the canvas.
	 */
	public void reset()
	{
		if (getCanvasTabbedPanel().getSelectedIndex() == 1)
			trainPanel1.initialize();
		else if (getCanvasTabbedPanel().getSelectedIndex() == 2)
			trainPanel2.initialize();
		else {
			initialize();
			getCanvas2D().renderScene();
		}
	}
	
}
