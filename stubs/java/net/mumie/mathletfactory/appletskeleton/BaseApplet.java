/*
 * Stand-in part of the applet framework: what the applet skeletons share. Layout: the title on
 * top; in the centre one tabbed panel whose first tab holds the main view; below it a row with
 * the Reset and Screenshot buttons, and the bottom bar that setBottomButtonsVisible shows or hides.
 */
package net.mumie.mathletfactory.appletskeleton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import net.mumie.mathletfactory.appletskeleton.util.ControlPanel;
import net.mumie.mathletfactory.appletskeleton.util.TabbedPanel;
import net.mumie.mathletfactory.mmobject.MMObjectIF;

public abstract class BaseApplet extends JApplet
{
	private final JLabel title = new JLabel("", SwingConstants.CENTER);
	private final TabbedPanel tabbedPanel = new TabbedPanel();
	private final ControlPanel controlPanel = new ControlPanel();
	private final JPanel buttonRow = new JPanel(new FlowLayout(FlowLayout.RIGHT));
	private final JPanel bottomBar = new JPanel();
	private final Map<String, String> parameters = new HashMap<>();
	private Properties messages;

	/** The view of the first tab; without a canvas, the control panel alone. */
	protected JComponent createMainView(ControlPanel controlPanel)
	{
		return controlPanel;
	}

	public void init()
	{
		Container c = getContentPane();
		c.setLayout(new BorderLayout());
		title.setFont(title.getFont().deriveFont(Font.BOLD, 16f));
		c.add(title, BorderLayout.NORTH);
		tabbedPanel.addTab("", createMainView(controlPanel));
		c.add(tabbedPanel, BorderLayout.CENTER);
		bottomBar.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.LIGHT_GRAY));
		JPanel south = new JPanel(new BorderLayout());
		south.add(buttonRow, BorderLayout.NORTH);
		south.add(bottomBar, BorderLayout.SOUTH);
		c.add(south, BorderLayout.SOUTH);
	}

	/** Does nothing more; the applets reset their own objects. */
	public void reset()
	{
	}

	public void setParameter(String name, String value)
	{
		parameters.put(name, value);
	}

	/**
	 * Answers from the map that setParameter fills, unlike java.applet.Applet, whose getParameter
	 * asks the applet's stub for a parameter of the page; a name never set gives null.
	 */
	public String getParameter(String name)
	{
		return parameters.get(name);
	}

	public boolean isHomeworkMode()
	{
		return "true".equals(getParameter("homeworkMode"));
	}

	public void setTitle(String text)
	{
		title.setText(text);
	}

	public String getTitle()
	{
		return title.getText();
	}

	public void setTitleVisible(boolean visible)
	{
		title.setVisible(visible);
	}

	public void setBottomButtonsVisible(boolean visible)
	{
		bottomBar.setVisible(visible);
	}

	public void setLoggerLevel(Level level)
	{
		Logger.getLogger("net.mumie.mathletfactory").setLevel(level);
	}

	/** The key's text from the applet class's bundle, then the stand-in's; else the key. */
	public String getMessage(String key)
	{
		if (messages == null)
			messages = load(getClass(), getClass().getSimpleName() + ".properties", load(BaseApplet.class, "General.properties", null));
		return messages.getProperty(key, key);
	}

	public String getString(String key)
	{
		return getMessage(key);
	}

	private static Properties load(Class<?> owner, String name, Properties defaults)
	{
		Properties p = new Properties(defaults);
		try (InputStream in = owner.getResourceAsStream(name))
		{
			if (in != null)
				p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
		return p;
	}

	public TabbedPanel getCenterTabbedPanel()
	{
		return tabbedPanel;
	}

	public TabbedPanel getCanvasTabbedPanel()
	{
		return tabbedPanel;
	}

	public TabbedPanel getControlTabbedPanel()
	{
		return tabbedPanel;
	}

	public void addText(String text)
	{
		controlPanel.addText(text, null, null);
	}

	public void addText(String text, Font font)
	{
		controlPanel.addText(text, font, null);
	}

	public void addText(String text, Color color)
	{
		controlPanel.addText(text, null, color);
	}

	public void addText(String text, Font font, Color color)
	{
		controlPanel.addText(text, font, color);
	}

	public void addControl(JComponent c)
	{
		controlPanel.add(c);
	}

	public void addControl(MMObjectIF o)
	{
		controlPanel.add(o.getAsContainerContent());
	}

	public void addMMObjectAsContainerContent(MMObjectIF o)
	{
		addControl(o);
	}

	public void insertLineBreak()
	{
		controlPanel.insertLineBreak();
	}

	public void insertHSpace(int pixels)
	{
		controlPanel.insertHSpace(pixels);
	}

	public void insertTab()
	{
		controlPanel.insertTab();
	}

	public void setLeftAlignment()
	{
		controlPanel.setLeftAlignment();
	}

	/** A button that calls reset(). */
	public void addResetButton()
	{
		JButton b = new JButton(getMessage("General.reset"));
		b.addActionListener(e -> reset());
		buttonRow.add(b);
	}

	/** A button that writes a PNG of the applet to <ClassName>.png in the working directory. */
	public void addScreenShotButton()
	{
		JButton b = new JButton(getMessage("General.screenshot"));
		b.addActionListener(e -> writeScreenShot(new File(getClass().getSimpleName() + ".png")));
		buttonRow.add(b);
	}

	private void writeScreenShot(File file)
	{
		BufferedImage image = new BufferedImage(Math.max(1, getWidth()), Math.max(1, getHeight()), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		getRootPane().printAll(g);
		g.dispose();
		try
		{
			ImageIO.write(image, "png", file);
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}
}
