/*
 * Stand-in for the applet framework's double number, written from the project's callers.
 */
package net.mumie.mathletfactory.math.number;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class MDouble extends MNumber
{
	private static final DecimalFormat FORMAT = new DecimalFormat("0.####", DecimalFormatSymbols.getInstance(Locale.US));

	private double value;

	public MDouble()
	{
	}

	public MDouble(double value)
	{
		this.value = value;
	}

	public double getDouble()
	{
		return value;
	}

	public MNumber setDouble(double d)
	{
		value = d;
		mutated();
		return this;
	}

	public MNumber copy()
	{
		return new MDouble(value);
	}

	public MNumber setFromString(String text)
	{
		return setDouble(Double.parseDouble(text.trim().replace(',', '.')));
	}

	/** Up to four decimals, trailing zeros dropped. */
	public static String format(double d)
	{
		String s = FORMAT.format(d);
		return s.equals("-0") ? "0" : s;
	}

	public String toString()
	{
		return format(value);
	}
}
