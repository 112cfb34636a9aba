/*
 * Stand-in for the applet framework's MM rational, written from the project's callers.
 * View: a text field taking p/q or a decimal.
 */
package net.mumie.mathletfactory.mmobject.number;

import javax.swing.JComponent;

import net.mumie.mathletfactory.display.DisplayProperties;
import net.mumie.mathletfactory.display.noc.Fields;
import net.mumie.mathletfactory.math.number.MRational;
import net.mumie.mathletfactory.mmobject.MMObjectIF;
import net.mumie.mathletfactory.mmobject.MMSupport;

public class MMRational extends MRational implements MMObjectIF
{
	private final MMSupport mm = new MMSupport(new DisplayProperties());

	public MMSupport mm()
	{
		return mm;
	}

	protected void mutated()
	{
		mm.markEdited();
	}

	public JComponent getAsContainerContent()
	{
		return Fields.field(this, 5, this::toString, this::setFromString);
	}
}
