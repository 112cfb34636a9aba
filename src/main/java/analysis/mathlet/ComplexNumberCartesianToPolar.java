/*
 * Runs a Cartesian-to-polar exercise without a canvas: a complex number z is shown, the user types
 * its absolute value and argument, and buttons check the answer, pick a new random z or reveal the
 * solution. The two answer fields and the feedback label are shared between the button listeners,
 * initialize and newExercise, and the last two clear them for a fresh attempt.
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

public class ComplexNumberCartesianToPolar extends NoCanvasApplet
{
  static final Class NUMBER_CLASS = MDouble.class;

  static final Random RAND = new Random();
  
  private MMDouble argAnswer, normAnswer;

	private MMComplex z;
	
	private JLabel feedback;

	private JButton checkButton;

	private JButton newExerciseButton;

	private JButton solutionButton;

  public void init()
  {
    super.init();
    setTitle(getMessage("title"));
    setTitleVisible(false);
    setBottomButtonsVisible(false);

    createObjects();

    initialize();

    defineDependencies();

    addText("z =");
    addControl(z.getAsContainerContent());
    
    insertLineBreak();
    
    addText("|z| =");
    addControl(normAnswer.getAsContainerContent());
    insertHSpace(10);
    addText("arg(z) =");
    addControl(argAnswer.getAsContainerContent());

    insertLineBreak();
    addControl(feedback);
    insertLineBreak();
    addControl(checkButton);
    addControl(newExerciseButton);
    addControl(solutionButton);
    addResetButton();
    addScreenShotButton();
  }

  void createObjects()
  {
  	normAnswer = new MMDouble();
  	argAnswer = new MMDouble();
  	z = new MMComplex();
  	
    feedback = new JLabel("Geben Sie eine Antwort ein.");

    checkButton = new JButton(getMessage("Check"));
    checkButton.addActionListener(new ActionListener() 
    {
      public void actionPerformed(ActionEvent e) 
      {
        // Both answers must lie within 0.001 of z.getNorm() and z.getArg(); for the start value
        // 2+3i the norm is about 3.6056, so 3.605 passes and 3.6 does not.
        if (Math.abs(z.getArg()-argAnswer.getDouble()) < 0.001 && Math.abs(z.getNorm()-normAnswer.getDouble()) < 0.001)
        {
          feedback.setText(getMessage("True"));
        }
        else
        {
          feedback.setText(getMessage("False"));
        }
      }
    });

    newExerciseButton = new JButton(getMessage("New_exercise"));
    newExerciseButton.addActionListener(new ActionListener() 
    {
      public void actionPerformed(ActionEvent e) 
      {
        newExercise();
      }
    });

    solutionButton = new JButton(getMessage("Solution"));
    solutionButton.addActionListener(new ActionListener() 
    {
      public void actionPerformed(ActionEvent e) 
      {
        // Locks the inputs once the solution is shown; only initialize or newExercise make them
        // editable again.
        normAnswer.setEditable(false);
        argAnswer.setEditable(false);
        // Rounds each value to two decimals, so 3.6056 becomes Math.round(360.56)/100.0 = 3.61.
        feedback.setText(getMessage("Solution")+": "+"|z| = "+ Math.round(100*z.getNorm())/100.0 + ", arg(z) = " + Math.round(100*z.getArg())/100.0);
      }
    });
  }

  public void initialize()
  {
  	// Fixed start value used on first load and on reset, while newExercise draws random ones.
  	z.setComplex(2,3);
  	
		normAnswer.setEdited(false);
		normAnswer.setEditable(true);
		normAnswer.render();

		argAnswer.setEdited(false);
		argAnswer.setEditable(true);
		argAnswer.render();

		feedback.setText("");
  }
  
	public void newExercise() 
	{
		normAnswer.setEdited(false);
		normAnswer.setEditable(true);
		normAnswer.render();

		argAnswer.setEdited(false);
		argAnswer.setEditable(true);
		argAnswer.render();

		feedback.setText("");
		
		// abs(nextInt()) % 21 yields 0 to 20, so each part is an integer from -10 to 10.
		z.setRe(-10+Math.abs(RAND.nextInt())%21);
		z.setIm(-10+Math.abs(RAND.nextInt())%21);
		z.render();
	}

  public void defineDependencies() 
  {
  	
  }

  public void reset() 
  {
    initialize();
  }
}
