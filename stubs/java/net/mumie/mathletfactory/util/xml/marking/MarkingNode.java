/*
 * Stand-in for the applet framework's answer or solution part of a subtask in a marking document:
 * <math label="…" comment="…"> around the object's MathML, and <par> paragraphs.
 */
package net.mumie.mathletfactory.util.xml.marking;

import org.w3c.dom.Element;

import net.mumie.mathletfactory.mmobject.algebra.linalg.MMNumberMatrix;

public class MarkingNode
{
	private final Element element;

	MarkingNode(Element element)
	{
		this.element = element;
	}

	public void addMathObject(String label, Object obj, String comment)
	{
		Element math = (Element) element.appendChild(element.getOwnerDocument().createElement("math"));
		if (label != null)
			math.setAttribute("label", label);
		if (comment != null)
			math.setAttribute("comment", comment);
		if (obj instanceof MMNumberMatrix)
			math.appendChild(element.getOwnerDocument().importNode(((MMNumberMatrix) obj).getMathMLNode(), true));
		else
			math.appendChild(element.getOwnerDocument().createElement("mn")).setTextContent(obj.toString());
	}

	public void addMathObject(String label, Object obj)
	{
		addMathObject(label, obj, null);
	}

	public void addMathObject(Object obj)
	{
		addMathObject(null, obj, null);
	}

	public void addParagraphNode(String text)
	{
		element.appendChild(element.getOwnerDocument().createElement("par")).setTextContent(text);
	}
}
