/*
 * Stand-in for the applet framework's skeleton with two 2D canvases side by side above the
 * control panel.
 */
package net.mumie.mathletfactory.appletskeleton.g2d;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

import net.mumie.mathletfactory.appletskeleton.BaseApplet;
import net.mumie.mathletfactory.appletskeleton.util.ControlPanel;
import net.mumie.mathletfactory.display.g2d.MMG2DCanvas;

public class SideBySideG2DCanvasApplet extends BaseApplet
{
	private final MMG2DCanvas left = new MMG2DCanvas(350, 350), right = new MMG2DCanvas(350, 350);

	protected JComponent createMainView(ControlPanel controlPanel)
	{
		JPanel canvases = new JPanel(new GridLayout(1, 2, 4, 0));
		canvases.add(left);
		canvases.add(right);
		JPanel view = new JPanel(new BorderLayout());
		view.add(canvases, BorderLayout.CENTER);
		view.add(controlPanel, BorderLayout.SOUTH);
		return view;
	}

	public MMG2DCanvas getLeftCanvas2D()
	{
		return left;
	}

	public MMG2DCanvas getRightCanvas2D()
	{
		return right;
	}
}
