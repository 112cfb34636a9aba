package util;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

/**
 * Shows the image at the URL it is given, at the image's own size.
 */
public class ImgShowPanel extends JPanel
{
	private final BufferedImage image;

	/**
	 * The image is read once, here; every repaint draws this same image.
	 */
	public ImgShowPanel(URL url)
	{
		try
		{
			image = ImageIO.read(url);
		}
		catch (IOException e)
		{
			// This wraps the checked read failure, so the constructor declares no exception.
			throw new UncheckedIOException(e);
		}
		// Not opaque, so the parent's background shows through transparent pixels.
		setOpaque(false);
		setPreferredSize(new Dimension(image.getWidth(), image.getHeight()));
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		g.drawImage(image, 0, 0, this);
	}
}
