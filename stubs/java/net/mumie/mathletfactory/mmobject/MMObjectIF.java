/*
 * Stand-in for the applet framework's MM object interface, written from the project's callers.
 * The state every MM object shares lives in an MMSupport that the object hands out.
 */
package net.mumie.mathletfactory.mmobject;

import java.awt.Graphics2D;

import javax.swing.JComponent;

import net.mumie.mathletfactory.action.updater.DependencyAdapter;
import net.mumie.mathletfactory.display.DisplayProperties;
import net.mumie.mathletfactory.display.g2d.MMG2DCanvas;

public interface MMObjectIF
{
	/** The shared state of this object. */
	MMSupport mm();

	/** A Swing view of this object, editable when the object is. */
	JComponent getAsContainerContent();

	default MMObjectIF getAsCanvasContent()
	{
		return this;
	}

	/** Draws the object; objects without a canvas picture draw nothing. */
	default void draw(Graphics2D g, MMG2DCanvas canvas)
	{
	}

	/** {minX, minY, maxX, maxY} in world coordinates, or null when the object has no extent. */
	default double[] getWorldBounds()
	{
		return null;
	}

	default void dependsOn(MMObjectIF free, DependencyAdapter adapter)
	{
		dependsOn(new MMObjectIF[] { free }, adapter);
	}

	default void dependsOn(MMObjectIF[] free, DependencyAdapter adapter)
	{
		for (MMObjectIF f : free)
			f.mm().dependencies.add(new MMSupport.Dependency(this, free, adapter));
		adapter.doUpdate(this, free);
	}

	default void addHandler(Object handler)
	{
		for (Object h : mm().handlers)
			if (h == handler)
				return;
		mm().handlers.add(handler);
	}

	default DisplayProperties getDisplayProperties()
	{
		return mm().properties;
	}

	default void setDisplayProperties(DisplayProperties p)
	{
		mm().properties = p;
		mm().repaintCanvases();
	}

	default void setEditable(boolean editable)
	{
		mm().editable = editable;
		mm().refreshViews();
	}

	default boolean isEditable()
	{
		return mm().editable;
	}

	default void setEdited(boolean edited)
	{
		mm().edited = edited;
		mm().refreshViews();
	}

	default boolean isEdited()
	{
		return mm().edited;
	}

	default void setVisible(boolean visible)
	{
		mm().visible = visible;
		mm().repaintCanvases();
	}

	default boolean isVisible()
	{
		return mm().visible;
	}

	default void setLabel(String label)
	{
		mm().label = label;
		mm().refreshViews();
	}

	default String getLabel()
	{
		return mm().label;
	}

	/** Refreshes the views of this object and repaints the canvases it is drawn on. */
	default void render()
	{
		mm().refreshViews();
		mm().repaintCanvases();
	}
}
