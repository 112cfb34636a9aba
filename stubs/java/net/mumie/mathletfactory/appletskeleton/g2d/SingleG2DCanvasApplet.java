/*
 * Stand-in for the applet framework's skeleton with one 2D canvas above the control panel.
 */
package net.mumie.mathletfactory.appletskeleton.g2d;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

import net.mumie.mathletfactory.appletskeleton.BaseApplet;
import net.mumie.mathletfactory.appletskeleton.util.ControlPanel;
import net.mumie.mathletfactory.display.g2d.MMG2DCanvas;

public class SingleG2DCanvasApplet extends BaseApplet
{
	private final MMG2DCanvas canvas = new MMG2DCanvas(500, 400);

	protected JComponent createMainView(ControlPanel controlPanel)
	{
		JPanel view = new JPanel(new BorderLayout());
		view.add(canvas, BorderLayout.CENTER);
		view.add(controlPanel, BorderLayout.SOUTH);
		return view;
	}

	public MMG2DCanvas getCanvas2D()
	{
		return canvas;
	}

	public MMG2DCanvas getCanvas()
	{
		return canvas;
	}

	public double getWorldCenterX()
	{
		return canvas.getWorldCenterX();
	}

	public double getWorldCenterY()
	{
		return canvas.getWorldCenterY();
	}

	public double getWorldWidth()
	{
		return canvas.getWorldWidth();
	}

	public double getWorldHeight()
	{
		return canvas.getWorldHeight();
	}

	/** Keeps the world's width and centre and fits its height to the canvas' aspect. */
	public void adjustWorld2Screen()
	{
		canvas.getW2STransformationHandler().setUniformWorldDim(canvas.getWorldWidth());
	}
}
