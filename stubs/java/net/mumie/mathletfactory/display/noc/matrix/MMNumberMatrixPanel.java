/*
 * Stand-in for the applet framework's matrix view: a grid of fields that follows the matrix's
 * shape at each render(). A confirmed entry sets it, marks the matrix edited and runs a cycle.
 */
package net.mumie.mathletfactory.display.noc.matrix;

import java.awt.GridLayout;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.mumie.mathletfactory.action.ActionManager;
import net.mumie.mathletfactory.math.number.MRational;
import net.mumie.mathletfactory.mmobject.algebra.linalg.MMNumberMatrix;

public class MMNumberMatrixPanel extends JPanel
{
	private final MMNumberMatrix matrix;
	private JTextField[][] fields = new JTextField[0][0];
	private int precision = 2;

	public MMNumberMatrixPanel(MMNumberMatrix matrix)
	{
		this.matrix = matrix;
		setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 2, 0, 2, getForeground()), BorderFactory.createEmptyBorder(0, 2, 0, 2)));
		matrix.mm().views.add(this::render);
		render();
	}

	/** Shows d decimals. */
	public void setPrecision(int d)
	{
		precision = d;
		render();
	}

	public void render()
	{
		int rows = matrix.getRowCount(), columns = matrix.getColumnCount();
		if (fields.length != rows || rows > 0 && fields[0].length != columns)
		{
			removeAll();
			setLayout(new GridLayout(Math.max(rows, 1), Math.max(columns, 1), 2, 2));
			fields = new JTextField[rows][columns];
			for (int r = 0; r < rows; r++)
				for (int c = 0; c < columns; c++)
					add(fields[r][c] = entryField(r + 1, c + 1));
			revalidate();
		}
		for (int r = 0; r < rows; r++)
			for (int c = 0; c < columns; c++)
			{
				fields[r][c].setText(String.format(Locale.US, "%." + precision + "f", matrix.getEntry(r + 1, c + 1).getDouble()));
				fields[r][c].setEditable(matrix.isEditable());
			}
		repaint();
	}

	private JTextField entryField(int row, int column)
	{
		JTextField f = new JTextField(precision + 3);
		f.addActionListener(e ->
		{
			if (!matrix.isEditable())
				return;
			try
			{
				matrix.setEntry(row, column, new MRational().setFromString(f.getText()).getDouble());
			}
			catch (RuntimeException ex)
			{
				return;
			}
			matrix.setEdited(true);
			ActionManager.performActionCycleFromObject(matrix);
		});
		return f;
	}
}
