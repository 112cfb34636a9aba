/*
 * Marks a three-part exercise in which the student turns a complex number, given by its real and
 * imaginary parts, into polar form. For each subtask, correct loads that subtask's re and im
 * values from the problem data and builds z. It then compares the submitted r and φ with z's norm
 * and argument, allowing an absolute tolerance of 0.01. Each verdict goes into a new marking
 * subtask node, the subtask's correctness flag is set, and finish runs once after the loop.
 */
package analysis.corrector;

import net.mumie.cocoon.util.CocoonEnabledDataSheet;
import net.mumie.cocoon.util.ProblemCorrectionException;
import net.mumie.cocoon.util.ProblemCorrector;
import net.mumie.mathletfactory.math.number.MComplex;
import net.mumie.mathletfactory.math.number.MDouble;
import net.mumie.mathletfactory.util.exercise.CorrectorHelper;
import net.mumie.mathletfactory.util.xml.marking.SubtaskNode;

public class ComplexNumberRepresentation implements ProblemCorrector
{
    static final Class NUMBER_CLASS = MDouble.class; //number class used in exercise
    static final int NUMBER_OF_SUBTASKS = 3; //number of subtasks used in exercise
 
    /**
     * Scratch values shared by every pass of correct; each subtask overwrites them, so two
     * concurrent calls on one instance would overwrite each other's data.
     */
    private MComplex z = new MComplex();
    private MDouble reZ = new MDouble();
    private MDouble imZ = new MDouble();
    private MDouble rho = new MDouble();
    private MDouble phi = new MDouble();
    
    public ComplexNumberRepresentation()
    {
    }

    public void correct(CocoonEnabledDataSheet dataSheet, CocoonEnabledDataSheet userDataSheet) throws ProblemCorrectionException
    {
        CorrectorHelper correctorHelper = new CorrectorHelper(dataSheet, userDataSheet);
        SubtaskNode subtaskNode;
        int errorcounter; //counts the false answers in a subtask

        // Subtasks are numbered from 1, matching the path suffixes (re1, im1, …) and the index
        // passed to the helper.
        for (int i = 1; i <= NUMBER_OF_SUBTASKS; i++)
        {
            errorcounter = 0;
            // One node is appended per pass, so the marking document lists subtasks in order 1 to
            // 3.
            subtaskNode = correctorHelper.getMarkingDocBuilder().addSubtaskNode();
            correctorHelper.loadElement("user/problem/re" + i, reZ);
            correctorHelper.loadElement("user/problem/im" + i, imZ);
            z.setComplex(reZ.getDouble(), imZ.getDouble());
            if (correctorHelper.userElementExists(i, "rho"))
            {
                correctorHelper.loadUserElement(i, "rho", rho);
                // For re = 3 and im = 4, |z| = 5, so r = 5.004 is accepted and r = 5.02 is
                // rejected.
                if (Math.abs(z.getNorm() - rho.getDouble()) <= 0.01)
                {
                    subtaskNode.getAnswerNode().addMathObject("r =", rho, "richtig");
                    correctorHelper.addToScore(0.0);
                }
                else
                {
                    subtaskNode.getAnswerNode().addMathObject("r =", rho, "falsch");
                    // Only a wrong or missing value adds the expected value to the solution node.
                    subtaskNode.getSolutionNode().addMathObject("r =", new MDouble(z.getNorm()));
                    errorcounter++;
                }
            }
            else
            {
                // A missing answer counts as an error, just like a wrong one.
                subtaskNode.getAnswerNode().addParagraphNode("r nicht bearbeitet");
                subtaskNode.getSolutionNode().addMathObject("r =", new MDouble(z.getNorm()));
                errorcounter++;
            }
            if (correctorHelper.userElementExists(i, "phi"))
            {
                correctorHelper.loadUserElement(i, "phi", phi);
                // No reduction by full turns is applied, so an angle that differs from getArg by
                // 2π is rejected.
                if (Math.abs(z.getArg() - phi.getDouble()) <= 0.01)
                {
                    subtaskNode.getAnswerNode().addMathObject("\u03C6 =", phi, "richtig");
                    correctorHelper.addToScore(0.0);
                }
                else
                {
                    subtaskNode.getAnswerNode().addMathObject("\u03C6 =", phi, "falsch");
                    subtaskNode.getSolutionNode().addMathObject("\u03C6 =", new MDouble(z.getArg()));
                    errorcounter++;
                }
            }
            else
            {
                subtaskNode.getAnswerNode().addParagraphNode("\u03C6 nicht bearbeitet");
                subtaskNode.getSolutionNode().addMathObject("\u03C6 =", new MDouble(z.getArg()));
                errorcounter++;
            }
            // A subtask is correct only when both r and φ passed; one wrong or missing value marks
            // it false.
            if (errorcounter == 0)
                correctorHelper.setAnswerCorrect(i,true);
            else
                correctorHelper.setAnswerCorrect(i,false);
        }
        correctorHelper.finish();
    }
}
