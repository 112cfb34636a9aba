/*
 * Stand-in for the applet framework's tabbed panel: a panel around a JTabbedPane.
 */
package net.mumie.mathletfactory.appletskeleton.util;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class TabbedPanel extends JPanel
{
	private final JTabbedPane tabbedPane = new JTabbedPane();

	public TabbedPanel()
	{
		super(new BorderLayout());
		super.add(tabbedPane);
	}

	public void addTab(String title, Component c)
	{
		tabbedPane.addTab(title, c);
	}

	public void setTitleAt(int index, String title)
	{
		tabbedPane.setTitleAt(index, title);
	}

	public void setSelectedIndex(int index)
	{
		tabbedPane.setSelectedIndex(index);
	}

	public int getSelectedIndex()
	{
		return tabbedPane.getSelectedIndex();
	}

	/** Removes the tab that shows c. */
	public void remove(Component c)
	{
		tabbedPane.remove(c);
	}

	public JTabbedPane getTabbedPane()
	{
		return tabbedPane;
	}
}
