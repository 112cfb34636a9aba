/*
 * Stand-in for the applet framework's MM polygon, written from the project's callers. It holds its
 * vertices by reference, so a vertex that moves moves the polygon's corner too.
 */
package net.mumie.mathletfactory.mmobject.geom.affine;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Path2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;

import net.mumie.mathletfactory.display.DisplayProperties;
import net.mumie.mathletfactory.display.PolygonDisplayProperties;
import net.mumie.mathletfactory.display.g2d.MMG2DCanvas;
import net.mumie.mathletfactory.display.noc.Fields;
import net.mumie.mathletfactory.math.geom.affine.Affine2DPoint;
import net.mumie.mathletfactory.mmobject.MMObjectIF;
import net.mumie.mathletfactory.mmobject.MMSupport;

public class MMAffine2DPolygon implements MMObjectIF
{
	private final MMSupport mm = new MMSupport(new PolygonDisplayProperties());

	private final List<Affine2DPoint> vertices;
	private boolean closed;

	public MMAffine2DPolygon(Affine2DPoint[] vertices)
	{
		this.vertices = new ArrayList<>(Arrays.asList(vertices));
	}

	public MMSupport mm()
	{
		return mm;
	}

	public void addVertex(Affine2DPoint p)
	{
		vertices.add(p);
	}

	public void setVertex(int i, Affine2DPoint p)
	{
		vertices.set(i, p);
	}

	public Affine2DPoint getVertex(int i)
	{
		return vertices.get(i);
	}

	/** Removes the last n vertices. */
	public void removeVertices(int n)
	{
		for (int i = 0; i < n; i++)
			vertices.remove(vertices.size() - 1);
	}

	public int getVerticesCount()
	{
		return vertices.size();
	}

	public void setClosed(boolean closed)
	{
		this.closed = closed;
	}

	public void setColor(Color c)
	{
		getDisplayProperties().setObjectColor(c);
		getDisplayProperties().setBorderColor(c);
	}

	public JComponent getAsContainerContent()
	{
		return Fields.label(this, () -> vertices.size() + " vertices");
	}

	public void draw(Graphics2D g, MMG2DCanvas canvas)
	{
		if (vertices.isEmpty())
			return;
		Path2D.Double path = new Path2D.Double();
		path.moveTo(canvas.toScreenX(vertices.get(0).getXAsDouble()), canvas.toScreenY(vertices.get(0).getYAsDouble()));
		for (Affine2DPoint p : vertices)
			path.lineTo(canvas.toScreenX(p.getXAsDouble()), canvas.toScreenY(p.getYAsDouble()));
		if (closed)
			path.closePath();
		DisplayProperties p = getDisplayProperties();
		g.setColor(p.withAlpha(p.getObjectColor()));
		g.setStroke(new BasicStroke(2));
		g.draw(path);
	}

	public double[] getWorldBounds()
	{
		double[] b = { Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE };
		for (Affine2DPoint p : vertices)
		{
			b[0] = Math.min(b[0], p.getXAsDouble());
			b[1] = Math.min(b[1], p.getYAsDouble());
			b[2] = Math.max(b[2], p.getXAsDouble());
			b[3] = Math.max(b[3], p.getYAsDouble());
		}
		return vertices.isEmpty() ? null : b;
	}
}
