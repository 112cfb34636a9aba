/*
 * Stand-in for the applet framework's action manager, written from the project's callers.
 */
package net.mumie.mathletfactory.action;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import net.mumie.mathletfactory.mmobject.MMObjectIF;
import net.mumie.mathletfactory.mmobject.MMSupport.Dependency;

public class ActionManager
{
	/**
	 * Runs, in registration order, every adapter with obj among its free objects, then those of
	 * the objects just updated, and so on. Each dependant is updated at most once a cycle, the
	 * starting object never. Then the updated objects are rendered and their canvases repainted.
	 */
	public static void performActionCycleFromObject(MMObjectIF obj)
	{
		Set<MMObjectIF> updated = Collections.newSetFromMap(new IdentityHashMap<>());
		List<MMObjectIF> order = new ArrayList<>();
		Deque<MMObjectIF> queue = new ArrayDeque<>();
		updated.add(obj);
		order.add(obj);
		queue.add(obj);
		while (!queue.isEmpty())
		{
			MMObjectIF free = queue.poll();
			for (Dependency d : new ArrayList<>(free.mm().dependencies))
			{
				if (updated.contains(d.dependant))
					continue;
				d.adapter.doUpdate(d.dependant, d.free);
				updated.add(d.dependant);
				order.add(d.dependant);
				queue.add(d.dependant);
			}
		}
		for (MMObjectIF o : order)
			o.render();
	}
}
