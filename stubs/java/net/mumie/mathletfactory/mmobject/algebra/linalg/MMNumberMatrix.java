/*
 * Stand-in for the applet framework's MM number matrix, written from the project's callers.
 * Edited is false for a new matrix and true after a user's entry or setMathMLNode.
 * View: an MMNumberMatrixPanel. MathML: an <mtable> of <mtr> of <mtd><mn>.
 */
package net.mumie.mathletfactory.mmobject.algebra.linalg;

import javax.swing.JComponent;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import net.mumie.mathletfactory.display.DisplayProperties;
import net.mumie.mathletfactory.display.noc.matrix.MMNumberMatrixPanel;
import net.mumie.mathletfactory.math.algebra.linalg.NumberMatrix;
import net.mumie.mathletfactory.math.number.MRational;
import net.mumie.mathletfactory.mmobject.MMObjectIF;
import net.mumie.mathletfactory.mmobject.MMSupport;

public class MMNumberMatrix extends NumberMatrix implements MMObjectIF
{
	private final MMSupport mm = new MMSupport(new DisplayProperties());

	public MMNumberMatrix(Class numberClass, int columnCount, int rowCount)
	{
		super(numberClass, columnCount, rowCount);
		mm.edited = false;
	}

	public MMSupport mm()
	{
		return mm;
	}

	/** A new matrix a·b. */
	public static MMNumberMatrix mult(NumberMatrix a, NumberMatrix b)
	{
		MMNumberMatrix product = new MMNumberMatrix(null, 0, 0);
		product.copyFrom(a).mult(b);
		return product;
	}

	public NumberMatrix deepCopy()
	{
		return new MMNumberMatrix(null, 0, 0).copyFrom(this);
	}

	public JComponent getAsContainerContent()
	{
		return new MMNumberMatrixPanel(this);
	}

	/** Reads the first <mtable> in node (or node itself); marks the matrix edited. */
	public void setMathMLNode(Node node)
	{
		Element table = node instanceof Element && ((Element) node).getTagName().equals("mtable") ? (Element) node
				: (Element) ((Element) node).getElementsByTagName("mtable").item(0);
		NodeList rows = table.getElementsByTagName("mtr");
		int columns = rows.getLength() == 0 ? 0 : ((Element) rows.item(0)).getElementsByTagName("mtd").getLength();
		resize(rows.getLength(), columns);
		for (int r = 0; r < rows.getLength(); r++)
		{
			NodeList cells = ((Element) rows.item(r)).getElementsByTagName("mtd");
			for (int c = 0; c < cells.getLength(); c++)
				setEntry(r + 1, c + 1, new MRational().setFromString(cells.item(c).getTextContent()).getDouble());
		}
		setEdited(true);
	}

	public Node getMathMLNode()
	{
		try
		{
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element table = doc.createElement("mtable");
			for (int r = 1; r <= getRowCount(); r++)
			{
				Element row = (Element) table.appendChild(doc.createElement("mtr"));
				for (int c = 1; c <= getColumnCount(); c++)
					row.appendChild(doc.createElement("mtd")).appendChild(doc.createElement("mn"))
							.setTextContent(Double.toString(getEntry(r, c).getDouble()));
			}
			doc.appendChild(table);
			return table;
		}
		catch (ParserConfigurationException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
