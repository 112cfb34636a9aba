/*
 * Tests the complex-number applets by starting each one through the Gui helper, typing into its
 * text fields and pressing its buttons found by their message texts. It then compares the feedback
 * label, other fields or named internal objects with values the test works out itself. The check
 * helper does the common marking step: it clicks Check and asserts that feedback shows the message
 * for a key such as True or False. Fields are addressed by their position in the list Gui.fields
 * returns, so the tests rely on that order. Fields such as z, num, den, RAND and polarform are
 * read by name.
 */
package mathlets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Random;

import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.Test;

import net.mumie.mathletfactory.appletskeleton.BaseApplet;
import net.mumie.mathletfactory.appletskeleton.g2d.SingleG2DCanvasApplet;
import net.mumie.mathletfactory.appletskeleton.util.ControlPanel;
import net.mumie.mathletfactory.math.number.MComplexRational;
import net.mumie.mathletfactory.mmobject.number.MMComplex;

public class NumbersTest
{
	private static String feedback(Object panel) throws Exception
	{
		return Gui.<JLabel> get(panel, "feedback").getText();
	}

	/**
	 * panel is both where the Check button is looked up and where the feedback label is read, so a
	 * training tab can be marked apart from the applet itself.
	 */
	private static void check(BaseApplet applet, Object panel, String expected) throws Exception
	{
		Gui.button((java.awt.Container) panel, applet.getMessage("Check")).doClick();
		assertEquals(applet.getMessage(expected), feedback(panel));
	}

	@Test
	public void cartesianToPolar() throws Exception
	{
		BaseApplet a = Gui.start("analysis.mathlet.ComplexNumberCartesianToPolar");
		List<JTextField> f = Gui.fields(a);
		assertEquals("2", f.get(0).getText());
		assertEquals("3", f.get(1).getText());
		// The default z is 2+3i, so |z| = √13 ≈ 3.606 and arg z = atan2(3, 2) ≈ 0.983 must pass,
		// while 3 and 1 must fail.
		Gui.type(f.get(2), "3.606");
		Gui.type(f.get(3), "0.983");
		check(a, a, "True");
		Gui.type(f.get(2), "3");
		Gui.type(f.get(3), "1");
		check(a, a, "False");
		// Solution writes the values rounded to two places and locks the answer field.
		// New_exercise then draws a z with an integral real part and both parts within [-10, 10],
		// and clears and unlocks the field.
		Gui.button(a, a.getMessage("Solution")).doClick();
		assertEquals(a.getMessage("Solution") + ": |z| = 3.61, arg(z) = 0.98", feedback(a));
		assertFalse(f.get(2).isEditable());
		Gui.button(a, a.getMessage("New_exercise")).doClick();
		MMComplex z = Gui.get(a, "z");
		assertTrue(z.getRe() == Math.rint(z.getRe()) && Math.abs(z.getRe()) <= 10 && Math.abs(z.getIm()) <= 10);
		assertEquals("", f.get(2).getText());
		assertTrue(f.get(2).isEditable());
		Gui.button(a, a.getMessage("General.reset")).doClick();
		assertEquals("2", f.get(0).getText());
		assertEquals("3", f.get(1).getText());
	}

	@Test
	public void anAnswerNotGivenIsWrong() throws Exception
	{
		BaseApplet a = Gui.start("analysis.mathlet.ComplexNumberCartesianToPolar");
		// Only the modulus is entered and the argument field stays empty.
		Gui.type(Gui.fields(a).get(2), "3.606");
		check(a, a, "False");
	}

	@Test
	public void polarToCartesian() throws Exception
	{
		BaseApplet a = Gui.start("analysis.mathlet.ComplexNumberPolarToCartesian");
		// The label shows z = 2+3i in polar form rounded to two places: √13 ≈ 3.61 and atan2(3, 2)
		// ≈ 0.98.
		assertEquals("<html>3.61e<sup>i0.98</sup></html>", Gui.<JLabel> get(a, "polarform").getText());
		List<JTextField> f = Gui.fields(a);
		Gui.type(f.get(0), "2");
		Gui.type(f.get(1), "3");
		check(a, a, "True");
		Gui.type(f.get(1), "2");
		check(a, a, "False");
		Gui.button(a, a.getMessage("Solution")).doClick();
		assertEquals(a.getMessage("Solution") + ": x = 2.0, y = 3.0", feedback(a));
		Gui.button(a, a.getMessage("New_exercise")).doClick();
		MMComplex z = Gui.get(a, "z");
		Gui.type(f.get(0), Double.toString(z.getRe()));
		Gui.type(f.get(1), Double.toString(z.getIm()));
		check(a, a, "True");
	}

	@Test
	public void polarToCartesianAnswerWorkedOutFromTheLabelIsRight() throws Exception
	{
		BaseApplet a = Gui.start("analysis.mathlet.ComplexNumberPolarToCartesian");
		// Seeding the applet's own Random makes the 20 drawn exercises repeatable.
		Gui.<Random> get(a, "RAND").setSeed(1);
		List<JTextField> f = Gui.fields(a);
		for (int i = 0; i < 20; i++)
		{
			Gui.button(a, a.getMessage("New_exercise")).doClick();
			// Removing the tags turns <html>3.61e<sup>i0.98</sup></html> into 3.61ei0.98, and
			// splitting at ei gives 3.61 and 0.98.
			String[] shown = Gui.<JLabel> get(a, "polarform").getText().replaceAll("<[^>]*>", "").split("ei");
			double r = Double.parseDouble(shown[0]), phi = Double.parseDouble(shown[1]);
			// The answer is built from the rounded r and φ the user sees, so the check must accept
			// that error. For example, 3.61·cos 0.98 ≈ 2.011 against the exact 2. Locale.US keeps
			// the decimal point a dot.
			Gui.type(f.get(0), String.format(java.util.Locale.US, "%.4f", r * Math.cos(phi)));
			Gui.type(f.get(1), String.format(java.util.Locale.US, "%.4f", r * Math.sin(phi)));
			check(a, a, "True");
		}
	}

	@Test
	public void polarShowsExpOfArgTimesI() throws Exception
	{
		BaseApplet a = Gui.start("analysis.mathlet.ComplexNumberPolar");
		List<JTextField> f = Gui.fields(a);
		// The fields open with the polar form of 2+3i.
		assertEquals(Math.sqrt(13), Double.parseDouble(f.get(0).getText()), 1e-4);
		assertEquals(Math.atan2(3, 2), Double.parseDouble(f.get(1).getText()), 1e-4);
		assertTrue(Gui.hasLabel(a, "<html>i)</html>"));
		// the shown form r exp(φ i) is z itself
		double r = Double.parseDouble(f.get(0).getText()), phi = Double.parseDouble(f.get(1).getText());
		Gui.type(f.get(2), Double.toString(r * Math.cos(phi)));
		Gui.type(f.get(3), Double.toString(r * Math.sin(phi)));
		check(a, a, "True");
	}

	@Test
	public void divisionComparesExactRationals() throws Exception
	{
		BaseApplet a = Gui.start("analysis.mathlet.ComplexNumberDivision");
		// (2+3i)/(2i) = (2+3i)(-2i)/4 = (6-4i)/4 = 3/2 - i, so 3/2 and -1 are exact.
		assertTrue(Gui.hasLabel(a, "<html>(2+3i)/(2i)</html>"));
		List<JTextField> f = Gui.fields(a);
		Gui.type(f.get(0), "3/2");
		Gui.type(f.get(1), "-1");
		check(a, a, "True");
		// 1.5 equals 3/2 and passes, but 1.5000001 fails, so decimals are compared as exact
		// rationals and not within a tolerance.
		Gui.type(f.get(0), "1.5");
		check(a, a, "True");
		Gui.type(f.get(0), "1.5000001");
		check(a, a, "False");
		Gui.type(f.get(0), "1");
		Gui.type(f.get(1), "1");
		check(a, a, "False");
		Gui.button(a, a.getMessage("Solution")).doClick();
		assertEquals(a.getMessage("Solution") + ": 3/2-i", feedback(a));
	}

	@Test
	public void divisionDrawsAgainWhenTheDenominatorIsZero() throws Exception
	{
		BaseApplet a = Gui.start("analysis.mathlet.ComplexNumberDivision");
		Random rand = Gui.get(a, "RAND");
		long seed = 0;
		// a seed whose third and fourth draw give the denominator 0
		for (Random r = new Random(seed); ; r = new Random(++seed))
		{
			r.nextInt();
			r.nextInt();
			if (-10 + Math.abs(r.nextInt()) % 21 == 0 && -10 + Math.abs(r.nextInt()) % 21 == 0)
				break;
		}
		// With this seed the applet's first denominator is 0, so a denominator of nonzero norm
		// shows it drew again. The quotient is computed on num.copy() and must be accepted.
		rand.setSeed(seed);
		Gui.button(a, a.getMessage("New_exercise")).doClick();
		MComplexRational num = Gui.get(a, "num"), den = Gui.get(a, "den");
		assertNotEquals(0.0, den.getNorm());
		MComplexRational q = num.copy().div(den);
		List<JTextField> f = Gui.fields(a);
		Gui.type(f.get(0), q.getRe().toString());
		Gui.type(f.get(1), q.getIm().toString());
		check(a, a, "True");
	}

	@Test
	public void trainingTabsOfAdditionAndMultiplication() throws Exception
	{
		BaseApplet a = Gui.start("analysis.mathlet.ComplexNumberAddition");
		// The exercise sits in its own trainPanel. Fields 4 and 5 there hold the answer's real and
		// imaginary parts, and Check is run on that panel.
		ControlPanel t = Gui.get(a, "trainPanel");
		List<JTextField> f = Gui.fields(t);
		Gui.type(f.get(4), "2");
		Gui.type(f.get(5), "5");
		check(a, t, "True");
		Gui.type(f.get(5), "4");
		check(a, t, "False");
		// Here Solution writes into the answer fields instead of the feedback label.
		Gui.button(t, a.getMessage("Solution")).doClick();
		assertEquals("5", f.get(5).getText());
		Gui.button(t, a.getMessage("New_exercise")).doClick();
		assertEquals("", f.get(4).getText());
		// Reset is pressed while tab index 1 is selected, and it restores the training panel's
		// first field to 2.
		a.getCanvasTabbedPanel().setSelectedIndex(1);
		Gui.button(a, a.getMessage("General.reset")).doClick();
		assertEquals("2", f.get(0).getText());

		BaseApplet m = Gui.start("analysis.mathlet.ComplexNumberMultiplication");
		t = Gui.get(m, "trainPanel");
		f = Gui.fields(t);
		Gui.type(f.get(4), "-8");
		Gui.type(f.get(5), "4");
		check(m, t, "True");
	}

	@Test
	public void representationTrainingTabs() throws Exception
	{
		BaseApplet a = Gui.start("analysis.mathlet.ComplexNumberRepresentation");
		// trainPanel1 asks for the polar form of 2+3i. trainPanel2 gives a polar form and asks for
		// its cartesian parts 2 and 3.
		ControlPanel t1 = Gui.get(a, "trainPanel1"), t2 = Gui.get(a, "trainPanel2");
		List<JTextField> f = Gui.fields(t1);
		Gui.type(f.get(2), Double.toString(Math.sqrt(13)));
		Gui.type(f.get(3), Double.toString(Math.atan2(3, 2)));
		check(a, t1, "True");
		f = Gui.fields(t2);
		Gui.type(f.get(2), "2");
		Gui.type(f.get(3), "3");
		check(a, t2, "True");
		// After a new exercise, the r and φ shown in the first two fields must give z's real part
		// to within 1e-3.
		Gui.button(t2, a.getMessage("New_exercise")).doClick();
		MMComplex z = Gui.get(t2, "z");
		double r = Double.parseDouble(f.get(0).getText()), phi = Double.parseDouble(f.get(1).getText());
		assertEquals(z.getRe(), r * Math.cos(phi), 1e-3);
		a.getCanvasTabbedPanel().setSelectedIndex(2);
		Gui.button(a, a.getMessage("General.reset")).doClick();
		assertEquals(Math.sqrt(13), Double.parseDouble(f.get(0).getText()), 1e-4);
	}

	@Test
	public void valuesFollowTheEditedFields() throws Exception
	{
		BaseApplet c = Gui.start("analysis.mathlet.ComplexNumberConjugate");
		List<JTextField> f = Gui.fields(c);
		// The conjugate fields follow the edited parts with no button press: 1+2i gives 1-2i.
		Gui.type(f.get(0), "1");
		Gui.type(f.get(1), "2");
		assertEquals("1", f.get(2).getText());
		assertEquals("-2", f.get(3).getText());

		BaseApplet add = Gui.start("analysis.mathlet.ComplexNumberAdditionDemo");
		f = Gui.fields(add);
		// The default sum is 3.5+2.5i. Setting the first summand to 1+i yields 4+1.5i, which puts
		// the second summand at 3+0.5i.
		assertEquals("3.5", f.get(4).getText());
		Gui.type(f.get(0), "1");
		Gui.type(f.get(1), "1");
		assertEquals("4", f.get(4).getText());
		assertEquals("1.5", f.get(5).getText());
		Gui.button(add, add.getMessage("General.reset")).doClick();
		assertEquals("3.5", f.get(4).getText());
		assertEquals("2.5", f.get(5).getText());

		BaseApplet mult = Gui.start("analysis.mathlet.ComplexNumberMultiplicationDemo");
		f = Gui.fields(mult);
		// (1+i)(3+i) = 3 + 4i + i² = 2+4i.
		Gui.type(f.get(0), "1");
		Gui.type(f.get(1), "1");
		Gui.type(f.get(2), "3");
		Gui.type(f.get(3), "1");
		assertEquals("2", f.get(4).getText());
		assertEquals("4", f.get(5).getText());

		// z is not editable in these two: it is dragged from 3+4i to 1+i
		BaseApplet rep = Gui.start("analysis.mathlet.ComplexNumberRepresentation");
		f = Gui.fields(rep);
		// Dragging to 1+i must give modulus √2, argument π/4 and parts 1 and 1.
		Gui.drag(((SingleG2DCanvasApplet) rep).getCanvas2D(), 3, 4, 1, 1);
		// a pixel of the drag is about 0.02
		assertEquals(Math.sqrt(2), Double.parseDouble(f.get(2).getText()), 0.05);
		assertEquals(Math.PI / 4, Double.parseDouble(f.get(3).getText()), 0.05);
		assertEquals(1, Double.parseDouble(f.get(4).getText()), 0.03);
		assertEquals(1, Double.parseDouble(f.get(5).getText()), 0.03);

		BaseApplet polar = Gui.start("analysis.mathlet.ComplexNumberPolarDemo");
		Gui.drag(((SingleG2DCanvasApplet) polar).getCanvas2D(), 3, 4, 1, 1);
		MMComplex z = Gui.get(polar, "z");
		// Norm and argument are rounded to two places by Math.round(x·100)/100.0, so √2 shows as
		// 1.41.
		assertEquals("<html>" + Math.round(z.getNorm() * 100) / 100.0 + "e<sup>i" + Math.round(z.getArg() * 100) / 100.0 + "</sup></html>",
				Gui.<JLabel> get(polar, "polarform").getText());
		assertEquals(Math.sqrt(2), z.getNorm(), 0.05);
	}

	@Test
	public void powerIncreaseDecreaseNormalise() throws Exception
	{
		BaseApplet a = Gui.start("analysis.mathlet.ComplexNumberPower");
		MMComplex z = Gui.get(a, "z"), zn = Gui.get(a, "zn");
		// z is 2+i and zn starts as z itself. Increase gives (2+i)² = 4+4i+i² = 3+4i, and Decrease
		// goes back to 2+i. Normalise must set the norm to 1 and keep the argument.
		Gui.button(a, a.getMessage("Increase_n")).doClick();
		assertEquals(3, zn.getRe(), 1e-12);
		assertEquals(4, zn.getIm(), 1e-12);
		Gui.button(a, a.getMessage("Decrease_n")).doClick();
		assertEquals(2, zn.getRe(), 1e-12);
		assertEquals(1, zn.getIm(), 1e-12);
		double arg = z.getArg();
		Gui.button(a, a.getMessage("Normalise_z")).doClick();
		assertEquals(1, z.getNorm(), 1e-12);
		assertEquals(arg, z.getArg(), 1e-12);
	}
}
