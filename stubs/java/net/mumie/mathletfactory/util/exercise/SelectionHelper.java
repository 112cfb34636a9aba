/*
 * Stand-in for the applet framework's subtask selection: a button per subtask above the selected
 * subtask's panel.
 */
package net.mumie.mathletfactory.util.exercise;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

import net.mumie.mathletfactory.appletskeleton.util.ControlPanel;

/**
 * Puts toggle buttons 1 to subtaskCount above a card panel with one ControlPanel per subtask; the
 * arrays are indexed from 1, leaving index 0 null, and subtask 1 starts selected.
 */
public class SelectionHelper
{
	private final JPanel mainPanel = new JPanel(new BorderLayout());
	private final JPanel cards = new JPanel(new CardLayout());
	private final ControlPanel[] panels;
	private final JToggleButton[] buttons;
	private int current = 1;

	/** Both flags are passed as false by every caller; the stand-in reads nothing from them. */
	public SelectionHelper(int subtaskCount, boolean unused1, boolean unused2)
	{
		panels = new ControlPanel[subtaskCount + 1];
		buttons = new JToggleButton[subtaskCount + 1];
		JPanel buttonRow = new JPanel(new FlowLayout(FlowLayout.LEFT));
		ButtonGroup group = new ButtonGroup();
		for (int i = 1; i <= subtaskCount; i++)
		{
			int nr = i;
			panels[i] = new ControlPanel();
			cards.add(panels[i], Integer.toString(i));
			buttons[i] = new JToggleButton(Integer.toString(i));
			buttons[i].addActionListener(e -> selectSubtask(nr));
			group.add(buttons[i]);
			buttonRow.add(buttons[i]);
		}
		mainPanel.add(buttonRow, BorderLayout.NORTH);
		mainPanel.add(cards, BorderLayout.CENTER);
		selectSubtask(1);
	}

	public JPanel getMainPanel()
	{
		return mainPanel;
	}

	public ControlPanel getSubtaskPanel(int subtaskNr)
	{
		return panels[subtaskNr];
	}

	public void selectSubtask(int subtaskNr)
	{
		current = subtaskNr;
		buttons[subtaskNr].setSelected(true);
		((CardLayout) cards.getLayout()).show(cards, Integer.toString(subtaskNr));
	}

	public int getCurrentSubtask()
	{
		return current;
	}
}
