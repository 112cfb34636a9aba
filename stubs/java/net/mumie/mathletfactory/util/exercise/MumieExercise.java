/*
 * Stand-in for the applet framework's exercise support on the applet side: reads the data sheet
 * file named by the applet parameter "datasheet"; its send button calls the applet's
 * collectAnswers() and, when that is true, writes the answers into the file in place of the
 * earlier ones; its clear button calls the applet's clearSubtask().
 */
package net.mumie.mathletfactory.util.exercise;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JButton;

import org.w3c.dom.Node;

import net.mumie.cocoon.util.CocoonEnabledDataSheet;
import net.mumie.mathletfactory.appletskeleton.BaseApplet;
import net.mumie.mathletfactory.math.number.MNumber;

public class MumieExercise
{
	private final CocoonEnabledDataSheet sheet;
	private final Map<String, Object> answers = new LinkedHashMap<>();
	private final JButton sendButton, clearButton;

	public MumieExercise(BaseApplet applet)
	{
		try
		{
			sheet = new CocoonEnabledDataSheet(new File(applet.getParameter("datasheet")));
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
		sendButton = new JButton(applet.getMessage("General.send"));
		sendButton.addActionListener(e -> send((MumieExerciseIF) applet));
		clearButton = new JButton(applet.getMessage("General.clear"));
		clearButton.addActionListener(e -> ((MumieExerciseIF) applet).clearSubtask());
	}

	private void send(MumieExerciseIF exercise)
	{
		answers.clear();
		if (!exercise.collectAnswers())
			return;
		sheet.removeUnit("user/answer");
		for (Map.Entry<String, Object> a : answers.entrySet())
			if (a.getValue() instanceof Node)
				sheet.put(a.getKey(), (Node) a.getValue());
			else
				sheet.put(a.getKey(), (MNumber) a.getValue());
		try
		{
			sheet.save();
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}

	public void loadElement(String path, MNumber n)
	{
		sheet.load(path, n);
	}

	public Node getElement(String path)
	{
		return sheet.get(path);
	}

	public boolean userElementExists(int subtaskNr, String name)
	{
		return sheet.exists(CocoonEnabledDataSheet.answerPath(subtaskNr, name));
	}

	public void loadUserElement(int subtaskNr, String name, MNumber n)
	{
		sheet.load(CocoonEnabledDataSheet.answerPath(subtaskNr, name), n);
	}

	public Node getUserElement(int subtaskNr, String name)
	{
		return sheet.get(CocoonEnabledDataSheet.answerPath(subtaskNr, name));
	}

	public void setAnswer(int subtaskNr, String name, MNumber n)
	{
		answers.put(CocoonEnabledDataSheet.answerPath(subtaskNr, name), n.copy());
	}

	public void setAnswer(int subtaskNr, String name, Node mathml)
	{
		answers.put(CocoonEnabledDataSheet.answerPath(subtaskNr, name), mathml);
	}

	public JButton getSendButton()
	{
		return sendButton;
	}

	public JButton getClearButton()
	{
		return clearButton;
	}
}
