/*
 * Stand-in for the applet framework's MM point, written from the project's callers.
 * View: its x and y fields. On a canvas: a dot.
 */
package net.mumie.mathletfactory.mmobject.geom.affine;

import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;

import javax.swing.JComponent;
import javax.swing.JLabel;

import net.mumie.mathletfactory.display.PointDisplayProperties;
import net.mumie.mathletfactory.display.g2d.MMG2DCanvas;
import net.mumie.mathletfactory.display.noc.Fields;
import net.mumie.mathletfactory.math.algebra.linalg.NumberTuple;
import net.mumie.mathletfactory.math.geom.affine.Affine2DPoint;
import net.mumie.mathletfactory.math.number.MDouble;
import net.mumie.mathletfactory.mmobject.MMObjectIF;
import net.mumie.mathletfactory.mmobject.MMSupport;

public class MMAffine2DPoint extends Affine2DPoint implements MMObjectIF
{
	private final MMSupport mm = new MMSupport(new PointDisplayProperties());

	public MMAffine2DPoint(Class numberClass)
	{
		this(numberClass, 0, 0);
	}

	public MMAffine2DPoint(Class numberClass, double x, double y)
	{
		super(numberClass, x, y);
	}

	public MMSupport mm()
	{
		return mm;
	}

	protected void mutated()
	{
		mm.markEdited();
	}

	/** The tuple (x, y, 1). */
	public NumberTuple getProjectiveCoordinatesOfPoint()
	{
		return new NumberTuple(MDouble.class, getXAsDouble(), getYAsDouble(), 1);
	}

	public JComponent getAsContainerContent()
	{
		return Fields.row(new JLabel("("),
				Fields.field(this, 4, () -> MDouble.format(getXAsDouble()), t -> setX(Double.parseDouble(t.trim()))),
				new JLabel(","),
				Fields.field(this, 4, () -> MDouble.format(getYAsDouble()), t -> setY(Double.parseDouble(t.trim()))),
				new JLabel(")"));
	}

	public void draw(Graphics2D g, MMG2DCanvas canvas)
	{
		double r = getDisplayProperties() instanceof PointDisplayProperties ? ((PointDisplayProperties) getDisplayProperties()).getPointRadius() : 4;
		g.setColor(getDisplayProperties().withAlpha(getDisplayProperties().getObjectColor()));
		g.fill(new Ellipse2D.Double(canvas.toScreenX(getXAsDouble()) - r, canvas.toScreenY(getYAsDouble()) - r, 2 * r, 2 * r));
	}

	public double[] getWorldBounds()
	{
		return new double[] { getXAsDouble(), getYAsDouble(), getXAsDouble(), getYAsDouble() };
	}
}
