/*
 * Stand-in for the applet framework's finite union of intervals; its callers make it of one interval.
 */
package net.mumie.mathletfactory.math.set;

public class FiniteBorelSet
{
	private final Interval interval;

	/** Holds a copy, so later changes of the interval do not change the set. */
	public FiniteBorelSet(Interval interval)
	{
		this.interval = new Interval(interval);
	}

	public Interval getInterval()
	{
		return interval;
	}
}
