/*
 * Stand-in for the applet framework's real number type, written from the project's callers.
 * mutated() is the hook through which the MM subclasses mark an edit and refresh their views.
 */
package net.mumie.mathletfactory.math.number;

public abstract class MNumber
{
	public abstract double getDouble();

	public abstract MNumber setDouble(double d);

	public abstract MNumber copy();

	/** Takes the value written in text: a decimal, or p/q for a rational. */
	public abstract MNumber setFromString(String text);

	protected void mutated()
	{
	}
}
