/*
 * Marks a three-part exercise in which the student simplifies a quotient of two complex rationals
 * to x + iy. For each subtask, correct loads the numerator and denominator parts from the problem
 * data and computes the exact quotient. It then checks the submitted real part (x) and imaginary
 * part (y) against the quotient by exact equality. Verdicts go into a new marking subtask node,
 * and the whole quotient is added as the solution only when the subtask has an error.
 */
package analysis.corrector;

import net.mumie.cocoon.util.CocoonEnabledDataSheet;
import net.mumie.cocoon.util.ProblemCorrectionException;
import net.mumie.cocoon.util.ProblemCorrector;
import net.mumie.mathletfactory.math.number.MComplexRational;
import net.mumie.mathletfactory.math.number.MRational;
import net.mumie.mathletfactory.util.exercise.CorrectorHelper;
import net.mumie.mathletfactory.util.xml.marking.SubtaskNode;

public class ComplexNumberSimplifyFractions implements ProblemCorrector
{
    static final Class NUMBER_CLASS = MRational.class; //number class used in exercise
    static final int NUMBER_OF_SUBTASKS = 3; //number of subtasks used in exercise
 
    /**
     * Scratch values reused on every pass of correct and by each subtask in turn, so concurrent
     * calls on one instance would interfere.
     */
    private MComplexRational num = new MComplexRational();
    private MComplexRational den = new MComplexRational();
    private MComplexRational solution = new MComplexRational();
    private MRational re = new MRational();
    private MRational im = new MRational();
    private MRational userRe = new MRational();
    private MRational userIm = new MRational();

    public ComplexNumberSimplifyFractions()
    {
    }

    public void correct(CocoonEnabledDataSheet dataSheet, CocoonEnabledDataSheet userDataSheet) throws ProblemCorrectionException
    {
        CorrectorHelper correctorHelper = new CorrectorHelper(dataSheet, userDataSheet);
        SubtaskNode subtaskNode;
        int errorcounter; //counts the false answers in a subtask

        for (int i = 1; i <= NUMBER_OF_SUBTASKS; i++)
        {
            errorcounter = 0;
            subtaskNode = correctorHelper.getMarkingDocBuilder().addSubtaskNode();
            // re and im hold the numerator parts here and are reloaded below with the denominator
            // parts.
            correctorHelper.loadElement("user/problem/numRe" + i, re);
            correctorHelper.loadElement("user/problem/numIm" + i, im);
            num.setComplex(re, im);
            correctorHelper.loadElement("user/problem/denRe" + i, re);
            correctorHelper.loadElement("user/problem/denIm" + i, im);
            den.setComplex(re, im);
            // The quotient is taken on a copy of num; for example, (1+2i)/(1+i) = (3+i)/2, so the
            // expected answers are x = 3/2 and y = 1/2.
            solution.set(num.copy().div(den));
            if (correctorHelper.userElementExists(i, "re"))
            {
                correctorHelper.loadUserElement(i, "re", userRe);
                // Rational comparison through equals, with no tolerance as in the polar-form
                // corrector.
                if (userRe.equals(solution.getRe()))
                {
                    subtaskNode.getAnswerNode().addMathObject("x =", userRe, "richtig");
                    correctorHelper.addToScore(0.0);
                }
                else
                {
                    // No per-field solution is added here; the full quotient is added once per
                    // subtask below.
                    subtaskNode.getAnswerNode().addMathObject("x =", userRe, "falsch");
                    errorcounter++;
                }
            }
            else
            {
                // An unanswered field counts as one error.
                subtaskNode.getAnswerNode().addParagraphNode("x nicht bearbeitet");
                errorcounter++;
            }
            if (correctorHelper.userElementExists(i, "im"))
            {
                correctorHelper.loadUserElement(i, "im", userIm);
                if (userIm.equals(solution.getIm()))
                {
                    subtaskNode.getAnswerNode().addMathObject("y =", userIm, "richtig");
                    correctorHelper.addToScore(0.0);
                }
                else
                {
                    subtaskNode.getAnswerNode().addMathObject("y =", userIm, "falsch");
                    errorcounter++;
                }
            }
            else
            {
                subtaskNode.getAnswerNode().addParagraphNode("y nicht bearbeitet");
                errorcounter++;
            }
            // Both x and y must match for the subtask to count as correct.
            if (errorcounter == 0)
                correctorHelper.setAnswerCorrect(i,true);
            else
                {
                    correctorHelper.setAnswerCorrect(i,false);
                    // The whole quotient, not just the wrong part, is shown as the solution.
                    subtaskNode.getSolutionNode().addMathObject(solution);
                }
        }
        // Called once, after every subtask has been marked.
        correctorHelper.finish();
    }
}
