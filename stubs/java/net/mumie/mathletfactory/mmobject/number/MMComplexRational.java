/*
 * Stand-in for the applet framework's MM complex rational, written from the project's callers.
 * View: a field for the real and one for the imaginary part, each p/q or a decimal.
 */
package net.mumie.mathletfactory.mmobject.number;

import javax.swing.JComponent;

import net.mumie.mathletfactory.display.DisplayProperties;
import net.mumie.mathletfactory.display.noc.Fields;
import net.mumie.mathletfactory.math.number.MComplexRational;
import net.mumie.mathletfactory.math.number.MRational;
import net.mumie.mathletfactory.mmobject.MMObjectIF;
import net.mumie.mathletfactory.mmobject.MMSupport;

public class MMComplexRational extends MComplexRational implements MMObjectIF
{
	private final MMSupport mm = new MMSupport(new DisplayProperties());

	public MMComplexRational()
	{
	}

	public MMComplexRational(double re, double im)
	{
		setComplex(re, im);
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
		return Fields.complex(this, () -> getRe().toString(), t -> setRe((MRational) new MRational().setFromString(t)),
				() -> getIm().toString(), t -> setIm((MRational) new MRational().setFromString(t)));
	}
}
