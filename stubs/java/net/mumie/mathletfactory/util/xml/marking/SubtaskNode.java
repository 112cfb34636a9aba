/*
 * Stand-in for the applet framework's subtask of a marking document, with its answer and
 * solution parts.
 */
package net.mumie.mathletfactory.util.xml.marking;

import org.w3c.dom.Element;

public class SubtaskNode
{
	private final MarkingNode answer, solution;

	SubtaskNode(Element subtask)
	{
		answer = new MarkingNode((Element) subtask.appendChild(subtask.getOwnerDocument().createElement("answer")));
		solution = new MarkingNode((Element) subtask.appendChild(subtask.getOwnerDocument().createElement("solution")));
	}

	public MarkingNode getAnswerNode()
	{
		return answer;
	}

	public MarkingNode getSolutionNode()
	{
		return solution;
	}
}
