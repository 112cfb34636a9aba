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

/**
 * This mathlet defines two MMDouble objects (numbers) for prompting the real and imaginary part of a randomly defined complex number z=x+yi.
 * These values are prompted in cartesian form as {@code z =(x,y)}. The mathlet shows also the corresponding complex number in polar form as {@code z =
 * Euler Formula}. <br>
 * <br>
 * Pressing the {@code Check} button checks the right definitions of the {@code x} and {@code y} values, pressing the {@code New exercise} button starts
 * all over again with a new random complex number, and the {@code Solution} button prompt the correct values of {@code x}
 * and {@code y}.

 * @mm.mathlet
 * @see net.mumie.mathletfactory.mmobject.number.MMComplex
 */

public class ComplexNumberPolarToCartesian extends NoCanvasApplet
{
	// ============================== fields =============================//

	/**
	 * Number class for the geometric objects of this mathlet.
	 */
	static final Class NUMBER_CLASS = MDouble.class;

	static final Random RAND = new Random();

	private MMDouble reAnswer;

	private MMDouble imAnswer;

	private MMComplex z;

	private JLabel feedback;

	private JLabel polarform;

	private JButton checkButton;

	private JButton newExerciseButton;

	private JButton solutionButton;

	// ======================== init & create objects ====================//

	/**
	 * This init method creates the relevant mathlet objects and initialises them. Afterwards it adds the polar form of z, the answer fields,
	 * the feedback label and the buttons to the GUI.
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

		// Add all control elements (of the scene) to the GUI:
		addText("z =");
		addControl(polarform);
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

	public void createObjects( )
	{
		reAnswer= new MMDouble();
		imAnswer= new MMDouble();
		z= new MMComplex();
		feedback= new JLabel();
		polarform= new JLabel();
		// Add the button "Check" to the controls and add the function to its action-listener
		checkButton= new JButton(getMessage("Check"));
		checkButton.addActionListener(new ActionListener() {
			public void actionPerformed( ActionEvent e )
			{
				// An answer counts as right when each part lies within 0.005 of the exact value.
				// That is half a hundredth, so the two-decimal value shown by Solution passes.
				if ((Math.abs(z.getRe() - reAnswer.getDouble())<0.005)&&(Math.abs(z.getIm() - imAnswer.getDouble())<0.005))
					feedback.setText(getMessage("True"));
				else
					feedback.setText(getMessage("False"));
			}
		});
		// Add the button "New exercise" to the controls and add the function to its action-listener
		newExerciseButton= new JButton(getMessage("New_exercise"));
		newExerciseButton.addActionListener(new ActionListener() {
			public void actionPerformed( ActionEvent e )
			{
				newExercise();
			}
		});
		// Add the button "Solution" to the controls and add the function to its action-listener
		solutionButton= new JButton(getMessage("Solution"));
		solutionButton.addActionListener(new ActionListener() {
			public void actionPerformed( ActionEvent e )
			{
				// The fields are locked once the answer is shown. Only initialize() or
				// newExercise() opens them again.
				reAnswer.setEditable(false);
				imAnswer.setEditable(false);
				// The solution is printed rounded to two decimals, matching how the polar form is
				// displayed.
				feedback.setText(getMessage("Solution") + ": x = " + Math.round(((z.getRe())) * 100.0) / 100.0 + ", y = " + Math.round(((z.getIm())) * 100.0)/100.0);
			}
		});
	}

	public void initialize( )
	{
		// The fixed start value is 2+3i, with norm √13 ≈ 3.61 and argument atan2(3, 2) ≈ 0.98.
		z.setComplex(2,3);
		// The edited flag is cleared and the fields are reopened, because the Solution button
		// locks both of them.
		reAnswer.setEdited(false);
		reAnswer.setEditable(true);
		reAnswer.render();
		imAnswer.setEdited(false);
		imAnswer.setEditable(true);
		imAnswer.render();
		feedback.setText("");
		// put the polar form of z to the according label
		polarform.setText("<html>" + Math.round((z.getNorm()) * 100.0) / 100.0 + "e<sup>i" + Math.round(((z.getArg())) * 100.0) / 100.0 + "</sup></html>");

	}

	public void newExercise( )
	{
		reAnswer.setEdited(false);
		reAnswer.setEditable(true);
		reAnswer.render();
		imAnswer.setEdited(false);
		imAnswer.setEditable(true);
		imAnswer.render();
		feedback.setText("");
		// The norm is one of 0.1, 0.2, …, 10.0. It is (1 + k)/10 with k from 0 to 99.
		z.setNorm((1+Math.abs(RAND.nextInt())%100)/10.0);
		// The argument is one of 0.01, …, 6.27, which stays below 2π ≈ 6.283. Every exercise
		// therefore has a distinct angle in (0, 2π).
		z.setArg((1+Math.abs(RAND.nextInt())%627)/100.0);
		// Norm and argument are shown rounded to two decimals. The stored z is not rounded, so the
		// Check tolerance is measured against the exact parts. getArg() lies in (-π, π], so it is
		// taken mod 2π to show the drawn angle.
		polarform.setText("<html>" + Math.round((z.getNorm()) * 100.0) / 100.0 + "e<sup>i" + Math.round(((z.getArg() + 2 * Math.PI) % (2 * Math.PI)) * 100.0) / 100.0 + "</sup></html>");
	}

	public void reset( )
	{
		// Reset always goes back to 2+3i rather than to the last random exercise.
		initialize();
	}

}
