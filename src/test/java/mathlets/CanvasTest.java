package mathlets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.Test;

import net.mumie.mathletfactory.appletskeleton.BaseApplet;
import net.mumie.mathletfactory.appletskeleton.g2d.SideBySideG2DCanvasApplet;
import net.mumie.mathletfactory.appletskeleton.g2d.SingleG2DCanvasApplet;
import net.mumie.mathletfactory.display.g2d.MMG2DCanvas;
import net.mumie.mathletfactory.mmobject.MMObjectIF;
import net.mumie.mathletfactory.mmobject.algebra.linalg.MMDefaultR2Vector;
import net.mumie.mathletfactory.mmobject.geom.affine.MMAffine2DAngle;
import net.mumie.mathletfactory.mmobject.geom.affine.MMAffine2DLineSegment;
import net.mumie.mathletfactory.mmobject.geom.affine.MMAffine2DPoint;
import net.mumie.mathletfactory.mmobject.geom.affine.MMAffine2DPolygon;
import net.mumie.mathletfactory.mmobject.number.MMComplex;

public class CanvasTest
{
	/**
	 * This only works for SingleG2DCanvasApplet subclasses; TrigonometricFunctions uses
	 * getLeftCanvas2D instead.
	 */
	private static MMG2DCanvas canvas(BaseApplet a)
	{
		return ((SingleG2DCanvasApplet) a).getCanvas2D();
	}

	/** {x1, y1, x2, y2} of a segment. */
	private static double[] ends(Object segment) throws Exception
	{
		// The four private Double fields are read by reflection and unboxed, so a null field
		// throws here.
		return new double[] { Gui.<Double> get(segment, "x1"), Gui.<Double> get(segment, "y1"), Gui.<Double> get(segment, "x2"), Gui.<Double> get(segment, "y2") };
	}

	/**
	 * Adds one turn only to negative arguments: -π/2 becomes 3π/2, π/4 stays. The angle objects
	 * report radians in that range.
	 */
	private static double mod2pi(double a)
	{
		return a < 0 ? a + 2 * Math.PI : a;
	}

	@Test
	public void conjugateFollowsTheDraggedAndTheKeyMovedZ() throws Exception
	{
		BaseApplet a = Gui.start("analysis.mathlet.ComplexNumberConjugate");
		MMComplex z = Gui.get(a, "z"), zbar = Gui.get(a, "zbar");
		// The pointer lands on whole pixels, so the dragged z is only within 0.02 of 1+2i.
		Gui.drag(canvas(a), 0.4, 0.4, 1, 2);
		assertEquals(1, z.getRe(), 0.02);
		assertEquals(2, z.getIm(), 0.02);
		assertEquals(z.getRe(), zbar.getRe(), 0);
		assertEquals(-z.getIm(), zbar.getIm(), 0);
		// Field 2 shows only the real part: the regex cuts everything from the first sign on, so
		// "1.0-2.0i" gives "1.0".
		assertEquals(zbar.toString().replaceAll("[+-].*", ""), Gui.fields(a).get(2).getText());
		double re = z.getRe();
		// The right arrow moves z by exactly 0.1 along the real axis.
		Gui.key(canvas(a), KeyEvent.VK_RIGHT);
		assertEquals(re + 0.1, z.getRe(), 1e-9);
		assertEquals(z.getRe(), zbar.getRe(), 0);
		Gui.button(a, a.getMessage("General.reset")).doClick();
		// Reset puts z back at 0.4+0.4i, so its conjugate has imaginary part -0.4.
		assertEquals(-0.4, zbar.getIm(), 0);
	}

	@Test
	public void additionClosesTheParallelogramAndProjectsOnTheAxes() throws Exception
	{
		BaseApplet a = Gui.start("analysis.mathlet.ComplexNumberAddition");
		MMComplex z1 = Gui.get(a, "z1"), z2 = Gui.get(a, "z2"), z = Gui.get(a, "z");
		Gui.drag(canvas(a), 3, 0.5, 2, -1);
		assertEquals(z1.getRe() + z2.getRe(), z.getRe(), 1e-12);
		assertEquals(z1.getIm() + z2.getIm(), z.getIm(), 1e-12);
		assertEquals(2, z2.getRe(), 0.03);
		// The copy of z1 starts at z2's real part and ends at the height of the sum, closing the
		// parallelogram.
		double[] copy = ends(Gui.get(a, "z1copy")), re = ends(Gui.get(a, "z1re"));
		assertEquals(z2.getRe(), copy[0], 0);
		assertEquals(z.getIm(), copy[3], 1e-12);
		assertEquals(z2.getRe(), re[0], 0);
		assertEquals(z.getRe(), re[2], 1e-12);
		Gui.button(a, a.getMessage("General.reset")).doClick();
		// After reset the sum's real part is 3.5 again.
		assertEquals(3.5, z.getRe(), 1e-12);
	}

	@Test
	public void multiplicationArcsFollowTheProduct() throws Exception
	{
		BaseApplet a = Gui.start("analysis.mathlet.ComplexNumberMultiplicationDemo");
		MMComplex z1 = Gui.get(a, "z1"), z2 = Gui.get(a, "z2"), z = Gui.get(a, "z");
		Gui.drag(canvas(a), -2, 2, 1, 1);
		assertEquals(z1.getRe() * z2.getRe() - z1.getIm() * z2.getIm(), z.getRe(), 1e-12);
		// Arguments may be negative, while angles are not, so both are compared after mod2pi.
		assertEquals(mod2pi(z1.getArg()), Gui.<MMAffine2DAngle> get(a, "angle1").getRadians(), 1e-9);
		assertEquals(mod2pi(z.getArg()), Gui.<MMAffine2DAngle> get(a, "angle").getRadians(), 1e-9);
	}

	@Test
	public void polarRepresentationAndPowerFollowZ() throws Exception
	{
		BaseApplet p = Gui.start("analysis.mathlet.ComplexNumberPolarDemo");
		MMComplex z = Gui.get(p, "z");
		Gui.drag(canvas(p), 3, 4, -1, 2);
		assertEquals(mod2pi(z.getArg()), Gui.<MMAffine2DAngle> get(p, "angle").getRadians(), 1e-9);

		BaseApplet r = Gui.start("analysis.mathlet.ComplexNumberRepresentationDemo");
		z = Gui.get(r, "z");
		Gui.drag(canvas(r), 4, 2, -2, 3);
		double[] re = ends(Gui.get(r, "reProj"));
		assertEquals(z.getRe(), re[0], 0);
		assertEquals(z.getIm(), re[1], 0);
		// The projection ends on the real axis, so its end y is 0.
		assertEquals(0, re[3], 0);

		BaseApplet w = Gui.start("analysis.mathlet.ComplexNumberPower");
		assertTrue(canvas(w).getObjects().contains(Gui.get(w, "unitCircle")));
		z = Gui.get(w, "z");
		MMComplex zn = Gui.get(w, "zn");
		// Starting from n = 1, one increase gives n = 2, which the z² checks below rely on.
		Gui.button(w, w.getMessage("Increase_n")).doClick();
		Gui.drag(canvas(w), 2, 1, 1, 1);
		assertEquals(z.getRe() * z.getRe() - z.getIm() * z.getIm(), zn.getRe(), 1e-12);
		assertEquals(2 * z.getRe() * z.getIm(), zn.getIm(), 1e-12);
	}

	@Test
	public void powerFollowsADraggedZBelowOne() throws Exception
	{
		BaseApplet a = Gui.start("analysis.mathlet.ComplexNumberPower");
		MMComplex z = Gui.get(a, "z"), zn = Gui.get(a, "zn");
		// Two decreases from n = 1 give n = -1, so zn = 1/z = conj(z)/|z|². For z = 2, zn = 0.5.
		Gui.button(a, a.getMessage("Decrease_n")).doClick();
		Gui.button(a, a.getMessage("Decrease_n")).doClick();
		Gui.drag(canvas(a), 2, 1, 2, 0);
		double norm2 = z.getRe() * z.getRe() + z.getIm() * z.getIm();
		assertEquals(z.getRe() / norm2, zn.getRe(), 1e-12);
		assertEquals(-z.getIm() / norm2, zn.getIm(), 1e-12);
		// Back at n = 0, zn is 1 for any z.
		Gui.button(a, a.getMessage("Increase_n")).doClick();
		assertEquals(1, zn.getRe(), 1e-12);
		assertEquals(0, zn.getIm(), 1e-12);
	}

	@Test
	public void trigonometricVectorStaysOnTheUnitCircle() throws Exception
	{
		SideBySideG2DCanvasApplet a = (SideBySideG2DCanvasApplet) Gui.start("analysis.mathlet.TrigonometricFunctions");
		MMDefaultR2Vector v = Gui.get(a, "v");
		// The tip is dragged off the circle to (0, 2), and the vector is scaled back to length 1,
		// at about π/2.
		Gui.drag(a.getLeftCanvas2D(), 1, 0, 0, 2);
		assertEquals(1, v.standardNorm().getDouble(), 1e-12);
		double angle = Gui.<MMAffine2DAngle> get(a, "angle").getRadians();
		assertEquals(Math.PI / 2, angle, 0.02);
		// The label shows the angle to four decimals with trailing zeros cut, so 1.5700 shows as
		// "1.57". The US locale gives a decimal point.
		assertTrue(Gui.hasLabel(a, "<html>" + String.format(java.util.Locale.US, "%.4f", angle).replaceAll("0+$", "") + "</html>"));
		double[] left = ends(Gui.get(a, "leftLineSegment")), right = ends(Gui.get(a, "rightLineSegment"));
		assertEquals(Math.sin(angle), left[3], 1e-12);
		// On the right canvas the segment stands at x = angle, with height sin(angle).
		assertEquals(angle, right[0], 0);
		assertEquals(Math.sin(angle), right[3], 1e-12);
	}

	@Test
	public void elementaryMapsTraceZAndItsImage() throws Exception
	{
		for (String name : new String[] { "ft.mathlet.ElementaryComplexMaps", "ft.mathlet.MultivaluedComplexMaps" })
		{
			BaseApplet a = Gui.start(name);
			MMAffine2DPoint z = Gui.get(a, "dragPoint"), w = Gui.get(a, "valuePoint");
			MMAffine2DPolygon path = Gui.get(a, "dragPath"), valuePath = Gui.get(a, "valuePath");
			// Entry 7 is 1/z: for 0.2+0.1i it gives (0.2-0.1i)/0.05 = 4-2i.
			Gui.<JComboBox<?>> get(a, "functionChooser").setSelectedIndex(7);
			// 1/z for 0.2+0.1i
			Gui.drag(canvas(a), 0.2, 0.1, 0.2, 0.1);
			// 1/(x + y²/x) equals x/(x²+y²), the real part of 1/z.
			assertEquals(1 / (z.getXAsDouble() + z.getYAsDouble() * z.getYAsDouble() / z.getXAsDouble()), w.getXAsDouble(), 1e-9);
			Gui.drag(canvas(a), 0.2, 0.1, 0.5, 0.5);
			assertEquals(z.getXAsDouble() / (z.getXAsDouble() * z.getXAsDouble() + z.getYAsDouble() * z.getYAsDouble()), w.getXAsDouble(), 1e-9);
			assertTrue(path.getVerticesCount() > 1);
			assertEquals(path.getVerticesCount(), valuePath.getVerticesCount());
			Gui.button(a, a.getMessage("Clear")).doClick();
			// Clear leaves only the current point in the path.
			assertEquals(1, path.getVerticesCount());
			int traced = valuePath.getVerticesCount();
			// The drag ends near 0, where 1/z is undefined. The dialog is closed by
			// Gui.dialogMessage.
			String message = Gui.dialogMessage(() -> Gui.drag(canvas(a), 0.5, 0.5, 0.01, 0.01));
			assertEquals(name, a.getMessage("not_defined_in_zero"), message);
			// f is not defined there: no vertex is traced
			assertEquals(name, traced, valuePath.getVerticesCount());
		}
	}

	@Test
	public void imageOfZ02Plus01iUnderTheChosenMap() throws Exception
	{
		for (String name : new String[] { "ft.mathlet.ElementaryComplexMaps", "ft.mathlet.MultivaluedComplexMaps" })
		{
			BaseApplet a = Gui.start(name);
			MMAffine2DPoint w = Gui.get(a, "valuePoint");
			// Entry 2 doubles z: 0.2+0.1i goes to 0.4+0.2i.
			Gui.<JComboBox<?>> get(a, "functionChooser").setSelectedIndex(2);
			assertEquals(name, 0.4, w.getXAsDouble(), 1e-9);
			assertEquals(name, 0.2, w.getYAsDouble(), 1e-9);
			Gui.<JComboBox<?>> get(a, "functionChooser").setSelectedIndex(7);
			assertEquals(name, 4, w.getXAsDouble(), 1e-9);
			assertEquals(name, -2, w.getYAsDouble(), 1e-9);
		}
	}

	@Test
	public void tracesKeepTheirStart() throws Exception
	{
		for (String name : new String[] { "ft.mathlet.ElementaryComplexMaps", "ft.mathlet.MultivaluedComplexMaps" })
		{
			BaseApplet a = Gui.start(name);
			MMAffine2DPolygon path = Gui.get(a, "dragPath"), valuePath = Gui.get(a, "valuePath");
			Gui.drag(canvas(a), 0.2, 0.1, 2, 0.1);
			Gui.drag(canvas(a), 2, 0.1, 2, 1.5);
			assertEquals(name, 0.2, path.getVertex(0).getXAsDouble(), 0);
			// With the map first selected, the first image vertex has z's imaginary part 0.1.
			assertEquals(name, 0.1, valuePath.getVertex(0).getYAsDouble(), 0);
			assertEquals(name, 1.5, path.getVertex(path.getVerticesCount() - 1).getYAsDouble(), 0.03);
			// the pointer over the box toggles nothing, so the traces stay
			Gui.<JCheckBox> get(a, "showPath").getModel().setRollover(true);
			assertTrue(name, path.getVerticesCount() > 1);
		}
	}

	@Test
	public void pathsOffRecordNothing() throws Exception
	{
		BaseApplet a = Gui.start("ft.mathlet.ElementaryComplexMaps");
		MMAffine2DPolygon path = Gui.get(a, "dragPath");
		Gui.<JCheckBox> get(a, "showPath").setSelected(false);
		Gui.drag(canvas(a), 0.2, 0.1, 1, 1);
		// With paths off, only the current point is kept, and the path is hidden.
		assertEquals(1, path.getVerticesCount());
		assertFalse(path.isVisible());
		// Far from 0, no dialog opens, so null is returned.
		assertNull(Gui.dialogMessage(() -> Gui.drag(canvas(a), 1, 1, 1.5, 1)));
	}

	@Test
	public void mapAndDerivativeMapsTheDraggedPolygon() throws Exception
	{
		BaseApplet a = Gui.start("ft.mathlet.ComplexMapAndDerivative");
		MMAffine2DPolygon drag = Gui.get(a, "dragPolygon"), value = Gui.get(a, "valuePolygon");
		assertTrue(canvas(a).getObjects().contains(value));
		// The polygon starts with 201 vertices, and vertex 100 is its middle.
		assertEquals(201, drag.getVerticesCount());
		Gui.drag(canvas(a), -0.5, 1, 0, 1);
		assertEquals(-0.5, drag.getVertex(0).getXAsDouble(), 0.03);
		// The first map leaves points where they are. f2 below shifts each real part by 1.
		assertEquals(drag.getVertex(100).getXAsDouble(), value.getVertex(100).getXAsDouble(), 0);
		Gui.<JRadioButton> get(a, "f2").doClick();
		assertEquals(drag.getVertex(100).getXAsDouble() + 1, value.getVertex(100).getXAsDouble(), 0);
		assertEquals(drag.getVerticesCount(), value.getVerticesCount());
		Gui.button(a, a.getMessage("General.reset")).doClick();
		// A second reset must leave the same state as the first.
		Gui.button(a, a.getMessage("General.reset")).doClick();
		assertEquals(201, drag.getVerticesCount());
		assertEquals(-1, drag.getVertex(0).getXAsDouble(), 0);
		assertEquals(-1, drag.getVertex(1).getXAsDouble(), 0);
		// f2 stays selected through reset, so vertex 1 at x = -1 maps to 0.
		assertEquals(0, value.getVertex(1).getXAsDouble(), 0);
	}

	@Test
	public void aPointHeldToXOnlyStaysOnTheAxis() throws Exception
	{
		BaseApplet a = Gui.start("analysis.mathlet.SimpleFunctionPlotter");
		MMAffine2DPoint lower = Gui.get(a, "m_lower");
		// m_lower starts at (-2π, 0). It follows x only, so y stays 0.
		Gui.drag(canvas(a), -2 * Math.PI, 0, -1, 1);
		assertEquals(-1, lower.getXAsDouble(), 0.05);
		assertEquals(0, lower.getYAsDouble(), 0);
	}

	@Test
	public void autoScaleShowsEveryObjectAddedBeforeIt() throws Exception
	{
		MMG2DCanvas c = canvas(Gui.start("analysis.mathlet.ComplexNumberAdditionDemo"));
		for (MMObjectIF o : c.getObjects())
		{
			// b is {min x, min y, max x, max y}, or null for objects without bounds, which are
			// skipped.
			double[] b = o.getWorldBounds();
			// Screen y grows downward, so min y must stay above the bottom and max y below the
			// top.
			if (b != null)
				assertTrue(c.toScreenX(b[0]) >= 0 && c.toScreenX(b[2]) <= c.getWidth() && c.toScreenY(b[1]) <= c.getHeight() && c.toScreenY(b[3]) >= 0);
		}
	}
}
