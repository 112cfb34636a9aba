package mathlets;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.EigenDecomposition;
import org.junit.Test;

import net.mumie.mathletfactory.appletskeleton.BaseApplet;
import net.mumie.mathletfactory.appletskeleton.util.ControlPanel;
import net.mumie.mathletfactory.math.algebra.linalg.NumberMatrix;
import net.mumie.mathletfactory.mmobject.algebra.linalg.MMNumberMatrix;

public class MatricesTest
{
	private static double[][] entries(NumberMatrix m)
	{
		double[][] e = new double[m.getRowCount()][m.getColumnCount()];
		for (int r = 0; r < e.length; r++)
			for (int c = 0; c < e[r].length; c++)
				e[r][c] = m.getEntry(r + 1, c + 1).getDouble();
		return e;
	}

	private static double[] sortedEigenvalues(NumberMatrix m)
	{
		// Only the real parts are kept. They are sorted ascending for an order-free comparison.
		double[] ev = new EigenDecomposition(new Array2DRowRealMatrix(entries(m))).getRealEigenvalues();
		Arrays.sort(ev);
		return ev;
	}

	/** A vector M fixes: M^60 applied to (1, …, 1). */
	private static double[] fixedVector(NumberMatrix m)
	{
		// A column of ones, one entry per row of m.
		NumberMatrix v = new MMNumberMatrix(null, 1, m.getRowCount());
		for (int r = 1; r <= m.getRowCount(); r++)
			v.setEntry(r, 1, 1);
		// Power iteration: any part along an eigenvalue of 0.5 shrinks by 0.5^60 ≈ 9e-19, leaving
		// the part M keeps.
		for (int i = 0; i < 60; i++)
			v = MMNumberMatrix.mult(m, v);
		double[] x = new double[m.getRowCount()];
		for (int r = 0; r < x.length; r++)
			x[r] = v.getEntry(r + 1, 1).getDouble();
		return x;
	}

	private static void enter(List<JTextField> fields, double... values)
	{
		for (int i = 0; i < values.length; i++)
			Gui.type(fields.get(i), String.format(java.util.Locale.US, "%.8f", values[i]));
	}

	@Test
	public void iteratedMultiplicationDemo() throws Exception
	{
		BaseApplet a = Gui.start("linalg.exercise.IteratedMatrixMultiplication");
		ControlPanel demo = Gui.get(a, "demoPanel");
		MMNumberMatrix m = Gui.get(demo, "matrix"), v = Gui.get(demo, "vector"), v0 = Gui.get(demo, "startVector");
		// The demo matrix has eigenvalue 1 once and 0.5 three times.
		assertArrayEquals(new double[] { 0.5, 0.5, 0.5, 1 }, sortedEigenvalues(m), 1e-9);
		// Entries show three decimals by default.
		assertTrue(Gui.fields(Gui.get(demo, "matrixdisplay")).get(0).getText().matches("-?\\d+\\.\\d{3}"));
		double[][] start = entries(v0);
		Gui.button(demo, a.getMessage("Next_timestep")).doClick();
		assertArrayEquals(entries(MMNumberMatrix.mult(m, v0))[0], entries(v)[0], 1e-9);
		assertEquals("<html>v<sub>1</sub>=Mv<sub>0</sub> =</html>", Gui.<JLabel> get(demo, "vectorLabel").getText());

		double[][] single = entries(m);
		SpinnerNumberModel exponent = Gui.get(demo, "exponentspinner");
		// The spinner is stepped through 2 to 3, as clicks would.
		exponent.setValue(2);
		exponent.setValue(3);
		NumberMatrix base = new MMNumberMatrix(null, 4, 4);
		for (int r = 0; r < 4; r++)
			for (int c = 0; c < 4; c++)
				base.setEntry(r + 1, c + 1, single[r][c]);
		assertArrayEquals(entries(MMNumberMatrix.mult(MMNumberMatrix.mult(base, base), base))[2], entries(m)[2], 1e-9);
		// The shown power is read-only. Back at exponent 1 it is editable again.
		assertFalse(m.isEditable());
		Gui.button(demo, a.getMessage("Next_timestep")).doClick();
		// After v1 and a step with M³, the next vector is v4.
		assertTrue(Gui.<JLabel> get(demo, "vectorLabel").getText().startsWith("<html>v<sub>4</sub>=M<sup>3</sup>"));
		exponent.setValue(2);
		exponent.setValue(1);
		assertArrayEquals(single[3], entries(m)[3], 1e-9);
		assertTrue(m.isEditable());

		// editing an entry restarts at v0
		Gui.type(Gui.fields(Gui.get(demo, "matrixdisplay")).get(0), "2");
		assertEquals(2, m.getEntry(1, 1).getDouble(), 0);
		// Editing an entry resets the vector to v0 and its label.
		assertArrayEquals(entries(v0)[2], entries(v)[2], 0);
		assertEquals("<html>v<sub>0</sub> =</html>", Gui.<JLabel> get(demo, "vectorLabel").getText());

		Gui.<SpinnerNumberModel> get(demo, "dimspinnermodel").setValue(3);
		assertEquals(3, m.getRowCount());
		assertEquals(3, v.getRowCount());
		Gui.<SpinnerNumberModel> get(demo, "prspinnermodel").setValue(5);
		// Precision 5 also applies to the training panel's fields.
		assertTrue(Gui.fields(Gui.get(demo, "vectordisplay")).get(0).getText().matches("-?\\d+\\.\\d{5}"));
		assertTrue(Gui.fields(Gui.get(a, "trainPanel")).get(0).getText().matches("-?\\d+\\.\\d{5}"));
		Gui.button(demo, a.getMessage("New_initial_distribution")).doClick();
		assertFalse(Arrays.deepEquals(start, entries(v0)));
		Gui.button(a, a.getMessage("General.reset")).doClick();
		// Reset restores dimension 4.
		assertEquals(4, m.getRowCount());
	}

	@Test
	public void aSingularRandomBasisFallsBackToTheIdentity() throws Exception
	{
		BaseApplet a = Gui.start("linalg.exercise.IteratedMatrixMultiplication");
		ControlPanel demo = Gui.get(a, "demoPanel");
		long seed = 0;
		// a seed whose first four entries a, c, b, d (by columns) give ad - bc = 0
		for (Random r = new Random(seed); ; r = new Random(++seed))
		{
			int x1 = 100 - r.nextInt(200), x2 = 100 - r.nextInt(200), x3 = 100 - r.nextInt(200), x4 = 100 - r.nextInt(200);
			if (x1 * x4 - x3 * x2 == 0)
				break;
		}
		// Reseeding makes the applet's next four draws those found above.
		Gui.<Random> get(a, "RAND").setSeed(seed);
		Gui.<SpinnerNumberModel> get(demo, "dimspinnermodel").setValue(2);
		// With the identity as basis, diag(1, 0.5) itself comes out.
		assertArrayEquals(new double[][] { { 1, 0 }, { 0, 0.5 } }, entries(Gui.get(demo, "matrix")));
	}

	@Test
	public void iteratedMultiplicationTraining() throws Exception
	{
		BaseApplet a = Gui.start("linalg.exercise.IteratedMatrixMultiplication");
		ControlPanel t = Gui.get(a, "trainPanel");
		MMNumberMatrix m = Gui.get(t, "matrix");
		List<JTextField> vector = Gui.fields(t).subList(9, 12);
		// Empty fields are marked False.
		Gui.button(t, "Check answer").doClick();
		assertEquals(a.getMessage("False"), Gui.<JLabel> get(t, "feedback").getText());
		enter(vector, fixedVector(m));
		Gui.button(t, "Check answer").doClick();
		assertEquals(a.getMessage("True"), Gui.<JLabel> get(t, "feedback").getText());
		double[] moved = fixedVector(m);
		// One component moved by 1 is no longer fixed by M.
		moved[0] += 1;
		enter(vector, moved);
		Gui.button(t, "Check answer").doClick();
		assertEquals(a.getMessage("False"), Gui.<JLabel> get(t, "feedback").getText());
		Gui.button(t, "New Exercise").doClick();
		assertEquals("", Gui.<JLabel> get(t, "feedback").getText());
		a.getControlTabbedPanel().setSelectedIndex(1);
		// This switches to tab 0 and copies M into the demo.
		Gui.button(t, "<html>M &#8594; Demo</html>").doClick();
		assertEquals(0, a.getControlTabbedPanel().getSelectedIndex());
		assertArrayEquals(entries(m)[1], entries(Gui.<MMNumberMatrix> get(Gui.get(a, "demoPanel"), "matrix"))[1], 0);
	}

	@Test
	public void matricesOfDifferentShapeAreNeverEqual() throws Exception
	{
		BaseApplet a = Gui.start("linalg.exercise.IteratedMatrixMultiplication");
		// The private method is found by its exact parameter types, including int.
		Method equal = a.getClass().getDeclaredMethod("matricesEqual", NumberMatrix.class, NumberMatrix.class, int.class);
		equal.setAccessible(true);
		// A 1×3 and a 3×1 matrix differ in shape, even with all entries 0.
		assertFalse((Boolean) equal.invoke(a, new MMNumberMatrix(null, 1, 3), new MMNumberMatrix(null, 3, 1), 3));
		assertTrue((Boolean) equal.invoke(a, new MMNumberMatrix(null, 1, 3), new MMNumberMatrix(null, 1, 3), 3));
	}

	@Test
	public void markovDemoChecksTheColumnSums() throws Exception
	{
		BaseApplet a = Gui.start("linalg.mathlet.MarkovProcessFiniteDiscreteAndHomogenous");
		ControlPanel demo = Gui.get(a, "demoPanel");
		MMNumberMatrix m = Gui.get(demo, "matrix"), v = Gui.get(demo, "vector"), p0 = Gui.get(demo, "startVector");
		// Every column of the transition matrix sums to 1.
		for (int c = 1; c <= 4; c++)
		{
			double sum = 0;
			for (int r = 1; r <= 4; r++)
				sum += m.getEntry(r, c).getDouble();
			assertEquals(1, sum, 1e-9);
		}
		Gui.button(demo, a.getMessage("Next_timestep")).doClick();
		assertArrayEquals(entries(MMNumberMatrix.mult(m, p0))[3], entries(v)[3], 1e-12);
		// Entry 5 breaks its column's sum of 1.
		Gui.type(Gui.fields(Gui.get(demo, "matrixdisplay")).get(0), "5");
		assertEquals("Transition Matrix not valid.", Gui.dialogMessage(() -> Gui.button(demo, a.getMessage("Next_timestep")).doClick()));
		// Entry 5 breaks the start vector's sum of 1 as well.
		Gui.type(Gui.fields(Gui.get(demo, "startvectordisplay")).get(0), "5");
		assertEquals("Transition Matrix and initial distribution not valid.", Gui.dialogMessage(() -> Gui.button(demo, a.getMessage("Next_timestep")).doClick()));
		// A new matrix is valid again, but the start vector is still not.
		Gui.button(demo, a.getMessage("New_matrix")).doClick();
		assertEquals("Initial distribution not valid.", Gui.dialogMessage(() -> Gui.button(demo, a.getMessage("Next_timestep")).doClick()));
		Gui.button(a, a.getMessage("General.reset")).doClick();
		assertEquals(4, m.getColumnCount());
		// Reset draws a new start distribution
		assertNull(Gui.dialogMessage(() -> Gui.button(demo, a.getMessage("Next_timestep")).doClick()));
	}

	@Test
	public void aTypedExponentGivesThePowerOfTheShownMatrix() throws Exception
	{
		for (String name : new String[] { "linalg.exercise.IteratedMatrixMultiplication", "linalg.mathlet.MarkovProcessFiniteDiscreteAndHomogenous" })
		{
			BaseApplet a = Gui.start(name);
			ControlPanel demo = Gui.get(a, "demoPanel");
			Gui.button(demo, a.getMessage("New_matrix")).doClick();
			MMNumberMatrix m = Gui.get(demo, "matrix");
			// This is copied before the exponent changes, because m changes in place.
			NumberMatrix single = m.deepCopy();
			double[][] cube = entries(MMNumberMatrix.mult(MMNumberMatrix.mult(single, single), single));
			SpinnerNumberModel exponent = Gui.get(demo, "exponentspinner");
			exponent.setValue(3);
			for (int r = 0; r < 4; r++)
				assertArrayEquals(name, cube[r], entries(m)[r], 1e-12);
			exponent.setValue(1);
			for (int r = 0; r < 4; r++)
				assertArrayEquals(name, entries(single)[r], entries(m)[r], 0);
		}
	}

	@Test
	public void markovTraining() throws Exception
	{
		BaseApplet a = Gui.start("linalg.mathlet.MarkovProcessFiniteDiscreteAndHomogenous");
		ControlPanel t = Gui.get(a, "trainPanel");
		a.getControlTabbedPanel().setSelectedIndex(1);
		assertEquals(t, a.getControlTabbedPanel().getTabbedPane().getSelectedComponent());
		MMNumberMatrix m = Gui.get(t, "trainMatrix"), pi = Gui.get(t, "trainVector");
		// The training matrix's second row is (0, 1, 0).
		assertArrayEquals(new double[] { 0, 1, 0 }, entries(m)[1], 0);
		assertFalse(pi.isEditable());
		Gui.<JRadioButton> get(t, "yesButton").doClick();
		assertTrue(pi.isEditable());
		List<JTextField> f = Gui.fields(t).subList(9, 12);
		enter(f, 0.2, 0.3, 0.5);
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Each check prints true or false.
		System.setOut(new PrintStream(printed, true));
		try
		{
			Gui.button(t, "Check answer").doClick();
			Gui.button(t, "New Exercise").doClick();
			enter(f, 1, 0, 0);
			Gui.button(t, "Check answer").doClick();
		}
		finally
		{
			System.setOut(out);
		}
		// (0.2, 0.3, 0.5) passes and, after New Exercise, (1, 0, 0) fails. \r is removed to ignore
		// platform line ends.
		assertEquals("true\nfalse\n", printed.toString().replace("\r", ""));
		Gui.<JRadioButton> get(t, "noButton").doClick();
		assertFalse(pi.isEditable());
		Gui.button(a, a.getMessage("General.reset")).doClick();
		assertArrayEquals(new double[] { 1, 0, 0 }, entries(m)[0], 0);
		// the reset M is shown
		for (int i = 0; i < 9; i++)
			assertEquals(i % 4 == 0 ? 1 : 0, Double.parseDouble(Gui.fields(t).get(i).getText()), 0);
	}
}
