/*
 * Stand-in for the applet framework's corrector support on the server side: problem data from the
 * first data sheet, answers from the second; finish() completes the marking document and hands
 * it to the user's data sheet.
 */
package net.mumie.mathletfactory.util.exercise;

import org.w3c.dom.Node;

import net.mumie.cocoon.util.CocoonEnabledDataSheet;
import net.mumie.mathletfactory.math.number.MNumber;
import net.mumie.mathletfactory.util.xml.marking.MarkingDocBuilder;

public class CorrectorHelper
{
	private final CocoonEnabledDataSheet dataSheet, userDataSheet;
	private final MarkingDocBuilder builder = new MarkingDocBuilder();
	private double score;

	public CorrectorHelper(CocoonEnabledDataSheet dataSheet, CocoonEnabledDataSheet userDataSheet)
	{
		this.dataSheet = dataSheet;
		this.userDataSheet = userDataSheet;
	}

	public MarkingDocBuilder getMarkingDocBuilder()
	{
		return builder;
	}

	public void loadElement(String path, MNumber n)
	{
		dataSheet.load(path, n);
	}

	public Node getElement(String path)
	{
		return dataSheet.get(path);
	}

	public boolean userElementExists(int subtaskNr, String name)
	{
		return userDataSheet.exists(CocoonEnabledDataSheet.answerPath(subtaskNr, name));
	}

	public void loadUserElement(int subtaskNr, String name, MNumber n)
	{
		userDataSheet.load(CocoonEnabledDataSheet.answerPath(subtaskNr, name), n);
	}

	public Node getUserElement(int subtaskNr, String name)
	{
		return userDataSheet.get(CocoonEnabledDataSheet.answerPath(subtaskNr, name));
	}

	public void addToScore(double points)
	{
		score += points;
	}

	public void setAnswerCorrect(int subtaskNr, boolean correct)
	{
		builder.setCorrect(subtaskNr, correct);
	}

	public void finish()
	{
		userDataSheet.setMarking(builder.finish(score));
	}
}
