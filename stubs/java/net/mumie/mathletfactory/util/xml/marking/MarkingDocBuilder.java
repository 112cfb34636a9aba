/*
 * Stand-in for the applet framework's builder of the marking document:
 * <marking><subtask nr="…" correct="…"><answer>…</answer><solution>…</solution></subtask>…
 * <score>…</score></marking>.
 */
package net.mumie.mathletfactory.util.xml.marking;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MarkingDocBuilder
{
	private final Document doc;
	private final Element marking;
	private int subtasks;

	public MarkingDocBuilder()
	{
		try
		{
			doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		}
		catch (ParserConfigurationException e)
		{
			throw new IllegalStateException(e);
		}
		marking = (Element) doc.appendChild(doc.createElement("marking"));
	}

	public SubtaskNode addSubtaskNode()
	{
		Element subtask = (Element) marking.appendChild(doc.createElement("subtask"));
		subtask.setAttribute("nr", Integer.toString(++subtasks));
		return new SubtaskNode(subtask);
	}

	/** Marks subtask nr (from 1) correct or not. */
	public void setCorrect(int nr, boolean correct)
	{
		((Element) marking.getElementsByTagName("subtask").item(nr - 1)).setAttribute("correct", Boolean.toString(correct));
	}

	/** Completes the document with the score and returns it. */
	public Document finish(double score)
	{
		marking.appendChild(doc.createElement("score")).setTextContent(Double.toString(score));
		return doc;
	}
}
