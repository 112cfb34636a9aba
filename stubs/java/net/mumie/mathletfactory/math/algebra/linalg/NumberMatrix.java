/*
 * Stand-in for the applet framework's number matrix, written from the project's callers: entries
 * 1-based, the constructor takes the column count first. The inverse comes from commons-math3.
 */
package net.mumie.mathletfactory.math.algebra.linalg;

import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.LUDecomposition;
import org.apache.commons.math3.linear.RealMatrix;

import net.mumie.mathletfactory.math.number.MDouble;
import net.mumie.mathletfactory.math.number.MNumber;

public class NumberMatrix
{
	/** [row][column], from 0. */
	private double[][] entries;

	public NumberMatrix(Class numberClass, int columnCount, int rowCount)
	{
		entries = new double[rowCount][columnCount];
	}

	public int getRowCount()
	{
		return entries.length;
	}

	public int getColumnCount()
	{
		return entries.length == 0 ? 0 : entries[0].length;
	}

	/** The number of rows. */
	public int getDimension()
	{
		return getRowCount();
	}

	public MNumber getEntry(int row, int column)
	{
		return new MDouble(entries[row - 1][column - 1]);
	}

	public void setEntry(int row, int column, double value)
	{
		entries[row - 1][column - 1] = value;
	}

	/** Keeps the entries both shapes share; new ones are 0. */
	public void resize(int rowCount, int columnCount)
	{
		double[][] e = new double[rowCount][columnCount];
		for (int r = 0; r < Math.min(rowCount, getRowCount()); r++)
			System.arraycopy(entries[r], 0, e[r], 0, Math.min(columnCount, getColumnCount()));
		entries = e;
	}

	public boolean hasSameShape(NumberMatrix m)
	{
		return m.getRowCount() == getRowCount() && m.getColumnCount() == getColumnCount();
	}

	/** This = this·m; returns this. */
	public NumberMatrix mult(NumberMatrix m)
	{
		if (getColumnCount() != m.getRowCount())
			throw new IllegalArgumentException("shapes do not fit: " + getRowCount() + "x" + getColumnCount() + " · " + m.getRowCount() + "x" + m.getColumnCount());
		double[][] p = new double[getRowCount()][m.getColumnCount()];
		for (int r = 0; r < getRowCount(); r++)
			for (int c = 0; c < m.getColumnCount(); c++)
				for (int k = 0; k < getColumnCount(); k++)
					p[r][c] += entries[r][k] * m.entries[k][c];
		entries = p;
		return this;
	}

	/** Takes m's shape and entries. */
	public NumberMatrix copyFrom(NumberMatrix m)
	{
		entries = new double[m.getRowCount()][];
		for (int r = 0; r < entries.length; r++)
			entries[r] = m.entries[r].clone();
		return this;
	}

	/** An independent copy of the same class. */
	public NumberMatrix deepCopy()
	{
		return new NumberMatrix(null, 0, 0).copyFrom(this);
	}

	public void setToIdentity()
	{
		for (int r = 0; r < getRowCount(); r++)
			for (int c = 0; c < getColumnCount(); c++)
				entries[r][c] = r == c ? 1 : 0;
	}

	public boolean isInvertible()
	{
		return getRowCount() == getColumnCount() && getRowCount() > 0
				&& new LUDecomposition(new Array2DRowRealMatrix(entries)).getSolver().isNonSingular();
	}

	/** A new matrix of the same class holding the inverse. */
	public NumberMatrix inverted()
	{
		RealMatrix inverse = new LUDecomposition(new Array2DRowRealMatrix(entries)).getSolver().getInverse();
		NumberMatrix m = deepCopy();
		m.entries = inverse.getData();
		return m;
	}
}
