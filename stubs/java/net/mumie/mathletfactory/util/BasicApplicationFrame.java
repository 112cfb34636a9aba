/*
 * Stand-in for the host of the applets (the browser's part): a frame that shows an applet.
 * main(args): args[0] is the applet class, further name=value args are its parameters; it
 * creates the applet, calls init() and start() and shows it.
 */
package net.mumie.mathletfactory.util;

import java.awt.Dimension;

import javax.swing.JApplet;
import javax.swing.JFrame;

import net.mumie.mathletfactory.appletskeleton.BaseApplet;

public class BasicApplicationFrame extends JFrame
{
	/** The frame is at least width by height; pack() may make it larger. */
	public BasicApplicationFrame(JApplet applet, int width, int height)
	{
		super(applet instanceof BaseApplet ? ((BaseApplet) applet).getTitle() : "");
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		getContentPane().add(applet);
		setMinimumSize(new Dimension(width, height));
	}

	public BasicApplicationFrame(JApplet applet, int width)
	{
		this(applet, width, width);
	}

	public static void main(String[] args) throws Exception
	{
		BasicApplicationFrame frame = start(args);
		frame.pack();
		frame.setVisible(true);
	}

	/** The frame with the applet of args, initialised and started, not yet shown. */
	public static BasicApplicationFrame start(String[] args) throws ReflectiveOperationException
	{
		BaseApplet applet = (BaseApplet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
		for (int i = 1; i < args.length; i++)
		{
			int eq = args[i].indexOf('=');
			applet.setParameter(args[i].substring(0, eq), args[i].substring(eq + 1));
		}
		applet.init();
		applet.start();
		return new BasicApplicationFrame(applet, 600, 500);
	}
}
