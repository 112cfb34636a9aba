/*
 * Stand-in for the applet framework's slider view of an MM double, written from the project's
 * callers. A move of the slider sets the number, marks it edited and runs a cycle from it.
 */
package net.mumie.mathletfactory.display.noc.number;

import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;

import net.mumie.mathletfactory.action.ActionManager;
import net.mumie.mathletfactory.math.number.MDouble;
import net.mumie.mathletfactory.mmobject.number.MMDouble;

public class MMDoubleSliderPanel extends JPanel
{
	/** Slider steps per unit when not only integers are allowed. */
	private static final int STEPS = 100;

	private final MMDouble number;
	private final JSlider slider = new JSlider();
	private final JLabel valueLabel = new JLabel();
	private double leftBound = 0, rightBound = 10;
	private boolean onlyIntegers;
	private boolean refreshing;

	public MMDoubleSliderPanel(MMDouble number)
	{
		super(new FlowLayout(FlowLayout.LEFT, 4, 0));
		this.number = number;
		if (number.getLabel() != null)
			add(new JLabel(number.getLabel() + " ="));
		add(slider);
		add(valueLabel);
		slider.addChangeListener(e ->
		{
			if (refreshing)
				return;
			number.setDouble(slider.getValue() / (double) scale());
			ActionManager.performActionCycleFromObject(number);
		});
		number.mm().views.add(this::refresh);
		refresh();
	}

	private int scale()
	{
		return onlyIntegers ? 1 : STEPS;
	}

	private void refresh()
	{
		refreshing = true;
		slider.setMinimum((int) Math.round(leftBound * scale()));
		slider.setMaximum((int) Math.round(rightBound * scale()));
		slider.setValue((int) Math.round(number.getDouble() * scale()));
		refreshing = false;
		valueLabel.setText(MDouble.format(number.getDouble()));
	}

	public void setAllowOnlyIntegers(boolean b)
	{
		onlyIntegers = b;
		refresh();
	}

	public void setLeftBound(double d)
	{
		leftBound = d;
		refresh();
	}

	public void setRightBound(double d)
	{
		rightBound = d;
		refresh();
	}

	public double getLeftBound()
	{
		return leftBound;
	}
}
