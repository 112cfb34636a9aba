/*
 * Stand-in for the applet framework's 2D canvas: plain Java2D, written from the project's callers.
 * Draws its objects in the order added, skipping hidden ones; a mouse press picks the nearest
 * object with a mouse handler, a drag moves it, arrow keys move the last picked object that has
 * a keyboard handler.
 */
package net.mumie.mathletfactory.display.g2d;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import net.mumie.mathletfactory.action.ActionManager;
import net.mumie.mathletfactory.action.handler.TranslateHandler;
import net.mumie.mathletfactory.display.DisplayProperties;
import net.mumie.mathletfactory.display.LineDisplayProperties;
import net.mumie.mathletfactory.mmobject.MMObjectIF;

public class MMG2DCanvas extends JPanel
{
	/**
	 * Sets the part of the world the canvas shows; the user zooms with the mouse wheel and moves
	 * the world by dragging where no object is picked.
	 */
	public class W2STransformationHandler extends MouseAdapter
	{
		/** Width d; the height follows the canvas' aspect, so both axes have one scale. */
		public void setUniformWorldDim(double d)
		{
			worldWidth = d;
			uniform = true;
			fit = null;
			repaint();
		}

		public void setWorldDim(double width, double height)
		{
			worldWidth = width;
			worldHeight = height;
			uniform = false;
			fit = null;
			repaint();
		}

		/** Zooms about the pointer, 10% a notch. */
		public void mouseWheelMoved(MouseWheelEvent e)
		{
			double x = toWorldX(e.getX()), y = toWorldY(e.getY()), factor = Math.pow(1.1, e.getPreciseWheelRotation());
			worldWidth = getWorldWidth() * factor;
			worldHeight *= factor;
			fit = null;
			centerX = x + (centerX - x) * factor;
			centerY = y + (centerY - y) * factor;
			repaint();
		}

		public void mouseDragged(MouseEvent e)
		{
			if (dragHandler != null)
				return;
			centerX -= toWorldX(e.getX()) - dragX;
			centerY -= toWorldY(e.getY()) - dragY;
			repaint();
		}

		public void setWorldCentreCoordinates(double x, double y)
		{
			centerX = x;
			centerY = y;
			repaint();
		}
	}

	/** How near (in pixels) a press must be to pick an object. */
	private static final double PICK_DISTANCE = 12;

	private final List<MMObjectIF> objects = new ArrayList<>();
	private final W2STransformationHandler w2s = new W2STransformationHandler();
	private double centerX = 0, centerY = 0, worldWidth = 1, worldHeight = 1;
	/** One scale on both axes: the height follows the width and the canvas' aspect. */
	private boolean uniform;
	/** The bounds autoScale fits the world to, whatever the canvas' size; null when none. */
	private double[] fit;
	private MMObjectIF picked;
	private TranslateHandler dragHandler;
	private double dragX, dragY;

	public MMG2DCanvas(int width, int height)
	{
		setPreferredSize(new Dimension(width, height));
		setBackground(Color.WHITE);
		setFocusable(true);
		MouseAdapter mouse = new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				requestFocusInWindow();
				pick(e.getX(), e.getY());
			}

			public void mouseDragged(MouseEvent e)
			{
				if (dragHandler == null)
					return;
				double x = toWorldX(e.getX()), y = toWorldY(e.getY());
				dragHandler.move(picked, x, y, x - dragX, y - dragY);
				dragX = x;
				dragY = y;
				ActionManager.performActionCycleFromObject(picked);
			}

			public void mouseReleased(MouseEvent e)
			{
				dragHandler = null;
			}
		};
		addMouseListener(mouse);
		addMouseMotionListener(mouse);
		addMouseMotionListener(w2s);
		addMouseWheelListener(w2s);
		addKeyListener(new KeyAdapter()
		{
			public void keyPressed(KeyEvent e)
			{
				int dx = e.getKeyCode() == KeyEvent.VK_RIGHT ? 1 : e.getKeyCode() == KeyEvent.VK_LEFT ? -1 : 0;
				int dy = e.getKeyCode() == KeyEvent.VK_UP ? 1 : e.getKeyCode() == KeyEvent.VK_DOWN ? -1 : 0;
				TranslateHandler h = picked == null ? null : TranslateHandler.find(picked, false);
				if (h == null || dx == 0 && dy == 0)
					return;
				h.step(picked, dx, dy);
				ActionManager.performActionCycleFromObject(picked);
			}
		});
	}

	/** Picks the nearest object with a mouse handler near the pointer. */
	private void pick(int px, int py)
	{
		dragHandler = null;
		double best = PICK_DISTANCE;
		for (MMObjectIF o : objects)
		{
			TranslateHandler h = TranslateHandler.find(o, true);
			if (h == null || !o.isVisible())
				continue;
			double d = h.distance(o, px, py);
			if (d <= best)
			{
				best = d;
				picked = o;
				dragHandler = h;
			}
		}
		dragX = toWorldX(px);
		dragY = toWorldY(py);
	}

	public void addObject(MMObjectIF o)
	{
		objects.add(o);
		o.mm().canvases.add(this);
		repaint();
	}

	public void removeAllObjects()
	{
		for (MMObjectIF o : objects)
			o.mm().canvases.remove(this);
		objects.clear();
		repaint();
	}

	public void removeAllObjectsOfType(Class type)
	{
		for (MMObjectIF o : new ArrayList<>(objects))
			if (type.isInstance(o))
			{
				objects.remove(o);
				o.mm().canvases.remove(this);
			}
		repaint();
	}

	public List<MMObjectIF> getObjects()
	{
		return objects;
	}

	/** Fits the world to all objects added so far, hidden ones too, with one scale on both axes. */
	public void autoScale(boolean autoScale)
	{
		if (!autoScale)
			return;
		double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
		for (MMObjectIF o : objects)
		{
			double[] b = o.getWorldBounds();
			if (b == null)
				continue;
			minX = Math.min(minX, b[0]);
			minY = Math.min(minY, b[1]);
			maxX = Math.max(maxX, b[2]);
			maxY = Math.max(maxY, b[3]);
		}
		if (minX > maxX)
			return;
		fit = new double[] { minX, minY, maxX, maxY };
		centerX = (minX + maxX) / 2;
		centerY = (minY + maxY) / 2;
		uniform = true;
		repaint();
	}

	/** Runs a cycle from every object on the canvas (over a copy of the list) and repaints. */
	public void renderScene()
	{
		for (MMObjectIF o : new ArrayList<>(objects))
			ActionManager.performActionCycleFromObject(o);
		repaint();
	}

	public W2STransformationHandler getW2STransformationHandler()
	{
		return w2s;
	}

	/** This stand-in has no scroll buttons; nothing to show or hide. */
	public void setScrollButtonsVisible(boolean visible)
	{
	}

	public double getWorldCenterX()
	{
		return centerX;
	}

	public double getWorldCenterY()
	{
		return centerY;
	}

	public double getWorldWidth()
	{
		if (fit == null)
			return worldWidth;
		return 1.2 * Math.max(Math.max(fit[2] - fit[0], (fit[3] - fit[1]) * screenWidth() / screenHeight()), 1e-6);
	}

	public double getWorldHeight()
	{
		return uniform ? getWorldWidth() * screenHeight() / screenWidth() : worldHeight;
	}

	private int screenWidth()
	{
		return getWidth() > 0 ? getWidth() : getPreferredSize().width;
	}

	private int screenHeight()
	{
		return getHeight() > 0 ? getHeight() : getPreferredSize().height;
	}

	public double toScreenX(double x)
	{
		return (x - centerX + getWorldWidth() / 2) * screenWidth() / getWorldWidth();
	}

	public double toScreenY(double y)
	{
		return screenHeight() - (y - centerY + getWorldHeight() / 2) * screenHeight() / getWorldHeight();
	}

	public double toWorldX(double px)
	{
		return px * getWorldWidth() / screenWidth() + centerX - getWorldWidth() / 2;
	}

	public double toWorldY(double py)
	{
		return (screenHeight() - py) * getWorldHeight() / screenHeight() + centerY - getWorldHeight() / 2;
	}

	protected void paintComponent(Graphics graphics)
	{
		super.paintComponent(graphics);
		Graphics2D g = (Graphics2D) graphics.create();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		for (MMObjectIF o : new ArrayList<>(objects))
			if (o.isVisible())
				o.draw(g, this);
		g.dispose();
	}

	/** A segment in world coordinates, with an arrow head where the properties ask for one. */
	public void drawSegment(Graphics2D g, double x1, double y1, double x2, double y2, DisplayProperties p)
	{
		double sx1 = toScreenX(x1), sy1 = toScreenY(y1), sx2 = toScreenX(x2), sy2 = toScreenY(y2);
		LineDisplayProperties lp = p instanceof LineDisplayProperties ? (LineDisplayProperties) p : new LineDisplayProperties();
		g.setColor(p.withAlpha(p.getObjectColor()));
		g.setStroke(new BasicStroke((float) lp.getLineWidth(), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		g.draw(new Line2D.Double(sx1, sy1, sx2, sy2));
		if (lp.getArrowAtEnd() == LineDisplayProperties.COMPLEX_ARROW_END)
			arrowHead(g, sx1, sy1, sx2, sy2);
		if (lp.getArrowAtStart() == LineDisplayProperties.COMPLEX_ARROW_END)
			arrowHead(g, sx2, sy2, sx1, sy1);
	}

	private void arrowHead(Graphics2D g, double fromX, double fromY, double x, double y)
	{
		double len = Math.hypot(x - fromX, y - fromY);
		if (len < 1e-9)
			return;
		double ux = (x - fromX) / len, uy = (y - fromY) / len, size = 10;
		Path2D.Double head = new Path2D.Double();
		head.moveTo(x, y);
		head.lineTo(x - size * ux + size / 2 * uy, y - size * uy - size / 2 * ux);
		head.lineTo(x - size * ux - size / 2 * uy, y - size * uy + size / 2 * ux);
		head.closePath();
		g.fill(head);
	}
}
