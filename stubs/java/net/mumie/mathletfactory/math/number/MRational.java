/*
 * Stand-in for the applet framework's exact rational number, written from the project's callers,
 * on commons-math3 fractions.
 */
package net.mumie.mathletfactory.math.number;

import java.math.BigDecimal;
import java.math.BigInteger;

import org.apache.commons.math3.fraction.BigFraction;

public class MRational extends MNumber
{
	private BigFraction value = BigFraction.ZERO;

	public MRational()
	{
	}

	public MRational(BigFraction value)
	{
		this.value = value;
	}

	public BigFraction getFraction()
	{
		return value;
	}

	public MRational setFraction(BigFraction f)
	{
		value = f;
		mutated();
		return this;
	}

	public double getDouble()
	{
		return value.doubleValue();
	}

	/** Takes the nearest simple fraction, so 0.1 is 1/10. */
	public MNumber setDouble(double d)
	{
		return setFraction(new BigFraction(d, 1e-12, 100));
	}

	public MNumber copy()
	{
		return new MRational(value);
	}

	/** p/q, or an exact decimal such as 1.4 (= 7/5). */
	public MNumber setFromString(String text)
	{
		String t = text.trim().replace(',', '.');
		int slash = t.indexOf('/');
		if (slash >= 0)
		{
			BigInteger den = new BigInteger(t.substring(slash + 1).trim());
			if (den.signum() == 0)
				throw new NumberFormatException("denominator 0");
			return setFraction(new BigFraction(new BigInteger(t.substring(0, slash).trim()), den));
		}
		BigDecimal d = new BigDecimal(t);
		return setFraction(d.scale() > 0
				? new BigFraction(d.unscaledValue(), BigInteger.TEN.pow(d.scale()))
				: new BigFraction(d.toBigIntegerExact()));
	}

	public boolean equals(Object o)
	{
		return o instanceof MRational && ((MRational) o).value.equals(value);
	}

	public int hashCode()
	{
		return value.hashCode();
	}

	public String toString()
	{
		return value.getDenominator().equals(BigInteger.ONE) ? value.getNumerator().toString()
				: value.getNumerator() + "/" + value.getDenominator();
	}
}
