/*
 * Stand-in for the applet framework's dependency adapter, written from the project's callers.
 * The framework calls the array form; by default it hands on to the single form with free[0],
 * which by default hands on to doUpdate().
 */
package net.mumie.mathletfactory.action.updater;

import net.mumie.mathletfactory.mmobject.MMObjectIF;

public abstract class DependencyAdapter
{
	public void doUpdate()
	{
	}

	public void doUpdate(MMObjectIF dependant, MMObjectIF free)
	{
		doUpdate();
	}

	public void doUpdate(MMObjectIF dependant, MMObjectIF[] free)
	{
		doUpdate(dependant, free[0]);
	}
}
