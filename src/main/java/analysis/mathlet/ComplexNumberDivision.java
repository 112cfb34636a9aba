/*
 * Poses a complex division exercise with exact rational arithmetic. A fraction num/den is shown
 * and the user enters the real and imaginary parts of the quotient; buttons check the entry, draw
 * a new random fraction or reveal the solution. initialize and newExercise each recompute solution
 * after changing the operands, so a check always compares against the fraction currently shown.
 */
package analysis.mathlet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Random;

import javax.swing.JButton;
import javax.swing.JLabel;

import net.mumie.mathletfactory.appletskeleton.NoCanvasApplet;
import net.mumie.mathletfactory.mmobject.number.MMComplexRational;
import net.mumie.mathletfactory.mmobject.number.MMOpNumber;
import net.mumie.mathletfactory.mmobject.number.MMRational;

public class ComplexNumberDivision extends NoCanvasApplet
{
  /**
   * Passed to fractionRepresentation.set as the number type for the displayed expression.
   */
  static final Class NUMBER_CLASS = MMComplexRational.class;

  static final Random RAND = new Random();
	
	private MMComplexRational num, den, solution;

	private JLabel feedback;

	private JButton checkButton;

	private JButton newExerciseButton;

	private JButton solutionButton;

	private MMOpNumber fractionRepresentation;

	private MMRational userRe;

	private MMRational userIm;

  public void init()
  {
    super.init();
    setTitle(getMessage("title"));
    setTitleVisible(false);
    setBottomButtonsVisible(false);

    createObjects();

    initialize();

    addControl(fractionRepresentation);
    
    addText("=");
    addControl(userRe);
    addText("+");
    addControl(userIm);
    addText("i");
    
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
  	userRe = new MMRational();
    userIm = new MMRational();
    num = new MMComplexRational();

    den = new MMComplexRational();
    
    fractionRepresentation = new MMOpNumber();
  	
  	solution = new MMComplexRational();
    feedback = new JLabel();

    checkButton = new JButton(getMessage("Check"));
    checkButton.addActionListener(new ActionListener() 
    {
      public void actionPerformed(ActionEvent e) 
      {
        // Exact comparison of rationals with no tolerance; for the start fraction (2+3i)/(2i) the
        // expected parts are 3/2 and -1.
        if (userRe.equals(solution.getRe()) && userIm.equals(solution.getIm()))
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
        userRe.setEditable(false);
        userIm.setEditable(false);
        feedback.setText(getMessage("Solution")+": "+solution.toString());
      }
    });
  }

  public void initialize()
  {
    num.setComplex(2,3);
    den.setComplex(0,2);
    // Builds the shown expression from the operands' text forms, each wrapped in parentheses.
    fractionRepresentation.set(NUMBER_CLASS,"("+num.toString()+")/("+den.toString()+")");

    // Divides a copy so num keeps its value.
    solution.set(num.copy().div(den));
  	
    userIm.setEdited(false);
    userIm.setEditable(true);
    userIm.render();

    userRe.setEdited(false);
    userRe.setEditable(true);
    userRe.render();

    feedback.setText("");
  	
    fractionRepresentation.render();
  }
  
	public void newExercise() 
	{
    userIm.setEdited(false);
    userIm.setEditable(true);
    userIm.render();

    userRe.setEdited(false);
    userRe.setEditable(true);
    userRe.render();

    feedback.setText("");
		
		// Each part is an integer from -10 to 10, since abs(nextInt()) % 21 lies between 0 and 20.
		num.setRe(-10+Math.abs(RAND.nextInt())%21);
		num.setIm(-10+Math.abs(RAND.nextInt())%21);
		
		den.setRe(-10+Math.abs(RAND.nextInt())%21);
		den.setIm(-10+Math.abs(RAND.nextInt())%21);
		
		// draw again while the denominator is zero
		if (den.getNorm() == 0)
		{
			newExercise();
		}
		
		// After a nested redraw returns, this runs again on the operands the nested call left, so
		// solution and the shown fraction still match.
		solution.set(num.copy().div(den));
		fractionRepresentation.set(NUMBER_CLASS,"("+num.toString()+")/("+den.toString()+")");
		fractionRepresentation.render();
	}

  public void reset() 
  {
    // Restores the fixed start fraction (2+3i)/(2i) rather than a random one.
    initialize();
  }
}
