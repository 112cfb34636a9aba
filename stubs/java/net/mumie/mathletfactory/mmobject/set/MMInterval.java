/*
 * Stand-in for the applet framework's MM interval. View: the interval with a field per bound,
 * each editable when the interval and that bound are.
 */
package net.mumie.mathletfactory.mmobject.set;

import javax.swing.JComponent;
import javax.swing.JLabel;

import net.mumie.mathletfactory.display.DisplayProperties;
import net.mumie.mathletfactory.display.noc.Fields;
import net.mumie.mathletfactory.math.number.MDouble;
import net.mumie.mathletfactory.math.set.Interval;
import net.mumie.mathletfactory.mmobject.MMObjectIF;
import net.mumie.mathletfactory.mmobject.MMSupport;

public class MMInterval extends Interval implements MMObjectIF
{
	private final MMSupport mm = new MMSupport(new DisplayProperties());

	private boolean lowerEditable = true, upperEditable = true;

	/** The last flag is passed as false by every caller; the stand-in reads nothing from it. */
	public MMInterval(Class numberClass, double low, boolean lowIncluded, double up, boolean upIncluded, boolean unused)
	{
		super(numberClass);
		setBoundary(new MDouble(low), lowIncluded, new MDouble(up), upIncluded, unused);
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

	public void setLowerBoundaryEditable(boolean b)
	{
		lowerEditable = b;
		mm.refreshViews();
	}

	public void setUpperBoundaryEditable(boolean b)
	{
		upperEditable = b;
		mm.refreshViews();
	}

	public JComponent getAsContainerContent()
	{
		JLabel open = new JLabel(), close = new JLabel();
		mm.views.add(() ->
		{
			open.setText(isLowerBoundaryIncluded() ? "[" : "(");
			close.setText(isUpperBoundaryIncluded() ? "]" : ")");
		});
		mm.refreshViews();
		return Fields.row(open,
				Fields.field(this, 5, () -> getLowerBoundaryVal().toString(),
						t -> setLowerBoundary(new MDouble().setFromString(t), isLowerBoundaryIncluded()), () -> isEditable() && lowerEditable),
				new JLabel(","),
				Fields.field(this, 5, () -> getUpperBoundaryVal().toString(),
						t -> setUpperBoundary(new MDouble().setFromString(t), isUpperBoundaryIncluded()), () -> isEditable() && upperEditable),
				close);
	}
}
