/*
 * Stand-in part of the applet framework: the Swing pieces the MM objects' views are built from.
 */
package net.mumie.mathletfactory.display.noc;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.mumie.mathletfactory.action.ActionManager;
import net.mumie.mathletfactory.mmobject.MMObjectIF;

public class Fields
{
	/**
	 * A field that shows text() while obj is edited and is empty otherwise, is editable when obj
	 * is, and on Enter hands its text to commit, marks obj edited and runs a cycle from obj. Text
	 * that commit refuses turns the field red and changes nothing.
	 */
	public static JTextField field(MMObjectIF obj, int columns, Supplier<String> text, Consumer<String> commit)
	{
		return field(obj, columns, text, commit, obj::isEditable);
	}

	/** The same, editable when editable says so. */
	public static JTextField field(MMObjectIF obj, int columns, Supplier<String> text, Consumer<String> commit, BooleanSupplier editable)
	{
		JTextField f = new JTextField(columns);
		Runnable refresh = () ->
		{
			f.setText(obj.isEdited() ? text.get() : "");
			f.setEditable(editable.getAsBoolean());
			f.setForeground(Color.BLACK);
		};
		obj.mm().views.add(refresh);
		refresh.run();
		f.addActionListener(e ->
		{
			if (!editable.getAsBoolean())
				return;
			String typed = f.getText();
			try
			{
				commit.accept(typed);
			}
			catch (RuntimeException ex)
			{
				f.setText(typed);
				f.setForeground(Color.RED);
				return;
			}
			obj.setEdited(true);
			ActionManager.performActionCycleFromObject(obj);
		});
		return font(obj, f);
	}

	/** The view of a complex number: [re] + [im] i, each part a field as field() makes it. */
	public static JPanel complex(MMObjectIF obj, Supplier<String> re, Consumer<String> setRe, Supplier<String> im, Consumer<String> setIm)
	{
		return row(field(obj, 4, re, setRe), new JLabel("+"), field(obj, 4, im, setIm), new JLabel("i"));
	}

	/** A label that shows text() (HTML allowed) and follows obj's render(). */
	public static JLabel label(MMObjectIF obj, Supplier<String> text)
	{
		JLabel l = new JLabel();
		Runnable refresh = () -> l.setText("<html>" + text.get() + "</html>");
		obj.mm().views.add(refresh);
		refresh.run();
		return font(obj, l);
	}

	/** The components side by side. */
	public static JPanel row(Component... components)
	{
		JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
		for (Component c : components)
			p.add(c);
		return p;
	}

	private static <T extends JComponent> T font(MMObjectIF obj, T c)
	{
		if (obj.getDisplayProperties() != null && obj.getDisplayProperties().getFont() != null)
			c.setFont(obj.getDisplayProperties().getFont());
		return c;
	}
}
