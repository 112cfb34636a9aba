/*
 * Stand-in for the applet framework's complex number on doubles, written from the project's callers.
 * add, mult and div change the receiver and return it.
 */
package net.mumie.mathletfactory.math.number;

public class MComplex
{
	private double re, im;

	public MComplex()
	{
	}

	public MComplex(double re, double im)
	{
		this.re = re;
		this.im = im;
	}

	protected void mutated()
	{
	}

	public MComplex setComplex(double re, double im)
	{
		this.re = re;
		this.im = im;
		mutated();
		return this;
	}

	public void setRe(double re)
	{
		setComplex(re, im);
	}

	public void setIm(double im)
	{
		setComplex(re, im);
	}

	public double getRe()
	{
		return re;
	}

	public double getIm()
	{
		return im;
	}

	public double getNorm()
	{
		return Math.hypot(re, im);
	}

	/** atan2, in radians. */
	public double getArg()
	{
		return Math.atan2(im, re);
	}

	/** Keeps the argument. */
	public void setNorm(double r)
	{
		double phi = getArg();
		setComplex(r * Math.cos(phi), r * Math.sin(phi));
	}

	/** Keeps the norm. */
	public void setArg(double phi)
	{
		double r = getNorm();
		setComplex(r * Math.cos(phi), r * Math.sin(phi));
	}

	public MComplex set(MComplex z)
	{
		return setComplex(z.re, z.im);
	}

	public MComplex copy()
	{
		return new MComplex(re, im);
	}

	public MComplex add(MComplex z)
	{
		return setComplex(re + z.re, im + z.im);
	}

	public MComplex mult(MComplex z)
	{
		return setComplex(re * z.re - im * z.im, re * z.im + im * z.re);
	}

	public MComplex div(MComplex z)
	{
		double n = z.re * z.re + z.im * z.im;
		return setComplex((re * z.re + im * z.im) / n, (im * z.re - re * z.im) / n);
	}

	public boolean equals(Object o)
	{
		return o instanceof MComplex && ((MComplex) o).re == re && ((MComplex) o).im == im;
	}

	public int hashCode()
	{
		return Double.hashCode(re) * 31 + Double.hashCode(im);
	}

	public String toString()
	{
		String i = MDouble.format(Math.abs(im));
		return MDouble.format(re) + (im < 0 ? "-" : "+") + i + "i";
	}
}
