/*
 * Stand-in for the applet framework's complex number with exact rational parts, written from the
 * project's callers. add, mult and div change the receiver and return it.
 */
package net.mumie.mathletfactory.math.number;

import org.apache.commons.math3.fraction.BigFraction;

public class MComplexRational
{
	private BigFraction re = BigFraction.ZERO, im = BigFraction.ZERO;

	public MComplexRational()
	{
	}

	public MComplexRational(double re, double im)
	{
		setComplex(re, im);
	}

	protected void mutated()
	{
	}

	private MComplexRational setParts(BigFraction re, BigFraction im)
	{
		this.re = re;
		this.im = im;
		mutated();
		return this;
	}

	public void setComplex(double re, double im)
	{
		setParts(((MRational) new MRational().setDouble(re)).getFraction(), ((MRational) new MRational().setDouble(im)).getFraction());
	}

	public void setComplex(MRational re, MRational im)
	{
		setParts(re.getFraction(), im.getFraction());
	}

	public void setRe(double re)
	{
		setParts(((MRational) new MRational().setDouble(re)).getFraction(), im);
	}

	public void setIm(double im)
	{
		setParts(re, ((MRational) new MRational().setDouble(im)).getFraction());
	}

	public void setRe(MRational re)
	{
		setParts(re.getFraction(), im);
	}

	public void setIm(MRational im)
	{
		setParts(re, im.getFraction());
	}

	public MRational getRe()
	{
		return new MRational(re);
	}

	public MRational getIm()
	{
		return new MRational(im);
	}

	public double getNorm()
	{
		return Math.hypot(re.doubleValue(), im.doubleValue());
	}

	public MComplexRational set(MComplexRational z)
	{
		return setParts(z.re, z.im);
	}

	public MComplexRational copy()
	{
		return new MComplexRational().set(this);
	}

	public MComplexRational add(MComplexRational z)
	{
		return setParts(re.add(z.re), im.add(z.im));
	}

	public MComplexRational mult(MComplexRational z)
	{
		return setParts(re.multiply(z.re).subtract(im.multiply(z.im)), re.multiply(z.im).add(im.multiply(z.re)));
	}

	/** Exact: (a+bi)/(c+di) = ((ac+bd) + (bc-ad)i)/(c²+d²). */
	public MComplexRational div(MComplexRational z)
	{
		BigFraction n = z.re.multiply(z.re).add(z.im.multiply(z.im));
		return setParts(re.multiply(z.re).add(im.multiply(z.im)).divide(n), im.multiply(z.re).subtract(re.multiply(z.im)).divide(n));
	}

	public boolean equals(Object o)
	{
		return o instanceof MComplexRational && ((MComplexRational) o).re.equals(re) && ((MComplexRational) o).im.equals(im);
	}

	public int hashCode()
	{
		return re.hashCode() * 31 + im.hashCode();
	}

	/** Like 2+3i, -i, 3/2-2i, 2i or 0. */
	public String toString()
	{
		String r = re.getNumerator().signum() == 0 ? "" : new MRational(re).toString();
		if (im.getNumerator().signum() == 0)
			return r.isEmpty() ? "0" : r;
		String i = new MRational(im.abs()).toString();
		return r + (im.getNumerator().signum() < 0 ? "-" : r.isEmpty() ? "" : "+") + (i.equals("1") ? "" : i) + "i";
	}
}
