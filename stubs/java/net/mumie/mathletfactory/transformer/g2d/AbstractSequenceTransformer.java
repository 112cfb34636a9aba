/*
 * Stand-in for the applet framework's canvas transformer of a sequence: which indices are drawn.
 * With automatic bounds, every index n ≥ 1 on the visible part of the canvas.
 */
package net.mumie.mathletfactory.transformer.g2d;

public abstract class AbstractSequenceTransformer
{
	private boolean autoBounds = true;
	private int from = 1, to = 10;

	public void setAutoBounds(boolean b)
	{
		autoBounds = b;
	}

	public boolean isAutoBounds()
	{
		return autoBounds;
	}

	public void setBoundsFrom(int n)
	{
		from = n;
	}

	public void setBoundsTo(int n)
	{
		to = n;
	}

	public int getBoundsFrom()
	{
		return from;
	}

	public int getBoundsTo()
	{
		return to;
	}
}
