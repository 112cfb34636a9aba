/*
 * Stand-in for the course server's data sheet: an XML file, root <data_sheet>, a <unit name="…">
 * per path step and a <data name="…"> leaf holding one MathML element (<mn> with a decimal or
 * p/q, or an <mtable>). The applet side reads and writes the same file. A corrector's marking
 * document is handed to the user's data sheet, from which the server's main prints it.
 */
package net.mumie.cocoon.util;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import net.mumie.mathletfactory.math.number.MNumber;
import net.mumie.mathletfactory.math.number.MRational;

public class CocoonEnabledDataSheet
{
	private final File file;
	private final Document doc;
	private Node marking;

	/** Reads the file; a file that does not exist gives an empty sheet. */
	public CocoonEnabledDataSheet(File file) throws IOException
	{
		this.file = file;
		try
		{
			javax.xml.parsers.DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			if (file.exists())
				doc = builder.parse(file);
			else
			{
				doc = builder.newDocument();
				doc.appendChild(doc.createElement("data_sheet"));
			}
		}
		catch (org.xml.sax.SAXException | javax.xml.parsers.ParserConfigurationException e)
		{
			throw new IOException("not a data sheet: " + file, e);
		}
	}

	/** The element at the end of path (units, then one of tag lastTag), or null. */
	private Element find(String path, String lastTag, boolean create)
	{
		Element e = doc.getDocumentElement();
		String[] steps = path.split("/");
		for (int i = 0; i < steps.length && e != null; i++)
		{
			String tag = i == steps.length - 1 ? lastTag : "unit";
			Element next = null;
			for (Node n = e.getFirstChild(); n != null && next == null; n = n.getNextSibling())
				if (n instanceof Element && ((Element) n).getTagName().equals(tag) && steps[i].equals(((Element) n).getAttribute("name")))
					next = (Element) n;
			if (next == null && create)
			{
				next = (Element) e.appendChild(doc.createElement(tag));
				next.setAttribute("name", steps[i]);
			}
			e = next;
		}
		return e;
	}

	/** Where the answer name of subtask subtaskNr lies. */
	public static String answerPath(int subtaskNr, String name)
	{
		return "user/answer/subtask" + subtaskNr + "/" + name;
	}

	public boolean exists(String path)
	{
		return get(path) != null;
	}

	/** The MathML element held at path, or null. */
	public Element get(String path)
	{
		Element data = find(path, "data", false);
		for (Node n = data == null ? null : data.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element)
				return (Element) n;
		return null;
	}

	/** Reads the number held at path into n. */
	public void load(String path, MNumber n)
	{
		Element e = get(path);
		if (e == null)
			throw new IllegalArgumentException("no data at " + path);
		n.setFromString(e.getTextContent());
	}

	/** Puts a copy of the MathML element at path, in place of what was there. */
	public void put(String path, Node mathml)
	{
		Element data = find(path, "data", true);
		while (data.getFirstChild() != null)
			data.removeChild(data.getFirstChild());
		data.appendChild(doc.importNode(mathml, true));
	}

	/** Puts the number at path as an <mn>: p/q for a rational, else the full decimal. */
	public void put(String path, MNumber n)
	{
		Element mn = doc.createElement("mn");
		mn.setTextContent(n instanceof MRational ? n.toString() : Double.toString(n.getDouble()));
		put(path, mn);
	}

	/** Removes the unit at path with all below it. */
	public void removeUnit(String path)
	{
		Element unit = find(path, "unit", false);
		if (unit != null)
			unit.getParentNode().removeChild(unit);
	}

	public void save() throws IOException
	{
		try (java.io.FileWriter out = new java.io.FileWriter(file, java.nio.charset.StandardCharsets.UTF_8))
		{
			out.write(toXml(doc));
		}
	}

	public void setMarking(Node marking)
	{
		this.marking = marking;
	}

	public Node getMarking()
	{
		return marking;
	}

	public static String toXml(Node node)
	{
		try
		{
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.INDENT, "yes");
			t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
			StringWriter out = new StringWriter();
			t.transform(new DOMSource(node), new StreamResult(out));
			return out.toString();
		}
		catch (javax.xml.transform.TransformerException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
