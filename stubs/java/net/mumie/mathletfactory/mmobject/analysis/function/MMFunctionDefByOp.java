/*
 * Stand-in for the applet framework's function given by an expression in x, evaluated by exp4j.
 * View: f(x) = [field]. On a canvas: its graph over the visible x range within its Borel set,
 * broken where it is not finite.
 */
package net.mumie.mathletfactory.mmobject.analysis.function;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Path2D;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Pattern;

import javax.swing.JComponent;
import javax.swing.JLabel;

import net.mumie.mathletfactory.display.DisplayProperties;
import net.mumie.mathletfactory.display.g2d.MMG2DCanvas;
import net.mumie.mathletfactory.display.noc.Fields;
import net.mumie.mathletfactory.math.set.FiniteBorelSet;
import net.mumie.mathletfactory.mmobject.MMObjectIF;
import net.mumie.mathletfactory.mmobject.MMSupport;
import net.mumie.mathletfactory.mmobject.algebra.MMRelation;
import net.mumie.mathletfactory.mmobject.set.MMSetDefByRel;
import net.objecthunter.exp4j.Expression;
import net.objecthunter.exp4j.ExpressionBuilder;
import net.objecthunter.exp4j.function.Function;

public class MMFunctionDefByOp implements MMObjectIF
{
	/** ln, the natural logarithm, beside exp4j's own functions. */
	private static final Function LN = new Function("ln")
	{
		public double apply(double... args)
		{
			return Math.log(args[0]);
		}
	};

	private final MMSupport mm = new MMSupport(new DisplayProperties());

	private String operation;
	private Expression expression;
	private FiniteBorelSet borelSet;
	private boolean boundariesVisible;

	public MMFunctionDefByOp(Class numberClass, String operation)
	{
		setOperation(operation);
	}

	/** The expression text in the one variable; text exp4j cannot read is refused. */
	public static Expression compile(String text, String variable)
	{
		Expression e = new ExpressionBuilder(text).variables(variable).function(LN).build();
		if (!e.validate(false).isValid())
			throw new IllegalArgumentException(text);
		return e;
	}

	/** The value at x of the expression; NaN where it is not defined. */
	public static double evaluate(Expression e, String variable, double x)
	{
		try
		{
			return e.setVariable(variable, x).evaluate();
		}
		catch (ArithmeticException ex)
		{
			return Double.NaN;
		}
	}

	public MMSupport mm()
	{
		return mm;
	}

	public void setOperation(String operation)
	{
		expression = compile(operation, "x");
		this.operation = operation;
		mm.refreshViews();
	}

	public String getOperation()
	{
		return operation;
	}

	public double evaluate(double x)
	{
		return evaluate(expression, "x", x);
	}

	public void setBorelSet(FiniteBorelSet set)
	{
		borelSet = set;
	}

	public void setBoundarysVisible(boolean visible)
	{
		boundariesVisible = visible;
	}

	/**
	 * The set the expression defines its value on, read off its text: each divisor ≠ 0, each
	 * sqrt argument ≥ 0, each ln or log argument > 0, joined by "and"; none: all x.
	 */
	public MMSetDefByRel getDefinedSet()
	{
		String t = operation.replace(" ", "");
		Set<String> conditions = new LinkedHashSet<>();
		Pattern variable = Pattern.compile("(^|[^a-z])x($|[^a-z])");
		for (int i = 0; i < t.length(); i++)
		{
			if (t.charAt(i) == '/')
			{
				String divisor = operand(t, i + 1);
				if (variable.matcher(divisor).find())
					conditions.add(unwrap(divisor) + " ≠ 0");
			}
			else if (t.startsWith("sqrt(", i))
				conditions.add(unwrap(operand(t, i + 4)) + " ≥ 0");
			else if ((t.startsWith("ln(", i) || t.startsWith("log(", i)) && (i == 0 || !Character.isLetter(t.charAt(i - 1))))
				conditions.add(unwrap(operand(t, t.indexOf('(', i))) + " > 0");
		}
		return new MMSetDefByRel(new MMRelation(String.join(" and ", conditions)));
	}

	/** The operand starting at i: a bracket, a function call or a name or number, with a power. */
	private static String operand(String t, int i)
	{
		int j = i;
		while (j < t.length() && (Character.isLetterOrDigit(t.charAt(j)) || t.charAt(j) == '.'))
			j++;
		if (j < t.length() && t.charAt(j) == '(')
			j = closing(t, j) + 1;
		if (j < t.length() && t.charAt(j) == '^')
			return t.substring(i, j + 1) + operand(t, j + 1);
		return t.substring(i, j);
	}

	private static int closing(String t, int open)
	{
		int depth = 0;
		for (int k = open; k < t.length(); k++)
		{
			depth += t.charAt(k) == '(' ? 1 : t.charAt(k) == ')' ? -1 : 0;
			if (depth == 0)
				return k;
		}
		return t.length() - 1;
	}

	private static String unwrap(String s)
	{
		return s.startsWith("(") && closing(s, 0) == s.length() - 1 ? s.substring(1, s.length() - 1) : s;
	}

	public JComponent getAsContainerContent()
	{
		return Fields.row(new JLabel("f(x) ="), Fields.field(this, 15, () -> operation, this::setOperation));
	}

	public void draw(Graphics2D g, MMG2DCanvas canvas)
	{
		double from = canvas.toWorldX(0), to = canvas.toWorldX(canvas.getWidth());
		if (borelSet != null)
		{
			from = Math.max(from, borelSet.getInterval().getLowerBoundaryVal().getDouble());
			to = Math.min(to, borelSet.getInterval().getUpperBoundaryVal().getDouble());
		}
		DisplayProperties p = getDisplayProperties();
		g.setColor(p.withAlpha(p.getObjectColor()));
		g.setStroke(new BasicStroke(Math.max(1.5f, p.getBorderWidth())));
		Path2D.Double path = new Path2D.Double();
		boolean drawing = false;
		int steps = Math.max(2, 2 * canvas.getWidth());
		for (int k = 0; k <= steps && from < to; k++)
		{
			double x = from + (to - from) * k / steps, y = evaluate(x);
			double py = canvas.toScreenY(y);
			if (!Double.isFinite(y) || Math.abs(py) > 1e5)
			{
				drawing = false;
				continue;
			}
			if (drawing)
				path.lineTo(canvas.toScreenX(x), py);
			else
				path.moveTo(canvas.toScreenX(x), py);
			drawing = true;
		}
		g.draw(path);
		if (boundariesVisible && from < to)
			for (double x : new double[] { from, to })
				g.fill(new Ellipse2D.Double(canvas.toScreenX(x) - 3, canvas.toScreenY(0) - 3, 6, 6));
	}
}
