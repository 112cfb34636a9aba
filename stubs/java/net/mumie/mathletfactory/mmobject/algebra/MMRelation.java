/*
 * Stand-in for the applet framework's relation: its text, such as "x ≠ 0 and x ≥ 0"; none means
 * every x.
 */
package net.mumie.mathletfactory.mmobject.algebra;

public class MMRelation
{
	private final String text;

	public MMRelation(String text)
	{
		this.text = text;
	}

	public MMRelation(MMRelation other)
	{
		this(other.text);
	}

	/** True when the relation holds for every x. */
	public boolean isAll()
	{
		return text == null || text.isEmpty();
	}

	public String toString()
	{
		return isAll() ? "x ∈ ℝ" : text;
	}
}
