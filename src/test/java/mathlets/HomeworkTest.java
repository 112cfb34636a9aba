package mathlets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import net.mumie.cocoon.util.CocoonEnabledDataSheet;
import net.mumie.cocoon.util.CorrectorMain;
import net.mumie.mathletfactory.appletskeleton.BaseApplet;
import net.mumie.mathletfactory.appletskeleton.util.ControlPanel;
import net.mumie.mathletfactory.math.number.MDouble;
import net.mumie.mathletfactory.mmobject.algebra.linalg.MMNumberMatrix;

public class HomeworkTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** A data sheet file with <data name> leaves {path, MathML} under their units. */
	private File sheet(String... pathsAndMathml) throws Exception
	{
		// This only reserves a name in the folder. The file is removed and then written by save.
		File f = folder.newFile();
		f.delete();
		CocoonEnabledDataSheet s = new CocoonEnabledDataSheet(f);
		// Arguments come in pairs, path then MathML, so an odd count runs off the array.
		for (int i = 0; i < pathsAndMathml.length; i += 2)
		{
			org.w3c.dom.Document d = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new org.xml.sax.InputSource(new java.io.StringReader(pathsAndMathml[i + 1])));
			s.put(pathsAndMathml[i], d.getDocumentElement());
		}
		s.save();
		return f;
	}

	private static String mn(Object value)
	{
		// Uses the value's toString, so mn(2.0) gives "<mn>2.0</mn>" and mn("7/5") passes the text
		// as is.
		return "<mn>" + value + "</mn>";
	}

	private static String table(double... column)
	{
		StringBuilder t = new StringBuilder("<mtable>");
		for (double x : column)
			t.append("<mtr><mtd>").append(mn(x)).append("</mtd></mtr>");
		return t.append("</mtable>").toString();
	}

	/** The marking document the server's main prints for corrector on file. */
	private static String correct(String corrector, File file) throws Exception
	{
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// UTF-8 on both sides keeps umlauts in the printed marking intact.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try
		{
			CorrectorMain.main(new String[] { corrector, file.getPath() });
		}
		finally
		{
			System.setOut(out);
		}
		// Whitespace is collapsed and removed between tags, so contains checks do not depend on
		// indentation.
		return printed.toString("UTF-8").replaceAll("\\s+", " ").replace("> <", "><");
	}

	private static String[] polarProblem(String... answers)
	{
		// The three problems are 3+4i, -1+i and -2i. In polar form they are (5, 0.9273), (√2,
		// 3π/4) and (2, -π/2).
		String[] problem = { "user/problem/re1", mn(3), "user/problem/im1", mn(4), "user/problem/re2", mn(-1), "user/problem/im2", mn(1),
				"user/problem/re3", mn(0), "user/problem/im3", mn(-2) };
		String[] all = java.util.Arrays.copyOf(problem, problem.length + answers.length);
		System.arraycopy(answers, 0, all, problem.length, answers.length);
		return all;
	}

	@Test
	public void representationExerciseDemoTrainingAndHomework() throws Exception
	{
		BaseApplet a = Gui.start("analysis.exercise.ComplexNumberRepresentation");
		List<JTextField> demo = Gui.fields(a);
		// The demo shows 3+4i: r = 5 and φ = atan2(4, 3) ≈ 0.9273 to four decimals.
		assertEquals("5", demo.get(2).getText());
		assertEquals("0.9273", demo.get(3).getText());
		ControlPanel t = Gui.get(a, "trainingPanel");
		List<JTextField> f = Gui.fields(t);
		Gui.type(f.get(2), "5");
		// 0.927 is 0.0003 off and still counts as correct; 1 below does not.
		Gui.type(f.get(3), "0.927");
		Gui.button(t, a.getMessage("General.check")).doClick();
		assertTrue(Gui.<JLabel> get(t, "feedback").getText().contains(a.getMessage("General.correct")));
		Gui.type(f.get(3), "1");
		Gui.button(t, a.getMessage("General.check")).doClick();
		assertTrue(Gui.<JLabel> get(t, "feedback").getText().contains(a.getMessage("General.wrong")));
		Gui.button(t, a.getMessage("General.newExercise")).doClick();
		assertEquals(a.getMessage("General.noAnswer"), Gui.<JLabel> get(t, "feedback").getText());

		File file = sheet(polarProblem());
		BaseApplet h = Gui.start("analysis.exercise.ComplexNumberRepresentation", "homeworkMode=true", "datasheet=" + file);
		// Homework mode shows three tabs.
		assertEquals(3, h.getCenterTabbedPanel().getTabbedPane().getTabCount());
		ControlPanel exercise = Gui.get(h, "exercisePanel");
		List<JTextField> e = Gui.fields(exercise);
		// Problem values come from the sheet (re2 = -1). Answer fields start empty.
		assertEquals("-1", e.get(4).getText());
		assertEquals("", e.get(2).getText());
		Gui.type(e.get(2), "5");
		Gui.type(e.get(3), "0.9273");
		Gui.button(exercise, h.getMessage("General.send")).doClick();
		CocoonEnabledDataSheet saved = new CocoonEnabledDataSheet(file);
		assertEquals(5, Double.parseDouble(saved.get("user/answer/subtask1/rho").getTextContent()), 0);
		assertEquals(0.9273, Double.parseDouble(saved.get("user/answer/subtask1/phi").getTextContent()), 0);
		// Only subtask 1 was filled, so nothing is written for subtask 2.
		assertFalse(saved.exists("user/answer/subtask2/rho"));
		// Sending keeps the problem data in the sheet.
		assertEquals(3, Double.parseDouble(saved.get("user/problem/re1").getTextContent()), 0);

		// The sheet is reopened, so the sent answers are read back into the fields.
		BaseApplet again = Gui.start("analysis.exercise.ComplexNumberRepresentation", "homeworkMode=true", "datasheet=" + file);
		e = Gui.fields(Gui.get(again, "exercisePanel"));
		assertEquals("5", e.get(2).getText());
		assertEquals("0.9273", e.get(3).getText());
		Gui.button(Gui.get(again, "exercisePanel"), again.getMessage("General.clear")).doClick();
		assertEquals("", e.get(2).getText());
		assertEquals("", e.get(3).getText());
	}

	@Test
	public void simplifyFractionsDemoTrainingAndHomework() throws Exception
	{
		BaseApplet a = Gui.start("analysis.exercise.ComplexNumberSimplifyFractions");
		// The demo fraction: (5+i)/(1+2i) = (5+i)(1-2i)/5 = (7-9i)/5.
		assertTrue(Gui.hasLabel(a, "<html>(7-9i)/5</html>"));
		ControlPanel t = Gui.get(a, "trainingPanel");
		List<JTextField> f = Gui.fields(t);
		Gui.type(f.get(0), "3/2");
		Gui.type(f.get(1), "-1");
		Gui.button(t, a.getMessage("General.check")).doClick();
		assertTrue(Gui.<JLabel> get(t, "feedback").getText().contains(a.getMessage("General.correct")));

		// Three subtasks of four numbers each, stored as path and value pairs, give 24 entries.
		String[] problem = new String[24];
		int[][] numbers = { { 5, 1, 1, 2 }, { 1, 0, 0, 1 }, { 2, 2, 1, -1 } };
		String[] names = { "numRe", "numIm", "denRe", "denIm" };
		for (int i = 0; i < 3; i++)
			for (int k = 0; k < 4; k++)
			{
				// Subtask i, number k: path at 8i+2k, value right after it.
				problem[8 * i + 2 * k] = "user/problem/" + names[k] + (i + 1);
				problem[8 * i + 2 * k + 1] = mn(numbers[i][k]);
			}
		File file = sheet(problem);
		BaseApplet h = Gui.start("analysis.exercise.ComplexNumberSimplifyFractions", "homeworkMode=true", "datasheet=" + file);
		ControlPanel exercise = Gui.get(h, "exercisePanel");
		assertTrue(Gui.hasLabel(exercise, "<html>(5+i)/(1+2i)</html>"));
		assertTrue(Gui.hasLabel(exercise, "<html>(1)/(i)</html>"));
		List<JTextField> e = Gui.fields(exercise);
		// 7/5 and -1.8 (= -9/5) answer (5+i)/(1+2i).
		Gui.type(e.get(0), "7/5");
		Gui.type(e.get(1), "-1.8");
		Gui.button(exercise, h.getMessage("General.send")).doClick();
		String marking = correct("analysis.corrector.ComplexNumberSimplifyFractions", file);
		assertTrue(marking, marking.contains("<subtask correct=\"true\" nr=\"1\">"));
	}

	@Test
	public void matrixExerciseSendsTheVectorAsAMathMLTable() throws Exception
	{
		File file = sheet("common/problem/matrix", "<mtable><mtr><mtd><mn>1</mn></mtd><mtd><mn>0</mn></mtd><mtd><mn>0</mn></mtd></mtr>"
				+ "<mtr><mtd><mn>1</mn></mtd><mtd><mn>1</mn></mtd><mtd><mn>0</mn></mtd></mtr>"
				+ "<mtr><mtd><mn>0</mn></mtd><mtd><mn>0</mn></mtd><mtd><mn>1</mn></mtd></mtr></mtable>");
		BaseApplet a = Gui.start("linalg.exercise.IteratedMatrixMultiplication", "homeworkMode=true", "datasheet=" + file);
		assertEquals(a.getMessage("Aufgabe"), a.getControlTabbedPanel().getTabbedPane().getTitleAt(2));
		ControlPanel task = Gui.get(a, "aufgPanel");
		MMNumberMatrix m = Gui.get(task, "matrix");
		// Q (1,0,0; 1,1,0; 0,0,1) diag(1, .5, .5) Q^-1 has the entry 0.5 at (2, 1)
		assertEquals(0.5, m.getEntry(2, 1).getDouble(), 1e-12);
		// The three fields after the first nine hold the answer vector.
		List<JTextField> f = Gui.fields(task).subList(9, 12);
		Gui.type(f.get(0), "1");
		Gui.type(f.get(1), "1");
		Gui.button(task, a.getMessage("General.send")).doClick();
		String saved = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).replaceAll("\\s+", "");
		// Answers are saved as doubles ("1.0"). The untyped third entry is saved as 0.0.
		assertTrue(saved, saved.contains("<unitname=\"subtask1\"><dataname=\"vector\"><mtable><mtr><mtd><mn>1.0</mn></mtd></mtr><mtr><mtd><mn>1.0</mn></mtd></mtr><mtr><mtd><mn>0.0</mn></mtd></mtr></mtable>"));
		BaseApplet again = Gui.start("linalg.exercise.IteratedMatrixMultiplication", "homeworkMode=true", "datasheet=" + file);
		// A reopened sheet shows the saved value to three decimals.
		assertEquals("1.000", Gui.fields(Gui.get(again, "aufgPanel")).get(10).getText());
		// (1, 1, 0), the first column of Q, counts as correct.
		assertTrue(correct("linalg.corrector.IteratedMatrixMultiplication", file).contains("Richtig"));
	}

	@Test
	public void representationCorrectorMarksEachSubtask() throws Exception
	{
		// Subtask 1 is right. In subtask 2, r = 1.4342 is 0.02 off √2 ≈ 1.4142. In subtask 3, φ is
		// 3π/2 instead of -π/2.
		String marking = correct("analysis.corrector.ComplexNumberRepresentation", sheet(polarProblem(
				"user/answer/subtask1/rho", mn(5), "user/answer/subtask1/phi", mn(0.9273),
				"user/answer/subtask2/rho", mn(1.4342), "user/answer/subtask2/phi", mn(Math.atan2(1, -1)),
				"user/answer/subtask3/rho", mn(2), "user/answer/subtask3/phi", mn(-Math.PI / 2 + 2 * Math.PI))));
		assertTrue(marking, marking.contains("<subtask correct=\"true\" nr=\"1\">"));
		// r = 1.4342 is 0.02 off √2: wrong, with r = √2 as the solution
		assertTrue(marking, marking.contains("<subtask correct=\"false\" nr=\"2\"><answer><math comment=\"falsch\" label=\"r =\"><mn>1.4342</mn></math>"));
		assertTrue(marking, marking.contains("<solution><math label=\"r =\"><mn>" + new MDouble(Math.sqrt(2)) + "</mn></math></solution>"));
		// φ one turn off is wrong
		assertTrue(marking, marking.contains("<subtask correct=\"false\" nr=\"3\"><answer><math comment=\"richtig\" label=\"r =\"><mn>2</mn></math><math comment=\"falsch\""));
		// One correct subtask out of three still scores 0.0.
		assertTrue(marking, marking.contains("<score>0.0</score>"));

		// Only φ is given, so r is marked as not done and 5 is shown as its solution.
		marking = correct("analysis.corrector.ComplexNumberRepresentation", sheet(polarProblem("user/answer/subtask1/phi", mn(0.9273))));
		assertTrue(marking, marking.contains("<subtask correct=\"false\" nr=\"1\"><answer><par>r nicht bearbeitet</par>"));
		assertTrue(marking, marking.contains("<solution><math label=\"r =\"><mn>5</mn></math></solution>"));
	}

	@Test
	public void fractionsCorrectorComparesExactRationals() throws Exception
	{
		String[] problem = new String[24];
		String[] names = { "numRe", "numIm", "denRe", "denIm" };
		for (int i = 0; i < 3; i++)
			for (int k = 0; k < 4; k++)
			{
				problem[8 * i + 2 * k] = "user/problem/" + names[k] + (i + 1);
				// All three subtasks are (5+i)/(1+2i) = 7/5 - 9/5 i.
				problem[8 * i + 2 * k + 1] = mn(new int[] { 5, 1, 1, 2 }[k]);
			}
		// 1.4 equals 7/5 and is shown as 7/5 in the marking. Subtask 3 lacks its imaginary part.
		String[] answers = { "user/answer/subtask1/re", mn("7/5"), "user/answer/subtask1/im", mn("-9/5"),
				"user/answer/subtask2/re", mn(1.4), "user/answer/subtask2/im", mn(2),
				"user/answer/subtask3/re", mn(1.4) };
		// 24 problem entries plus 10 answer entries give 34.
		String[] all = java.util.Arrays.copyOf(problem, 34);
		System.arraycopy(answers, 0, all, 24, 10);
		String marking = correct("analysis.corrector.ComplexNumberSimplifyFractions", sheet(all));
		assertTrue(marking, marking.contains("<subtask correct=\"true\" nr=\"1\">"));
		assertTrue(marking, marking.contains("<subtask correct=\"false\" nr=\"2\"><answer><math comment=\"richtig\" label=\"x =\"><mn>7/5</mn></math>"
				+ "<math comment=\"falsch\" label=\"y =\"><mn>2</mn></math></answer><solution><math><mn>7/5-9/5i</mn></math></solution>"));
		assertTrue(marking, marking.contains("<par>y nicht bearbeitet</par>"));
	}

	@Test
	public void matrixCorrector() throws Exception
	{
		// Q = (2,1,0; 1,1,0; 3,0,1). Its first column (2, 1, 3) is the expected answer.
		String q = "<mtable><mtr><mtd><mn>2</mn></mtd><mtd><mn>1</mn></mtd><mtd><mn>0</mn></mtd></mtr>"
				+ "<mtr><mtd><mn>1</mn></mtd><mtd><mn>1</mn></mtd><mtd><mn>0</mn></mtd></mtr>"
				+ "<mtr><mtd><mn>3</mn></mtd><mtd><mn>0</mn></mtd><mtd><mn>1</mn></mtd></mtr></mtable>";
		String marking = correct("linalg.corrector.IteratedMatrixMultiplication", sheet("common/problem/matrix", q, "user/answer/subtask1/vector", table(2, 1, 3)));
		assertTrue(marking, marking.contains("comment=\"Richtig\""));
		assertTrue(marking, marking.contains("<score>1.0</score>"));
		marking = correct("linalg.corrector.IteratedMatrixMultiplication", sheet("common/problem/matrix", q, "user/answer/subtask1/vector", table(1, 1, 1)));
		assertTrue(marking, marking.contains("comment=\"Falsch\"") && marking.contains("label=\"Mv =\""));
		assertTrue(marking, marking.contains("<score>0.0</score>"));
		marking = correct("linalg.corrector.IteratedMatrixMultiplication", sheet("common/problem/matrix", q));
		assertTrue(marking, marking.contains("<par>Aufgabe nicht bearbeitet.</par>"));
		// Replacing the 3 and the first row's 2 gives rows (1,1,0), (1,1,0), (0,0,1), so the
		// determinant is 0. (1, 0, 0), the identity's first column, is then accepted.
		String singular = q.replace("<mn>3</mn>", "<mn>0</mn>").replace("<mtd><mn>2</mn></mtd><mtd><mn>1</mn></mtd>", "<mtd><mn>1</mn></mtd><mtd><mn>1</mn></mtd>");
		marking = correct("linalg.corrector.IteratedMatrixMultiplication", sheet("common/problem/matrix", singular, "user/answer/subtask1/vector", table(1, 0, 0)));
		assertTrue(marking, marking.contains("comment=\"Richtig\""));
	}
}
