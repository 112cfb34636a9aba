/*
 * Stand-in for the applet framework's operation number: the text of a formula, shown as written.
 * It computes nothing.
 */
package net.mumie.mathletfactory.mmobject.number;

import javax.swing.JComponent;

import net.mumie.mathletfactory.display.DisplayProperties;
import net.mumie.mathletfactory.display.noc.Fields;
import net.mumie.mathletfactory.mmobject.MMObjectIF;
import net.mumie.mathletfactory.mmobject.MMSupport;

public class MMOpNumber implements MMObjectIF
{
	private final MMSupport mm = new MMSupport(new DisplayProperties());

	private String text = "";

	public MMOpNumber()
	{
	}

	public MMOpNumber(Class numberClass, String text)
	{
		this.text = text;
	}

	public MMSupport mm()
	{
		return mm;
	}

	public void set(Class numberClass, String text)
	{
		this.text = text;
		mm.refreshViews();
	}

	public JComponent getAsContainerContent()
	{
		return Fields.label(this, () -> text);
	}

	public String toString()
	{
		return text;
	}
}
