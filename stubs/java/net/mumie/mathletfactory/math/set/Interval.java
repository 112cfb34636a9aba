/*
 * Stand-in for the applet framework's interval: two bounds, each with an included flag, so
 * (0, a] is setLowerBoundary(0, false), setUpperBoundary(a, true).
 */
package net.mumie.mathletfactory.math.set;

import net.mumie.mathletfactory.math.number.MDouble;
import net.mumie.mathletfactory.math.number.MNumber;

public class Interval
{
	private double lower, upper;
	private boolean lowerIncluded, upperIncluded;

	public Interval(Class numberClass)
	{
	}

	public Interval(Interval other)
	{
		setBoundary(other.getLowerBoundaryVal(), other.lowerIncluded, other.getUpperBoundaryVal(), other.upperIncluded, false);
	}

	protected void mutated()
	{
	}

	public void setLowerBoundary(MNumber value, boolean included)
	{
		lower = value.getDouble();
		lowerIncluded = included;
		mutated();
	}

	public void setUpperBoundary(MNumber value, boolean included)
	{
		upper = value.getDouble();
		upperIncluded = included;
		mutated();
	}

	/** The last flag is passed as false by every caller; the stand-in reads nothing from it. */
	public void setBoundary(MNumber low, boolean lowIncluded, MNumber up, boolean upIncluded, boolean unused)
	{
		setLowerBoundary(low, lowIncluded);
		setUpperBoundary(up, upIncluded);
	}

	public MNumber getLowerBoundaryVal()
	{
		return new MDouble(lower);
	}

	public MNumber getUpperBoundaryVal()
	{
		return new MDouble(upper);
	}

	public boolean isLowerBoundaryIncluded()
	{
		return lowerIncluded;
	}

	public boolean isUpperBoundaryIncluded()
	{
		return upperIncluded;
	}
}
