/*
 * Marks a task whose answer is a vector v satisfying Mv = v, where M is built from the task's
 * matrix Q as Q times diag(1, 0.5, 0.5) times the inverse of Q. Answers are therefore checked by
 * multiplying by M, not against one stored solution. The outcome is written into a single subtask
 * of the marking document and scores 1.0 when every entry of Mv lies within 0.02 of v.
 */
package linalg.corrector;

import net.mumie.cocoon.util.CocoonEnabledDataSheet;
import net.mumie.cocoon.util.ProblemCorrectionException;
import net.mumie.cocoon.util.ProblemCorrector;
import net.mumie.mathletfactory.math.algebra.linalg.NumberMatrix;
import net.mumie.mathletfactory.math.number.MDouble;
import net.mumie.mathletfactory.mmobject.algebra.linalg.MMNumberMatrix;
import net.mumie.mathletfactory.util.exercise.CorrectorHelper;
import net.mumie.mathletfactory.util.xml.marking.SubtaskNode;

public class IteratedMatrixMultiplication implements ProblemCorrector
{
    /**
     * Holds Q after parsing and is then overwritten in place with M.
     */
    private MMNumberMatrix matrix;
    private MMNumberMatrix vector;

    static final Class NUMBER_CLASS = MDouble.class;
    
    public IteratedMatrixMultiplication()
    {
        matrix = new MMNumberMatrix(NUMBER_CLASS, 3,3);
        vector = new MMNumberMatrix(NUMBER_CLASS, 1,3);
    }
    
    public void correct(CocoonEnabledDataSheet task, CocoonEnabledDataSheet solution) throws ProblemCorrectionException
    {
        CorrectorHelper _helper = new CorrectorHelper(task, solution);
        SubtaskNode node = _helper.getMarkingDocBuilder().addSubtaskNode();
        
        // parse input
        
        matrix.setMathMLNode(_helper.getElement("common/problem/matrix"));
        
        // diagonal matrix diag(1, 0.5, 0.5, ...)
        MMNumberMatrix matrixA = (MMNumberMatrix)matrix.deepCopy();
        matrixA.setToIdentity();
        // Indices are 1-based and the copy is 3x3, so entries (2,2) and (3,3) become 0.5 while
        // (1,1) stays 1.
        for (int i=2; i<=matrixA.getColumnCount(); i++) matrixA.setEntry(i,i,.5);
           
        // M = Q * A * Q^-1, with Q the given matrix (or the identity if it is singular)
        MMNumberMatrix matrixQ = (MMNumberMatrix) matrix.deepCopy();
        // A singular Q has no inverse for the product below, so it falls back to the identity,
        // which makes M = diag(1, 0.5, 0.5).
        if (!matrixQ.isInvertible()) matrixQ.setToIdentity();
        // The chain below multiplies in place, so it must start from Q.
        matrix.copyFrom(matrixQ);
        matrix.mult(matrixA).mult(matrixQ.inverted());

        if (_helper.userElementExists(1, "vector"))
            vector.setMathMLNode(_helper.getUserElement(1, "vector"));
        
        // tasks
                    
        if (!vector.isEdited())
        {
            node.getAnswerNode().addParagraphNode("Aufgabe nicht bearbeitet.");
            _helper.setAnswerCorrect(1, false);
            node.getSolutionNode().addParagraphNode("Mehrere korrekte Antworten.");
        }
        else if (matricesEqual(MMNumberMatrix.mult(matrix, vector), vector))
        {
            // For example, with M = diag(1, 0.5, 0.5), v = (2, 0, 0) passes, while (0, 1, 0) gives
            // Mv = (0, 0.5, 0) and fails.
            node.getAnswerNode().addMathObject("v = ", vector, "Richtig");
            _helper.addToScore(1.0);
            _helper.setAnswerCorrect(1, true);
        }
        else
        {
            node.getAnswerNode().addMathObject("v =", vector, "Falsch");
            // Showing Mv lets the student see how far M moves the given vector.
            node.getAnswerNode().addMathObject("Mv =", MMNumberMatrix.mult(matrix, vector));
            _helper.setAnswerCorrect(1, false);
            node.getSolutionNode().addParagraphNode("Mehrere korrekte Antworten.");
        }
        
        _helper.finish();
    }
    
    /**
     * Compares two matrices entrywise with a tolerance of 0.02.
     */
    private boolean matricesEqual(NumberMatrix m1, NumberMatrix m2)
    {
        // Entries are compared pairwise, so 1.0 against 1.015 passes and 1.0 against 1.03 fails.
        if (!m1.hasSameShape(m2)) return false;
        for (int i=1; i<=m1.getRowCount(); i++)
            for (int j=1; j<=m1.getColumnCount(); j++)
                if (Math.abs(m1.getEntry(i, j).getDouble() - m2.getEntry(i,j).getDouble()) > .02)
                    return false;
        return true;
    }
}
