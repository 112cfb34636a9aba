/*
 * Stand-in part of the applet framework: what the mouse and keyboard translate handlers share.
 * A handler moves the object it is added to: a complex number's tip, a point, a vector's tip,
 * or a polygon as a whole.
 */
package net.mumie.mathletfactory.action.handler;

import net.mumie.mathletfactory.display.g2d.MMG2DCanvas;
import net.mumie.mathletfactory.math.algebra.linalg.NumberTuple;
import net.mumie.mathletfactory.math.geom.affine.Affine2DPoint;
import net.mumie.mathletfactory.math.number.MDouble;
import net.mumie.mathletfactory.mmobject.MMObjectIF;
import net.mumie.mathletfactory.mmobject.algebra.linalg.MMDefaultR2Vector;
import net.mumie.mathletfactory.mmobject.geom.affine.MMAffine2DPoint;
import net.mumie.mathletfactory.mmobject.geom.affine.MMAffine2DPolygon;
import net.mumie.mathletfactory.mmobject.number.MMComplex;

public abstract class TranslateHandler
{
	/** World units one arrow key moves. */
	public static final double KEY_STEP = 0.1;

	protected final MMG2DCanvas canvas;
	private final boolean mouse;
	private boolean inXOnly;

	protected TranslateHandler(MMG2DCanvas canvas, boolean mouse)
	{
		this.canvas = canvas;
		this.mouse = mouse;
	}

	/** The first mouse (or keyboard) handler of o, or null. */
	public static TranslateHandler find(MMObjectIF o, boolean mouse)
	{
		for (Object h : o.mm().handlers)
			if (h instanceof TranslateHandler && ((TranslateHandler) h).mouse == mouse)
				return (TranslateHandler) h;
		return null;
	}

	/** Moves only along x. */
	public void setinXOnly(boolean inXOnly)
	{
		this.inXOnly = inXOnly;
	}

	/** Where o is held: {x, y}. */
	private static double[] grip(MMObjectIF o)
	{
		if (o instanceof MMComplex)
			return new double[] { ((MMComplex) o).getRe(), ((MMComplex) o).getIm() };
		if (o instanceof MMAffine2DPoint)
			return new double[] { ((MMAffine2DPoint) o).getXAsDouble(), ((MMAffine2DPoint) o).getYAsDouble() };
		if (o instanceof MMDefaultR2Vector)
			return new double[] { ((MMDefaultR2Vector) o).getDefaultCoordinate(1).getDouble(), ((MMDefaultR2Vector) o).getDefaultCoordinate(2).getDouble() };
		return null;
	}

	/** Pixel distance of (px, py) from the grip, or for a polygon from its nearest vertex. */
	public double distance(MMObjectIF o, int px, int py)
	{
		double best = Double.MAX_VALUE;
		if (o instanceof MMAffine2DPolygon)
		{
			MMAffine2DPolygon p = (MMAffine2DPolygon) o;
			for (int i = 0; i < p.getVerticesCount(); i++)
				best = Math.min(best, Math.hypot(canvas.toScreenX(p.getVertex(i).getXAsDouble()) - px, canvas.toScreenY(p.getVertex(i).getYAsDouble()) - py));
			return best;
		}
		double[] g = grip(o);
		return g == null ? best : Math.hypot(canvas.toScreenX(g[0]) - px, canvas.toScreenY(g[1]) - py);
	}

	/** Moves the grip to (x, y), or a polygon by (dx, dy). */
	public void move(MMObjectIF o, double x, double y, double dx, double dy)
	{
		double[] g = grip(o);
		if (inXOnly && g != null)
			y = g[1];
		if (o instanceof MMComplex)
			((MMComplex) o).setComplex(x, y);
		else if (o instanceof MMAffine2DPoint)
			((MMAffine2DPoint) o).setXY(x, y);
		else if (o instanceof MMDefaultR2Vector)
			((MMDefaultR2Vector) o).setDefCoordinates(new NumberTuple(MDouble.class, x, y));
		else if (o instanceof MMAffine2DPolygon)
		{
			MMAffine2DPolygon p = (MMAffine2DPolygon) o;
			for (int i = 0; i < p.getVerticesCount(); i++)
			{
				Affine2DPoint v = p.getVertex(i);
				v.setXY(v.getXAsDouble() + dx, v.getYAsDouble() + (inXOnly ? 0 : dy));
			}
		}
		o.setEdited(true);
	}

	/** One arrow key: a step of KEY_STEP in direction (dx, dy). */
	public void step(MMObjectIF o, int dx, int dy)
	{
		double[] g = grip(o);
		if (g == null && o instanceof MMAffine2DPolygon)
			g = new double[2];
		if (g != null)
			move(o, g[0] + dx * KEY_STEP, g[1] + dy * KEY_STEP, dx * KEY_STEP, dy * KEY_STEP);
	}
}
