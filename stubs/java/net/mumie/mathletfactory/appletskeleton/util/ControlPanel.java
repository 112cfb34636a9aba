/*
 * Stand-in for the applet framework's control panel: rows of components; add puts a component
 * into the current row, a line break starts a new one. Text is HTML, so entities and tags render.
 */
package net.mumie.mathletfactory.appletskeleton.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ControlPanel extends JPanel
{
	/** The space insertTab leaves, in pixels. */
	private static final int TAB = 40;

	private JPanel row;
	private int alignment = FlowLayout.CENTER;

	public ControlPanel()
	{
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		insertLineBreak();
	}

	/**
	 * Unlike Container.add, this puts c into the current row, not into the panel itself; the rows
	 * are added with super.add.
	 */
	public Component add(Component c)
	{
		row.add(c);
		revalidate();
		return c;
	}

	public void insertLineBreak()
	{
		row = new JPanel(new FlowLayout(alignment, 5, 2))
		{
			public Dimension getMaximumSize()
			{
				return new Dimension(Integer.MAX_VALUE, getPreferredSize().height);
			}
		};
		row.setAlignmentX(Component.LEFT_ALIGNMENT);
		super.add(row);
	}

	public void insertLineBreaks(int n)
	{
		for (int i = 0; i < n; i++)
			insertLineBreak();
	}

	public void insertHSpace(int pixels)
	{
		add(Box.createHorizontalStrut(pixels));
	}

	public void insertTab()
	{
		insertHSpace(TAB);
	}

	public void addText(String text)
	{
		addText(text, null, null);
	}

	/** Font and colour may be null. */
	public void addText(String text, Font font, Color color)
	{
		JLabel label = new JLabel(text.startsWith("<html>") ? text : "<html>" + text + "</html>");
		if (font != null)
			label.setFont(font);
		if (color != null)
			label.setForeground(color);
		add(label);
	}

	/** Rows flush left, those made so far and those to come. */
	public void setLeftAlignment()
	{
		alignment = FlowLayout.LEFT;
		for (Component c : getComponents())
			((FlowLayout) ((JPanel) c).getLayout()).setAlignment(alignment);
		revalidate();
	}
}
