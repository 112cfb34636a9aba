/*
 * Stand-in part of the applet framework: the state shared by every MM object (display
 * properties, flags, handlers, views, canvases and the dependencies registered on it).
 */
package net.mumie.mathletfactory.mmobject;

import java.util.ArrayList;
import java.util.List;

import net.mumie.mathletfactory.action.updater.DependencyAdapter;
import net.mumie.mathletfactory.display.DisplayProperties;
import net.mumie.mathletfactory.display.g2d.MMG2DCanvas;

public class MMSupport
{
	/** One registration of dependsOn: the dependant, its free objects and the adapter. */
	public static class Dependency
	{
		public final MMObjectIF dependant;
		public final MMObjectIF[] free;
		public final DependencyAdapter adapter;

		Dependency(MMObjectIF dependant, MMObjectIF[] free, DependencyAdapter adapter)
		{
			this.dependant = dependant;
			this.free = free;
			this.adapter = adapter;
		}
	}

	public DisplayProperties properties;
	public boolean editable = false;
	public boolean edited = true;
	public boolean visible = true;
	public String label;
	/** Handlers in the order added; one instance counts once. */
	public final List<Object> handlers = new ArrayList<>();
	public final List<Runnable> views = new ArrayList<>();
	public final List<MMG2DCanvas> canvases = new ArrayList<>();
	/** The registrations that have this object among their free objects. */
	public final List<Dependency> dependencies = new ArrayList<>();

	public MMSupport(DisplayProperties properties)
	{
		this.properties = properties;
	}

	/** A value changed: the object counts as edited and its views show the value. */
	public void markEdited()
	{
		edited = true;
		refreshViews();
	}

	public void refreshViews()
	{
		for (Runnable view : new ArrayList<>(views))
			view.run();
	}

	public void repaintCanvases()
	{
		for (MMG2DCanvas c : canvases)
			c.repaint();
	}
}
