package mathlets;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import net.mumie.mathletfactory.appletskeleton.BaseApplet;
import net.mumie.mathletfactory.display.g2d.MMG2DCanvas;
import net.mumie.mathletfactory.util.BasicApplicationFrame;

/** Drives the applets as a user does: started as the host starts them, fields, buttons, mouse, keys. */
final class Gui
{
	private Gui()
	{
	}

	/** The applet of class name, started as BasicApplicationFrame.main starts it, laid out in its frame. */
	static BaseApplet start(String className, String... parameters) throws Exception
	{
		// The class name comes first, then parameters such as "homeworkMode=true".
		String[] args = new String[parameters.length + 1];
		args[0] = className;
		System.arraycopy(parameters, 0, args, 1, parameters.length);
		BasicApplicationFrame frame = BasicApplicationFrame.start(args);
		// Packing lays out the frame so that components have sizes before world points are mapped
		// to pixels.
		frame.pack();
		return (BaseApplet) frame.getContentPane().getComponent(0);
	}

	/**
	 * The search is depth first and follows getComponents, so results come in the order components
	 * were added. A matching container comes before its children.
	 */
	static <T extends Component> List<T> all(Container root, Class<T> type)
	{
		List<T> found = new ArrayList<>();
		for (Component c : root.getComponents())
		{
			if (type.isInstance(c))
				found.add(type.cast(c));
			if (c instanceof Container)
				found.addAll(all((Container) c, type));
		}
		return found;
	}

	static AbstractButton button(Container root, String text)
	{
		// The first button with exactly this text wins.
		for (AbstractButton b : all(root, AbstractButton.class))
			if (text.equals(b.getText()))
				return b;
		throw new AssertionError("no button " + text);
	}

	/** The text fields below root, in the order they were added. */
	static List<JTextField> fields(Container root)
	{
		return all(root, JTextField.class);
	}

	/** Types text into f and confirms it with Enter. */
	static void type(JTextField f, String text)
	{
		f.setText(text);
		f.postActionEvent();
	}

	static boolean hasLabel(Container root, String text)
	{
		for (JLabel l : all(root, JLabel.class))
			if (text.equals(l.getText()))
				return true;
		return false;
	}

	/** Private field name of o. */
	@SuppressWarnings("unchecked")
	static <T> T get(Object o, String name) throws ReflectiveOperationException
	{
		// getDeclaredField sees only one class's own fields, so the search walks up. A subclass
		// field shadows a superclass field of the same name.
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass())
			try
			{
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(o);
			}
			catch (NoSuchFieldException e)
			{
				continue;
			}
		throw new NoSuchFieldException(name);
	}

	/** Presses the mouse at world point (x1, y1) and drags it to (x2, y2). */
	static void drag(MMG2DCanvas c, double x1, double y1, double x2, double y2)
	{
		mouse(c, MouseEvent.MOUSE_PRESSED, x1, y1);
		mouse(c, MouseEvent.MOUSE_DRAGGED, x2, y2);
		mouse(c, MouseEvent.MOUSE_RELEASED, x2, y2);
	}

	private static void mouse(MMG2DCanvas c, int id, double x, double y)
	{
		// Coordinates are rounded to whole pixels, which is why tests allow a few hundredths of
		// tolerance.
		c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK,
				(int) Math.round(c.toScreenX(x)), (int) Math.round(c.toScreenY(y)), 1, false, MouseEvent.BUTTON1));
	}

	/** A key pressed while the canvas has the focus. */
	static void key(MMG2DCanvas c, int keyCode)
	{
		// Listeners are called directly, so no focus is needed and no key release follows.
		for (KeyListener l : c.getKeyListeners())
			l.keyPressed(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, keyCode, KeyEvent.CHAR_UNDEFINED));
	}

	/** Runs action; the message of the error dialog it opens, which is closed; null when none opens. */
	static String dialogMessage(Runnable action) throws InterruptedException
	{
		String[] message = new String[1];
		java.util.concurrent.atomic.AtomicBoolean done = new java.util.concurrent.atomic.AtomicBoolean();
		// This polls every 50 ms on its own thread, because action.run blocks while a modal dialog
		// shows. Disposing the dialog lets the action return.
		Thread closer = new Thread(() ->
		{
			while (message[0] == null && !done.get())
			{
				for (Window w : Window.getWindows())
					if (w instanceof JDialog && w.isShowing())
					{
						// This takes the first JOptionPane of any showing dialog.
						message[0] = String.valueOf(all((Container) w, JOptionPane.class).get(0).getMessage());
						w.dispose();
					}
				try
				{
					Thread.sleep(50);
				}
				catch (InterruptedException e)
				{
					return;
				}
			}
		});
		closer.start();
		action.run();
		// The flag is set only once the action returns, so the poller cannot stop early.
		done.set(true);
		// join makes the poller's write to message visible here.
		closer.join();
		return message[0];
	}
}
