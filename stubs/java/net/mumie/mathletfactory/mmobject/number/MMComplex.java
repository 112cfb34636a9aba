/*
 * Stand-in for the applet framework's MM complex number, written from the project's callers.
 * View: a field for the real and one for the imaginary part. On a canvas: an arrow from 0 to z.
 */
package net.mumie.mathletfactory.mmobject.number;

import java.awt.Graphics2D;

import javax.swing.JComponent;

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

	/** Also called by the superclass' constructor, before mm is set. */
	protected void mutated()
	{
		if (mm != null)
			mm.markEdited();
	}

	public JComponent getAsContainerContent()
	{
		return Fields.complex(this, () -> MDouble.format(getRe()), t -> setRe(new MDouble().setFromString(t).getDouble()),
				() -> MDouble.format(getIm()), t -> setIm(new MDouble().setFromString(t).getDouble()));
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
