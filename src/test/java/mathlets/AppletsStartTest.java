package mathlets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

import net.mumie.mathletfactory.appletskeleton.BaseApplet;

public class AppletsStartTest
{
	/**
	 * Each entry is the first argument given to Gui.start, which expects the applet as component 0
	 * of its frame.
	 */
	static final String[] APPLETS = {
		"analysis.exercise.ComplexNumberRepresentation", "analysis.exercise.ComplexNumberSimplifyFractions",
		"analysis.mathlet.ComplexNumberAddition", "analysis.mathlet.ComplexNumberAdditionDemo",
		"analysis.mathlet.ComplexNumberCartesianToPolar", "analysis.mathlet.ComplexNumberConjugate",
		"analysis.mathlet.ComplexNumberDivision", "analysis.mathlet.ComplexNumberMultiplication",
		"analysis.mathlet.ComplexNumberMultiplicationDemo", "analysis.mathlet.ComplexNumberPolar",
		"analysis.mathlet.ComplexNumberPolarDemo", "analysis.mathlet.ComplexNumberPolarToCartesian",
		"analysis.mathlet.ComplexNumberPower", "analysis.mathlet.ComplexNumberRepresentation",
		"analysis.mathlet.ComplexNumberRepresentationDemo", "analysis.mathlet.RealSequencePlotter",
		"analysis.mathlet.SimpleFunctionPlotter", "analysis.mathlet.TrigonometricFunctions",
		"ft.mathlet.ComplexMapAndDerivative", "ft.mathlet.ElementaryComplexMaps", "ft.mathlet.MultivaluedComplexMaps",
		"linalg.exercise.IteratedMatrixMultiplication", "linalg.mathlet.MarkovProcessFiniteDiscreteAndHomogenous",
		"util.MathletHandling" };

	@Test
	public void everyAppletStartsWithItsTitleAndAWorkingResetButton() throws Exception
	{
		for (String name : APPLETS)
		{
			BaseApplet applet = Gui.start(name);
			// a title taken from the bundle is no longer its key
			assertFalse(name, applet.getTitle().endsWith("title"));
			// The button is found by its bundle text, so a renamed key or text fails here with "no
			// button".
			Gui.button(applet, applet.getMessage("General.reset")).doClick();
		}
	}

	@Test
	public void screenshotButtonWritesAPng() throws Exception
	{
		BaseApplet applet = Gui.start("analysis.mathlet.ComplexNumberConjugate");
		File png = new File("ComplexNumberConjugate.png");
		// This removes a file left by an earlier run, so only this click can make its length
		// nonzero; length() is 0 for a missing file.
		png.delete();
		Gui.button(applet, applet.getMessage("General.screenshot")).doClick();
		assertTrue(png.length() > 0);
		// This checks the exact bundle text as well as that it is not the key.
		assertEquals("title shown", "Die konjugiert komplexe Zahl", applet.getTitle());
		png.delete();
	}
}
