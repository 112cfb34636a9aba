/*
 * Stand-in for the applet framework's number tuple (entries 1-based), written from the project's callers.
 */
package net.mumie.mathletfactory.math.algebra.linalg;

import net.mumie.mathletfactory.math.number.MDouble;
import net.mumie.mathletfactory.math.number.MNumber;

public class NumberTuple
{
	private final MNumber[] entries;

	public NumberTuple(Class numberClass, double... values)
	{
		entries = new MNumber[values.length];
		for (int i = 0; i < values.length; i++)
			entries[i] = new MDouble(values[i]);
	}

	/** Entry i, from 1; the tuple's own number. */
	public MNumber getEntryRef(int i)
	{
		return entries[i - 1];
	}
}
