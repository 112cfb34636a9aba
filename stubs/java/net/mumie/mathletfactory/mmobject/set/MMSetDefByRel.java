/*
 * Stand-in for the applet framework's set given by a relation. View: its label and the set,
 * such as Def(f) = {x | x ≠ 0}.
 */
package net.mumie.mathletfactory.mmobject.set;

import javax.swing.JComponent;

import net.mumie.mathletfactory.display.DisplayProperties;
import net.mumie.mathletfactory.display.noc.Fields;
import net.mumie.mathletfactory.mmobject.MMObjectIF;
import net.mumie.mathletfactory.mmobject.MMSupport;
import net.mumie.mathletfactory.mmobject.algebra.MMRelation;

/**
 * Shows its relation as a label, "{x | relation}", after "label = " when a label is set;
 * setRelation refreshes that view.
 */
public class MMSetDefByRel implements MMObjectIF
{
	private final MMSupport mm = new MMSupport(new DisplayProperties());

	private MMRelation relation;

	public MMSetDefByRel(MMRelation relation)
	{
		this.relation = relation;
	}

	public MMSetDefByRel(MMSetDefByRel other)
	{
		this(other.relation);
	}

	public MMSupport mm()
	{
		return mm;
	}

	public MMRelation getRelation()
	{
		return relation;
	}

	public void setRelation(MMRelation relation)
	{
		this.relation = relation;
		mm.refreshViews();
	}

	public String toString()
	{
		return (getLabel() == null ? "" : getLabel() + " = ") + "{x | " + relation + "}";
	}

	public JComponent getAsContainerContent()
	{
		return Fields.label(this, this::toString);
	}
}
