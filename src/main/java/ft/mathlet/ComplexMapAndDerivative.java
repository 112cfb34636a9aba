/*
 * Shows a closed red outline that the user drags with the mouse, together with its image under
 * f(z) = z or f(z) = z+1, picked with two radio buttons. init builds the objects, fills in the
 * outline's vertices and then ties the image polygon to the outline. On each move of the outline,
 * the image's vertices are rebuilt from the outline's, shifted one unit right when z+1 is
 * selected. Changing the function starts an update cycle from the outline so the image is
 * recomputed, and reset brings the outline back to its starting shape.
 */
package ft.mathlet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JRadioButton;

import net.mumie.mathletfactory.action.ActionManager;
import net.mumie.mathletfactory.action.handler.Affine2DMouseTranslateHandler;
import net.mumie.mathletfactory.action.updater.DependencyAdapter;
import net.mumie.mathletfactory.appletskeleton.g2d.SingleG2DCanvasApplet;
import net.mumie.mathletfactory.display.LineDisplayProperties;
import net.mumie.mathletfactory.math.geom.affine.Affine2DPoint;
import net.mumie.mathletfactory.math.number.MDouble;
import net.mumie.mathletfactory.mmobject.geom.affine.MMAffine2DPoint;
import net.mumie.mathletfactory.mmobject.geom.affine.MMAffine2DPolygon;
import net.mumie.mathletfactory.mmobject.geom.affine.MMCoordinateSystem;

public class ComplexMapAndDerivative extends SingleG2DCanvasApplet {

	static final Class NUMBER_CLASS = MDouble.class;

	private ButtonGroup functionChooser;
	private ActionListener functionListener;

	private JRadioButton f1, f2;

	private MMAffine2DPolygon valuePolygon, dragPolygon;

	private JButton clearButton;

	/**
	 * Holds the single start vertex (-1, -1) that both polygons are built from; initialize appends
	 * the rest of the outline after it.
	 */
	private Affine2DPoint[] grid = new Affine2DPoint[] { new MMAffine2DPoint(NUMBER_CLASS, -1, -1) };

	@Override
	public void init() {
		super.init();
		setTitle(getMessage("ComplexMapAndDerivative.title"));

		createObjects();
		initialize();
		defineDependencies();

		getCanvas2D().addObject(new MMCoordinateSystem());

		getCanvas2D().addObject(valuePolygon);
		getCanvas2D().addObject(dragPolygon);

		getCanvas2D().autoScale(true);

		addText("f(z) =");
		addControl(f1);
		addControl(f2);
		insertLineBreak();

		addControl(clearButton);

		addResetButton();
		addScreenShotButton();
	}

	private void createObjects() {

		dragPolygon = new MMAffine2DPolygon(grid);
		valuePolygon = new MMAffine2DPolygon(grid);

		functionChooser = new ButtonGroup();

		// Both radio buttons share this listener: the image is mapped again by the chosen function.
		functionListener = new ActionListener() {
			/**
			 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
			 */
			public void actionPerformed(ActionEvent e) {
				// Running the cycle first rebuilds the image for the newly selected function, so
				// the repaint in clear shows the new image.
				ActionManager.performActionCycleFromObject(dragPolygon);
				clear();
			}
		};

		f1 = new JRadioButton("z");
		f1.setActionCommand("1");
		f1.addActionListener(functionListener);
		functionChooser.add(f1);
		f2 = new JRadioButton("z+1");
		f2.setActionCommand("2");
		f2.addActionListener(functionListener);
		functionChooser.add(f2);

		clearButton = new JButton(getMessage("Clear"));
		clearButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear();
			}
		});
	}

	public void initialize() {

		dragPolygon.addHandler(new Affine2DMouseTranslateHandler(getCanvas2D()));
		dragPolygon.setClosed(true);
		dragPolygon.setColor(LineDisplayProperties.DARK_RED);

		// Traces the outline in three steps. First come 100 vertices up the line x = -1 from y = 0
		// to 0.99, then a tip at (-0.5, 1), then 99 vertices back down to y = 0.01. With the start
		// vertex this gives 201 vertices in the closed polygon.
		for (double i = 0; i < 100; i++) {
			dragPolygon.addVertex(new Affine2DPoint(NUMBER_CLASS, -1, i / 100));
		}
		dragPolygon.addVertex(new Affine2DPoint(NUMBER_CLASS, -0.5, 1));
		for (double i = 99; i > 0; i--) {
			dragPolygon.addVertex(new Affine2DPoint(NUMBER_CLASS, -1, i / 100));
		}

	}

	private void defineDependencies() {
		// valuePolygon is the image of dragPolygon under the chosen f(z) = z or z+1.
		valuePolygon.dependsOn(dragPolygon, new DependencyAdapter() {
			@Override
			public void doUpdate() {
				valuePolygon.removeVertices(valuePolygon.getVerticesCount());
				// Each vertex keeps its y; for example (-1, 0.5) becomes (0, 0.5) when z+1 is
				// selected and stays (-1, 0.5) for z.
				for (int i = 0; i < dragPolygon.getVerticesCount(); i++)
					valuePolygon.addVertex(new Affine2DPoint(NUMBER_CLASS, dragPolygon.getVertex(i).getXAsDouble() + (f2.isSelected() ? 1 : 0), dragPolygon.getVertex(i).getYAsDouble()));
			}
		});

	}

	private void clear() {
		// Only repaints the canvas; the polygons keep all their vertices.
		getCanvas2D().repaint();
	}

	@Override
	public void reset() {
		// initialize adds the 200 vertices again, so the polygon first goes back to its start vertex.
		dragPolygon.removeVertices(dragPolygon.getVerticesCount() - 1);
		dragPolygon.setVertex(0, new Affine2DPoint(NUMBER_CLASS, -1, -1));
		initialize();
		dragPolygon.render();
		// Starts an update cycle from the rebuilt outline so the image polygon is recomputed to
		// match it.
		ActionManager.performActionCycleFromObject(dragPolygon);
	}
}
