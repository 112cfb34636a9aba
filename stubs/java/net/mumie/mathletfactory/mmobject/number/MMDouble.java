/*
 * Stand-in for the applet framework's MM double, written from the project's callers.
 * View: a text field (with the label in front when one is set), or the slider panel.
 */
package net.mumie.mathletfactory.mmobject.number;

import javax.swing.JComponent;
import javax.swing.JLabel;

import net.mumie.mathletfactory.display.DisplayProperties;
import net.mumie.mathletfactory.display.noc.Fields;
import net.mumie.mathletfactory.display.noc.number.MMDoubleSliderPanel;
import net.mumie.mathletfactory.math.number.MDouble;
import net.mumie.mathletfactory.mmobject.MMObjectIF;
import net.mumie.mathletfactory.mmobject.MMSupport;

public class MMDouble extends MDouble implements MMObjectIF
{
	/** The view type of getAsContainerContent(int) that gives the slider panel. */
	public static final int SLIDER_PANEL = 1102;

	private final MMSupport mm = new MMSupport(new DisplayProperties());

	public MMDouble()
	{
	}

	public MMDouble(double value)
	{
		super(value);
	}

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
		JComponent field = Fields.field(this, 5, this::toString, this::setFromString);
		return getLabel() == null ? field : Fields.row(new JLabel(getLabel() + " ="), field);
	}

	public JComponent getAsContainerContent(int viewType)
	{
		return viewType == SLIDER_PANEL ? new MMDoubleSliderPanel(this) : getAsContainerContent();
	}
}
