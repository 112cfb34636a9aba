/*
 * Tests the function, sequence and trigonometry plotters. Some are started through their own main
 * methods, and lastShown then fetches that applet. The others are started through Gui.start. The
 * tests drive fields, canvas drags, a slider and a combo box, then check the applet's named
 * objects. bluePixels renders the canvas offscreen and counts strongly blue pixels on each side of
 * a world x value, so a graph's presence in a region can be asserted.
 */
package mathlets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JSlider;
import javax.swing.JTextField;

import org.junit.Test;

import analysis.mathlet.SimpleFunctionPlotter;
import analysis.mathlet.TrigonometricFunctions;
import net.mumie.mathletfactory.appletskeleton.BaseApplet;
import net.mumie.mathletfactory.appletskeleton.g2d.SingleG2DCanvasApplet;
import net.mumie.mathletfactory.display.g2d.MMG2DCanvas;
import net.mumie.mathletfactory.mmobject.analysis.function.MMFunctionDefByOp;
import net.mumie.mathletfactory.mmobject.analysis.sequence.MMSequenceDefByOp;
import net.mumie.mathletfactory.mmobject.geom.affine.MMAffine2DLine;
import net.mumie.mathletfactory.mmobject.geom.affine.MMAffine2DPoint;
import net.mumie.mathletfactory.mmobject.set.MMInterval;
import net.mumie.mathletfactory.mmobject.set.MMSetDefByRel;
import net.mumie.mathletfactory.transformer.g2d.AbstractSequenceTransformer;
import net.mumie.mathletfactory.util.BasicApplicationFrame;

public class PlottersTest
{
	/** The applet of the frame its own main opened last. */
	private static BaseApplet lastShown()
	{
		// The frame is disposed before its content is read, and the applet is still taken from its
		// content pane.
		Frame[] frames = Frame.getFrames();
		BasicApplicationFrame f = (BasicApplicationFrame) frames[frames.length - 1];
		f.dispose();
		return (BaseApplet) f.getContentPane().getComponent(0);
	}

	/** How many pixels of the graph's blue the canvas shows left and right of x = split. */
	private static int[] bluePixels(MMG2DCanvas c, double split)
	{
		// A pixel counts when its blue is above 200 and its red and green are below 100. Its
		// column's world x decides the index: 0 for x < split, 1 otherwise.
		BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
		c.paint(image.getGraphics());
		int[] counts = new int[2];
		for (int x = 0; x < image.getWidth(); x++)
			for (int y = 0; y < image.getHeight(); y++)
			{
				int rgb = image.getRGB(x, y);
				if ((rgb & 0xff) > 200 && (rgb >> 16 & 0xff) < 100 && (rgb >> 8 & 0xff) < 100)
					counts[c.toWorldX(x) < split ? 0 : 1]++;
			}
		return counts;
	}

	@Test
	public void functionPlotterDefinedSetsGraphsAndBounds() throws Exception
	{
		SimpleFunctionPlotter.main(new String[0]);
		BaseApplet a = lastShown();
		MMG2DCanvas canvas = ((SingleG2DCanvasApplet) a).getCanvas2D();
		MMSetDefByRel def = Gui.get(a, "m_definedSet");
		MMInterval interval = Gui.get(a, "m_interval");
		List<JTextField> f = Gui.fields(a);
		assertEquals("sin(1/x)", f.get(0).getText());
		// The default sin(1/x) excludes 0. The interval starts at -2π with an open bound, and the
		// bound's field is read-only.
		assertEquals("Def(f) = {x | x ≠ 0}", def.toString());
		assertEquals(-2 * Math.PI, interval.getLowerBoundaryVal().getDouble(), 0);
		assertFalse(interval.isLowerBoundaryIncluded());
		assertFalse(f.get(1).isEditable());

		Gui.type(f.get(0), "x^2-1");
		assertEquals("Def(f) = {x | x ∈ ℝ}", def.toString());
		// A split at -0.05 lies just left of 0: x²-1 has blue on both sides, sqrt(x) none on the
		// left.
		int[] parabola = bluePixels(canvas, -0.05);
		assertTrue(parabola[0] > 50 && parabola[1] > 50);

		Gui.type(f.get(0), "sqrt(x)");
		assertEquals("Def(f) = {x | x ≥ 0}", def.toString());
		int[] root = bluePixels(canvas, -0.05);
		assertEquals(0, root[0]);
		assertTrue(root[1] > 50);

		Gui.type(f.get(0), "1/(x-1)");
		// Each condition of the term is listed, and for ln(x+2)/x both are joined by and.
		assertEquals("Def(f) = {x | x-1 ≠ 0}", def.toString());
		Gui.type(f.get(0), "ln(x+2)/x");
		assertEquals("Def(f) = {x | x+2 > 0 and x ≠ 0}", def.toString());

		// Moving the lower point to x ≈ -1 must move the interval bound and its field with it.
		// x²-1 is then drawn only from that bound: no blue left of bound - 0.05, some left of
		// bound + 0.05.
		Gui.drag(canvas, -2 * Math.PI, 0, -1, 0.5);
		MMAffine2DPoint lower = Gui.get(a, "m_lower");
		assertEquals(-1, lower.getXAsDouble(), 0.05);
		assertEquals(lower.getXAsDouble(), interval.getLowerBoundaryVal().getDouble(), 0);
		assertEquals(lower.getXAsDouble(), Double.parseDouble(f.get(1).getText()), 1e-4);
		Gui.type(f.get(0), "x^2-1");
		assertEquals(0, bluePixels(canvas, lower.getXAsDouble() - 0.05)[0]);
		assertTrue(bluePixels(canvas, lower.getXAsDouble() + 0.05)[0] > 0);

		Gui.button(a, a.getMessage("General.reset")).doClick();
		assertEquals("sin(1/x)", f.get(0).getText());
		assertEquals("Def(f) = {x | x ≠ 0}", def.toString());
		assertEquals(-2 * Math.PI, interval.getLowerBoundaryVal().getDouble(), 0);
		assertEquals(-2 * Math.PI, lower.getXAsDouble(), 0);
	}

	@Test
	public void sequencePlotterFollowsSliderAndExpression() throws Exception
	{
		BaseApplet a = Gui.start("analysis.mathlet.RealSequencePlotter");
		MMSequenceDefByOp seq = Gui.get(a, "m_sequence");
		AbstractSequenceTransformer t = seq.getCanvasTransformer();
		// The default a_n = (-1)^n/n is shown for n from 1 to 11, so a_1 = -1 and a_2 = 0.5. The
		// upper bound follows the slider plus one, so 20 gives 21.
		assertEquals(1, t.getBoundsFrom());
		assertEquals(11, t.getBoundsTo());
		assertEquals(-1, seq.evaluate(1), 0);
		assertEquals(0.5, seq.evaluate(2), 0);
		JSlider slider = Gui.all(a, JSlider.class).get(0);
		slider.setValue(20);
		assertEquals(21, t.getBoundsTo());
		JTextField f = Gui.fields(a).get(0);
		Gui.type(f, "1/n");
		assertEquals(1 / 3.0, seq.evaluate(3), 1e-15);
		Gui.button(a, a.getMessage("General.reset")).doClick();
		assertEquals("(-1)^n/n", f.getText());
		assertEquals(-1 / 3.0, seq.evaluate(3), 1e-15);
		assertEquals(10, slider.getValue());
		assertEquals(11, t.getBoundsTo());
	}

	@Test
	public void trigonometricFunctionsFollowTheChoice() throws Exception
	{
		TrigonometricFunctions.main(new String[0]);
		TrigonometricFunctions a = (TrigonometricFunctions) lastShown();
		MMFunctionDefByOp graph = Gui.get(a, "m_function2"), mark = Gui.get(a, "m_function");
		assertEquals("sin(x)", graph.getOperation());
		assertEquals("0", mark.getOperation());
		JComboBox<?> choice = Gui.get(a, "functionChoice");
		// Dragging from (1, 0) to (1, 1) turns the angle to π/4, where tan is 1.
		Gui.drag(a.getLeftCanvas2D(), 1, 0, 1, 1);
		choice.setSelectedItem("tan");
		assertEquals("tan(x)", graph.getOperation());
		// Choosing tan adds a line to the left canvas whose segment ends at height tan φ. Choosing
		// cos removes it.
		assertTrue(a.getLeftCanvas2D().getObjects().stream().anyMatch(o -> o instanceof MMAffine2DLine));
		double[] left = { Gui.<Double> get(Gui.get(a, "leftLineSegment"), "y2") };
		assertEquals(Math.tan(Math.PI / 4), left[0], 0.05);
		choice.setSelectedItem("cos");
		assertEquals("cos(x)", graph.getOperation());
		assertFalse(a.getLeftCanvas2D().getObjects().stream().anyMatch(o -> o instanceof MMAffine2DLine));
		// Reset brings back sin and the angle 0.
		Gui.button(a, a.getMessage("General.reset")).doClick();
		assertEquals("sin", choice.getSelectedItem());
		assertEquals("sin(x)", graph.getOperation());
		assertEquals(0, Gui.<net.mumie.mathletfactory.mmobject.geom.affine.MMAffine2DAngle> get(a, "angle").getRadians(), 0);
	}
}
