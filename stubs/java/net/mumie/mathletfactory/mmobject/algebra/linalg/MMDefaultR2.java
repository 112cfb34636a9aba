/*
 * Stand-in for the applet framework's plane R² with its standard basis, written from the project's callers.
 */
package net.mumie.mathletfactory.mmobject.algebra.linalg;

public class MMDefaultR2
{
	public MMDefaultR2(Class numberClass)
	{
	}

	/** A new vector of this space, given in its standard coordinates. */
	public MMDefaultR2Vector getNewFromDefaultCoordinates()
	{
		return new MMDefaultR2Vector();
	}
}
