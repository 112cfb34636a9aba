/*
 * Stand-in for the applet framework's sequence given by an expression in n, evaluated by exp4j.
 * View: a(n) = [field]. On a canvas: the points (n, a(n)) for the indices of its transformer.
 */
package net.mumie.mathletfactory.mmobject.analysis.sequence;

import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;

import javax.swing.JComponent;
import javax.swing.JLabel;

import net.mumie.mathletfactory.display.DisplayProperties;
import net.mumie.mathletfactory.display.PointDisplayProperties;
import net.mumie.mathletfactory.display.g2d.MMG2DCanvas;
import net.mumie.mathletfactory.display.noc.Fields;
import net.mumie.mathletfactory.mmobject.MMObjectIF;
import net.mumie.mathletfactory.mmobject.MMSupport;
import net.mumie.mathletfactory.mmobject.analysis.function.MMFunctionDefByOp;
import net.mumie.mathletfactory.transformer.g2d.AbstractSequenceTransformer;
import net.objecthunter.exp4j.Expression;

public class MMSequenceDefByOp implements MMObjectIF
{
	private final MMSupport mm = new MMSupport(new PointDisplayProperties());
	private final AbstractSequenceTransformer transformer = new AbstractSequenceTransformer()
	{
	};

	private String operation;
	private Expression expression;

	public MMSequenceDefByOp(Class numberClass, String operation)
	{
		setOperation(operation);
	}

	public MMSupport mm()
	{
		return mm;
	}

	public void setOperation(String operation)
	{
		expression = MMFunctionDefByOp.compile(operation, "n");
		this.operation = operation;
		mm.refreshViews();
	}

	public double evaluate(int n)
	{
		return MMFunctionDefByOp.evaluate(expression, "n", n);
	}

	public AbstractSequenceTransformer getCanvasTransformer()
	{
		return transformer;
	}

	public JComponent getAsContainerContent()
	{
		return Fields.row(new JLabel("a(n) ="), Fields.field(this, 15, () -> operation, this::setOperation));
	}

	public void draw(Graphics2D g, MMG2DCanvas canvas)
	{
		int from = transformer.getBoundsFrom(), to = transformer.getBoundsTo();
		if (transformer.isAutoBounds())
		{
			from = Math.max(1, (int) Math.ceil(canvas.toWorldX(0)));
			to = (int) Math.floor(canvas.toWorldX(canvas.getWidth()));
		}
		DisplayProperties p = getDisplayProperties();
		double r = p instanceof PointDisplayProperties ? ((PointDisplayProperties) p).getPointRadius() : 4;
		g.setColor(p.withAlpha(p.getObjectColor()));
		for (int n = from; n <= to; n++)
		{
			double a = evaluate(n);
			if (Double.isFinite(a))
				g.fill(new Ellipse2D.Double(canvas.toScreenX(n) - r, canvas.toScreenY(a) - r, 2 * r, 2 * r));
		}
	}
}
