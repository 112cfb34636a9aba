/*
 * Stand-in for the applet framework's MM complex number, written from the project's callers.
 * View: a field for the real and one for the imaginary part. On a canvas: an arrow from 0 to z.
 */
package net.mumie.mathletfactory.mmobject.number;

import java.awt.Graphics2D;

import javax.swing.JComponent;
import javax.swing.JLabel;

import net.mumie.mathletfactory.display.LineDisplayProperties;
import net.mumie.mathletfactory.display.g2d.MMG2DCanvas;
import net.mumie.mathletfactory.display.noc.Fields;
import net.mumie.mathletfactory.math.number.MComplex;
import net.mumie.mathletfactory.math.number.MDouble;
import net.mumie.mathletfactory.mmobject.MMObjectIF;
import net.mumie.mathletfactory.mmobject.MMSupport;

public class MMComplex extends MComplex implements MMObjectIF
{
	private final MMSupport mm = new MMSupport(new LineDisplayProperties());

	public MMComplex()
	{
	}

	public MMComplex(double re, double im)
	{
		super(re, im);
	}

	public MMSupport mm()
	{
		return mm;
	}

	protected void mutated()
	{
		if (mm == null)
			return;
		mm.edited = true;
		mm.refreshViews();
	}

	public JComponent getAsContainerContent()
	{
		return Fields.row(
				Fields.field(this, 4, () -> MDouble.format(getRe()), t -> setRe(Double.parseDouble(t.trim().replace(',', '.')))),
				new JLabel("+"),
				Fields.field(this, 4, () -> MDouble.format(getIm()), t -> setIm(Double.parseDouble(t.trim().replace(',', '.')))),
				new JLabel("i"));
	}

	public void draw(Graphics2D g, MMG2DCanvas canvas)
	{
		canvas.drawSegment(g, 0, 0, getRe(), getIm(), getDisplayProperties());
	}

	public double[] getWorldBounds()
	{
		return new double[] { Math.min(0, getRe()), Math.min(0, getIm()), Math.max(0, getRe()), Math.max(0, getIm()) };
	}
}
