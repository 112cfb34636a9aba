/*
 * Shows complex addition as vectors in the plane: z1 and z2 can be moved with the mouse or
 * keyboard, and z = z1 + z2 follows them. One dependency update recomputes z and repositions
 * helper segments: stacked real and imaginary projections on the axes, and grey copies of z1 and
 * z2 that complete the parallelogram. reset either restores the demo vectors or restarts the
 * training panel, depending on the selected tab. The training panel is a separate form with its
 * own rational numbers for practicing addition, with check, new-exercise and solution buttons.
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
import net.mumie.mathletfactory.display.LineDisplayProperties;
import net.mumie.mathletfactory.math.number.MDouble;
import net.mumie.mathletfactory.mmobject.geom.affine.MMAffine2DLineSegment;
import net.mumie.mathletfactory.mmobject.geom.affine.MMAffine2DPoint;
import net.mumie.mathletfactory.mmobject.geom.affine.MMCoordinateSystem;
import net.mumie.mathletfactory.mmobject.number.MMComplex;
import net.mumie.mathletfactory.mmobject.number.MMComplexRational;

/**
 * MathletFactory-Applet for complex number addition.
 */

public class ComplexNumberAddition extends SingleG2DCanvasApplet {

	final static Class NUMBER_CLASS=MDouble.class;
	final static Random RAND=new Random();
	
	private MMComplex z1,z2,z;
	private MMAffine2DLineSegment z1re,z2re,z1im,z2im,z1copy,z2copy;
	private LineDisplayProperties ldp1,ldp2,ldp,ldp1proj,ldp2proj,ldpcopy;
	private ComplexVectorKeyboardTranslateHandler ckth;
	private ComplexVectorMouseTranslateHandler cmth; 
	private TrainingPanel trainPanel;
	/**
	 * Invisible point, added to the canvas before autoScale and hidden only afterwards.
	 */
	private MMAffine2DPoint dummyPoint;

	public void init(){
		super.init();
		setTitle(getMessage("ComplexNumberAddition.title"));
		createObjects();
		initialize();
		defineDependencies();

		// Adds the coordinate system, the copies, the result, both summands, the projections and
		// finally the dummy point.
		getCanvas2D().addObject(new MMCoordinateSystem());
		getCanvas2D().addObject(z2copy);
		getCanvas2D().addObject(z1copy);
		getCanvas2D().addObject(z);
		getCanvas2D().addObject(z2);
		getCanvas2D().addObject(z1);
		getCanvas2D().addObject(z2re);
		getCanvas2D().addObject(z2im);
		getCanvas2D().addObject(z1re);
		getCanvas2D().addObject(z1im);
		getCanvas2D().addObject(dummyPoint);

		getCanvas2D().autoScale(true);
		dummyPoint.setVisible(false);

		addText("<html>z<sub>1</sub> =",LineDisplayProperties.DARK_RED);
		addControl(z1);
		insertHSpace(20);
		addText("<html>z<sub>2</sub> =",LineDisplayProperties.DARK_BLUE);
		addControl(z2);
		insertLineBreak();
		addText("<html>z<sub>1</sub> + z<sub>2</sub> =",LineDisplayProperties.DARK_GREEN);
		addControl(z);
		
		// Tab 0 is the canvas demo and tab 1 the training panel; reset relies on these indices.
		getCanvasTabbedPanel().addTab(getMessage("Training"), trainPanel);
		getCanvasTabbedPanel().setTitleAt(0, getMessage("Demo"));
		
		// selects the first tab (Demo) as per default
		getCanvasTabbedPanel().setSelectedIndex(0);
		
		addResetButton();
		addScreenShotButton();
	}

	private void createObjects() {
		z1 = new MMComplex();
		z2 = new MMComplex();
		z = new MMComplex();
		z1re = new MMAffine2DLineSegment(NUMBER_CLASS);
		z1im = new MMAffine2DLineSegment(NUMBER_CLASS);
		z2re = new MMAffine2DLineSegment(NUMBER_CLASS);
		z2im = new MMAffine2DLineSegment(NUMBER_CLASS);
		z1copy = new MMAffine2DLineSegment(NUMBER_CLASS);
		z2copy = new MMAffine2DLineSegment(NUMBER_CLASS);
		ldp1 = new LineDisplayProperties();
		ldp2 = new LineDisplayProperties();
		ldp = new LineDisplayProperties();
		ldp1proj = new LineDisplayProperties();
		ldp2proj = new LineDisplayProperties();
		ldpcopy = new LineDisplayProperties();
		ckth= new ComplexVectorKeyboardTranslateHandler(getCanvas2D());
		cmth=new ComplexVectorMouseTranslateHandler(getCanvas2D());
		trainPanel = new TrainingPanel();
		// Placed at (6, 4), which lies beyond the default tips of z1, z2 and their sum (3.5, 2.5).
		dummyPoint = new MMAffine2DPoint(NUMBER_CLASS,6.0,4.0);
	}

	public void initialize(){
		z1.setComplex(0.5, 2);
		z2.setComplex(3, 0.5);
		ldp1.setObjectColor(LineDisplayProperties.DARK_RED);
		ldp1.setBorderWidth(0);
		ldp1.setArrowAtEnd(LineDisplayProperties.COMPLEX_ARROW_END);
		ldp2.setObjectColor(LineDisplayProperties.DARK_BLUE);
		ldp2.setBorderWidth(0);
		ldp2.setArrowAtEnd(LineDisplayProperties.COMPLEX_ARROW_END);
		ldp.setObjectColor(LineDisplayProperties.DARK_GREEN);
		ldp.setBorderWidth(0);
		ldp.setArrowAtEnd(LineDisplayProperties.COMPLEX_ARROW_END);
		ldp1proj.setObjectColor(LineDisplayProperties.DARK_RED);
		ldp1proj.setBorderWidth(0);
		ldp1proj.setTransparency(0.4);
		ldp1proj.setArrowAtEnd(LineDisplayProperties.LINE_END);
		ldp2proj.setObjectColor(LineDisplayProperties.DARK_BLUE);
		ldp2proj.setBorderWidth(0);
		ldp2proj.setTransparency(0.4);
		ldp2proj.setArrowAtEnd(LineDisplayProperties.LINE_END);
		ldpcopy.setObjectColor(Color.LIGHT_GRAY);
		ldpcopy.setBorderWidth(0);
		ldpcopy.setArrowAtEnd(LineDisplayProperties.COMPLEX_ARROW_END);
		z1.setDisplayProperties(ldp1);
		z2.setDisplayProperties(ldp2);
		z.setDisplayProperties(ldp);
		z1re.setDisplayProperties(ldp1proj);
		z1im.setDisplayProperties(ldp1proj);
		z2re.setDisplayProperties(ldp2proj);
		z2im.setDisplayProperties(ldp2proj);
		z1copy.setDisplayProperties(ldpcopy);
		z2copy.setDisplayProperties(ldpcopy);
		// Only z1 and z2 get the translate handlers; z changes only through the dependency.
		z1.addHandler(cmth);
		z1.addHandler(ckth);
		z2.addHandler(cmth);
		z2.addHandler(ckth);
	}

	private void defineDependencies() {
		// Example with the defaults z1 = 0.5+2i and z2 = 3+0.5i: z = 3.5+2.5i, the real
		// projections run from 0 to 3 and from 3 to 3.5 on the x axis, and the imaginary ones from
		// 0 to 2 and from 2 to 2.5 on the y axis.
		DependencyAdapter dpa = new DependencyAdapter(){
			public void doUpdate(){
				z.set(z1.copy().add(z2));
				z2re.setInitialPoint(0.0, 0.0);
				z2re.setEndPoint(z2.getRe(), 0);
				z1re.setInitialPoint(z2.getRe(), 0);
				z1re.setEndPoint(z1.getRe()+z2.getRe(), 0);
				z1im.setInitialPoint(0.0, 0.0);
				z1im.setEndPoint(0, z1.getIm());
				z2im.setInitialPoint(0, z1.getIm());
				z2im.setEndPoint(0, z1.getIm()+z2.getIm());
				// The z1 copy starts at the tip of z2 and the z2 copy at the tip of z1, and both
				// end at the sum, closing the parallelogram.
				z1copy.setInitialPoint(z2.getRe(), z2.getIm());
				z1copy.setEndPoint(z1.getRe()+z2.getRe(), z1.getIm()+z2.getIm());
				z2copy.setInitialPoint(z1.getRe(),z1.getIm());
				z2copy.setEndPoint(z1.getRe()+z2.getRe(), z1.getIm()+z2.getIm());
				z1re.render();
				z1im.render();
				z2re.render();
				z2im.render();
				z1copy.render();
				z2copy.render();
			}
		};
		// One adapter serves both sources, so moving either summand recomputes the sum and every
		// helper segment.
		z.dependsOn(z1,dpa);
		z.dependsOn(z2,dpa);
	}

	/**
	 * On the training tab only that panel is reinitialized; otherwise the demo values and display
	 * properties are restored and the scene is redrawn.
	 */
	public void reset() { 
		if((getCanvasTabbedPanel().getSelectedIndex())==1){
			trainPanel.initialize(); 
		}
		else{
			super.reset();
			initialize();
			getCanvas2D().renderScene();
		}
	}
	
	



	public class TrainingPanel extends ControlPanel{
		private MMComplexRational z1,z2,z;
		private JLabel feedback;
		private JButton checkButton;
		private JButton newExerciseButton;
		private JButton solutionButton;

		public TrainingPanel(){
			createObjects();
			initialize();
			addText(getMessage("ComplexNumberAddition.intro"));
			insertLineBreak();
			add(z1.getAsContainerContent());
			addText("+");
			add(z2.getAsContainerContent());
			addText("=");
			add(z.getAsContainerContent());
			insertLineBreak();
			add(feedback);
			insertLineBreak();
			add(checkButton);
			add(newExerciseButton);
			add(solutionButton);
		}

		public void createObjects() {
			z1 = new MMComplexRational();
			z2 = new MMComplexRational();
			z = new MMComplexRational();
			feedback = new JLabel();
			checkButton = new JButton(getMessage("Check"));
			checkButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The user's answer is compared with a freshly computed sum, leaving z1 and z2
					// unchanged.
					if (z.equals(z1.copy().add(z2)))
						feedback.setText(getMessage("True"));
					else feedback.setText(getMessage("False"));
				}
			});
			newExerciseButton = new JButton(getMessage("New_exercise"));
			newExerciseButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					newExercise();
				}
			});
			solutionButton = new JButton(getMessage("Solution"));
			solutionButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Shows the correct sum in a read-only field; newExercise and initialize make
					// it editable again.
					z.setEditable(false);
					z.setEdited(true);
					z.set(z1.copy().add(z2));
					z.render();
					feedback.setText(getMessage("True"));
				}
			});
		}

		public void initialize() {
			// Default exercise: (2+3i) + 2i, whose answer is 2+5i.
			z1.setComplex(2.0, 3.0);
			z2.setComplex(0.0, 2.0);
			z.setEditable(true);
			z.setEdited(false);
			feedback.setText("");
		}

		public void newExercise() {
			z.setEditable(true);
			z.setEdited(false);
			feedback.setText("");
			// Same draw as the division trainer: each part is a remainder from 0 to 20 minus 10,
			// so it lies in -10..10.
			z1.setRe(-10 + Math.abs(RAND.nextInt()) % 21);
			z1.setIm(-10 + Math.abs(RAND.nextInt()) % 21);
			z2.setRe(-10 + Math.abs(RAND.nextInt()) % 21);
			z2.setIm(-10 + Math.abs(RAND.nextInt()) % 21);
			// The summands are rendered so the new values become visible; the cleared answer field
			// is not rendered here.
			z1.render();
			z2.render();
		}
	}

}
