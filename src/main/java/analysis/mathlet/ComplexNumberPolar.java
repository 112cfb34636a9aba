/*
 * Exercise applet without a canvas: the learner sees a complex number as a length and an angle and
 * enters its real part x and imaginary part y. The hidden z holds the exercise; normZ and argZ
 * only display its length and argument, copied from z whenever it changes. Checking compares the
 * typed answers against z's parts within a small tolerance, and the solution button prints them
 * rounded.
 */
package analysis.mathlet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Random;

import javax.swing.JButton;
import javax.swing.JLabel;

import net.mumie.mathletfactory.appletskeleton.NoCanvasApplet;
import net.mumie.mathletfactory.math.number.MDouble;
import net.mumie.mathletfactory.mmobject.number.MMComplex;
import net.mumie.mathletfactory.mmobject.number.MMDouble;

public class ComplexNumberPolar extends NoCanvasApplet {
	static final Class NUMBER_CLASS = MDouble.class;
	
	static final Random RAND = new Random();
	
	private MMDouble reAnswer, imAnswer;
	private MMDouble argZ, normZ; 
	private MMComplex z;
	private JLabel feedback;
	private JButton checkButton, newExerciseButton, solutionButton;
	
	public void init()
	{
		super.init();
		setTitle(getMessage("title"));
		setTitleVisible(false);
		setBottomButtonsVisible(false);
		createObjects();
		initialize();
		addText(getMessage("intro"));
		addControl(normZ.getAsContainerContent());
		addText("exp(");
		addControl(argZ.getAsContainerContent());
		addText("i)");
		insertLineBreak();
		addText("x =");
		addControl(reAnswer.getAsContainerContent());
		insertHSpace(10);
		addText("y =");
		addControl(imAnswer.getAsContainerContent());
		insertLineBreak();
		addControl(feedback);
		insertLineBreak();
		addControl(checkButton);
		addControl(newExerciseButton);
		addControl(solutionButton);
		addResetButton();
		addScreenShotButton();
	}

	public void createObjects()
	{
		reAnswer = new MMDouble();
		imAnswer = new MMDouble();
		argZ = new MMDouble();
		normZ = new MMDouble();
		z = new MMComplex();
		feedback = new JLabel();
		checkButton = new JButton(getMessage("Check"));
        checkButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				// Both parts must lie within 0.001 of z's, so for z = 2+3i the answers 2.0004 and
				// 2.9995 pass.
				if (Math.abs(z.getRe() - reAnswer.getDouble()) < .001 &&
					Math.abs(z.getIm() - imAnswer.getDouble()) < .001)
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
				reAnswer.setEditable(false);
				imAnswer.setEditable(false);
	            // Each part is rounded to two decimals by scaling by 100: 1.23456 becomes
	            // round(123.456)/100 = 1.23.
	            feedback.setText(getMessage("Solution") + ": " + "x = " + Math.round(100*z.getRe())/100.0 + ", " + "y = " + Math.round(100*z.getIm())/100.0);
			}	            	
        });
	}

	public void initialize() {
		// Start exercise 2+3i, shown with length √13 ≈ 3.606.
		z.setComplex(2, 3);
		reAnswer.setEditable(true);
		reAnswer.setEdited(false);
		imAnswer.setEditable(true);
		imAnswer.setEdited(false);
		feedback.setText("");
		normZ.setDouble(z.getNorm());
		argZ.setDouble(z.getArg());
	}
	
	public void newExercise()
	{
		reAnswer.setEditable(true);
		reAnswer.setEdited(false);
		imAnswer.setEditable(true);
		imAnswer.setEdited(false);
		feedback.setText("");
		// Argument and length are each 1 plus a remainder modulo 21, so remainders 0 to 20 give 1
		// to 21; a draw of 40 gives 40 % 21 = 19 and a value of 20.
		z.setArg(1 + Math.abs(RAND.nextInt()) % 21);
		z.setNorm(1 + Math.abs(RAND.nextInt()) % 21);
		// The display fields are refreshed from z only after both setters ran, so they show the
		// new exercise.
		normZ.setDouble(z.getNorm());
		normZ.render();
		argZ.setDouble(z.getArg());
		argZ.render();
	}
	
	public void reset()
	{
		// Returns to the fixed 2+3i exercise and reopens both answer fields.
		initialize();
	}

}
