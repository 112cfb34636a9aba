/*
 * Lets the user drag a red point z and shows in blue its image f(z) under one of thirteen maps
 * picked from a combo box, with a light gray circle drawn for reference. A dependency adapter
 * computes the image on every move. While the path box is ticked, it also appends copies of both
 * positions to two open polylines, so the traces of z and f(z) build up. Changing the map,
 * toggling the box or pressing the clear button cuts both traces back to one vertex at the current
 * points. reset re-runs initialize, which also puts both points back at 0.2 + 0.1i.
 */
package ft.mathlet;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;

import net.mumie.mathletfactory.action.handler.Affine2DMouseTranslateHandler;
import net.mumie.mathletfactory.action.updater.DependencyAdapter;
import net.mumie.mathletfactory.appletskeleton.g2d.SingleG2DCanvasApplet;
import net.mumie.mathletfactory.display.DisplayProperties;
import net.mumie.mathletfactory.display.LineDisplayProperties;
import net.mumie.mathletfactory.display.PointDisplayProperties;
import net.mumie.mathletfactory.math.geom.affine.Affine2DPoint;
import net.mumie.mathletfactory.math.number.MDouble;
import net.mumie.mathletfactory.mmobject.geom.affine.MMAffine2DEllipse;
import net.mumie.mathletfactory.mmobject.geom.affine.MMAffine2DPoint;
import net.mumie.mathletfactory.mmobject.geom.affine.MMAffine2DPolygon;
import net.mumie.mathletfactory.mmobject.geom.affine.MMCoordinateSystem;

public class ElementaryComplexMaps extends SingleG2DCanvasApplet {

	static final Class NUMBER_CLASS = MDouble.class;

	/**
	 * Kept as a field so the map chooser can recompute the image without the point moving.
	 */
	private DependencyAdapter dpa;

	private MMAffine2DPoint dragPoint, valuePoint;

	private MMAffine2DEllipse unitCircle;

	private PointDisplayProperties dragPrp, valuePrp;

	private DisplayProperties circlePrp;

	private JComboBox functionChooser;

	/**
	 * An entry's position is the case label that selects its formula in the dependency's switch,
	 * so inserting or reordering entries changes which formula each entry runs.
	 */
	private String[] functions = { "z", "z+1", "2z", "-z", "iz", "(1+i)z", "<html>z<sup>2</sup></html>", "1/z",
			"Re(z)", "<html>z&#175;</html>", "<html>9/z&#175;</html>", "exp(z)", "exp(1/z)" };

	private MMAffine2DPolygon valuePath, dragPath;

	private JCheckBox showPath;

	private JButton clearButton;

	@Override
	public void init() {
		super.init();
		setTitle(getMessage("ElementaryComplexMaps.title"));

		createObjects();
		initialize();
		defineDependencies();

		getCanvas2D().addObject(new MMCoordinateSystem());

		getCanvas2D().addObject(unitCircle);

		getCanvas2D().addObject(valuePath);
		getCanvas2D().addObject(dragPath);
		getCanvas2D().addObject(valuePoint);
		getCanvas2D().addObject(dragPoint);

		addText("f(z) =");
		addControl(functionChooser);
		insertHSpace(20);
		addControl(showPath);
		insertHSpace(20);
		addControl(clearButton);
		insertLineBreak();

		addText("z =", PointDisplayProperties.DARK_RED);
		addControl(dragPoint.getAsContainerContent());
		insertHSpace(50);
		addText("f(z) =", PointDisplayProperties.DARK_BLUE);
		addControl(valuePoint.getAsContainerContent());

		addResetButton();
		addScreenShotButton();
	}

	private void createObjects() {

		dragPoint = new MMAffine2DPoint(NUMBER_CLASS);
		valuePoint = new MMAffine2DPoint(NUMBER_CLASS);
		dragPrp = new PointDisplayProperties();
		valuePrp = new PointDisplayProperties();
		circlePrp = new DisplayProperties();

		functionChooser = new JComboBox<>(functions);
		// Swing sends one event for the deselected entry and one for the selected entry, so each
		// change of map runs this twice; the second clear still leaves both traces cut back at the
		// new image.
		functionChooser.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				dpa.doUpdate();
				clear();
			}
		});

		unitCircle = new MMAffine2DEllipse(new double[] { 0, 0 }, 0, 1, 1);

		// Each path starts with the live point as its only vertex; clear returns it to this
		// one-vertex state, with a copy of the point as that vertex.
		valuePath = new MMAffine2DPolygon(new Affine2DPoint[] { valuePoint });
		dragPath = new MMAffine2DPolygon(new Affine2DPoint[] { dragPoint });

		showPath = new JCheckBox(getMessage("Show_pathes"));
		showPath.addItemListener(new ItemListener() {

			public void itemStateChanged(ItemEvent e) {
				clear();
			}
		});

		clearButton = new JButton(getMessage("Clear"));
		clearButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear();
			}
		});

	}

	public void initialize() {
		dragPoint.setXY(.2, .1);
		dragPoint.addHandler(new Affine2DMouseTranslateHandler(getCanvas2D()));
		dragPrp.setObjectColor(PointDisplayProperties.DARK_RED);
		dragPrp.setBorderColor(PointDisplayProperties.DARK_RED);
		dragPoint.setDisplayProperties(dragPrp);

		valuePoint.setXY(.2, .1);
		valuePrp.setObjectColor(PointDisplayProperties.DARK_BLUE);
		valuePrp.setBorderColor(PointDisplayProperties.DARK_BLUE);
		valuePoint.setDisplayProperties(valuePrp);

		// The chooser's listener calls dpa, which defineDependencies assigns only after this
		// method has run in init; on that first run the box already shows entry 0.
		functionChooser.setSelectedIndex(0);

		circlePrp.setBorderColor(Color.LIGHT_GRAY);
		circlePrp.setFilled(false);
		unitCircle.setDisplayProperties(circlePrp);

		valuePath.setClosed(false);
		valuePath.setColor(LineDisplayProperties.DARK_BLUE);

		dragPath.setClosed(false);
		dragPath.setColor(LineDisplayProperties.DARK_RED);
		// If the box was unticked before a reset, ticking it fires its listener and clears once
		// already; the clear below then runs again on the same state.
		showPath.setSelected(true);
		clear();
	}

	/**
	 * Makes the value point the image of the drag point under the selected map and, if paths are shown, records
	 * both positions in their paths.
	 */
	private void defineDependencies() {
		dpa = new DependencyAdapter() {
			@Override
			public void doUpdate() {
				// Each map is written out as real and imaginary parts of z = x + iy, set
				// separately on the image point.
				switch (functionChooser.getSelectedIndex()) {
					case 0: {
						valuePoint.setX(dragPoint.getXAsDouble());
						valuePoint.setY(dragPoint.getYAsDouble());
						break;
					}
					case 1: {
						valuePoint.setX(dragPoint.getXAsDouble() + 1);
						valuePoint.setY(dragPoint.getYAsDouble());
						break;
					}
					case 2: {
						valuePoint.setX(dragPoint.getXAsDouble() * 2);
						valuePoint.setY(dragPoint.getYAsDouble() * 2);
						break;
					}
					case 3: {
						valuePoint.setX(-dragPoint.getXAsDouble());
						valuePoint.setY(-dragPoint.getYAsDouble());
						break;
					}
					case 4: {
						// iz = -y + ix, a quarter turn: (0.2, 0.1) goes to (-0.1, 0.2).
						valuePoint.setX(-dragPoint.getYAsDouble());
						valuePoint.setY(dragPoint.getXAsDouble());
						break;
					}
					case 5: {
						// (1+i)(x+iy) = (x - y) + i(x + y), so (0.2, 0.1) goes to (0.1, 0.3).
						valuePoint.setX(dragPoint.getXAsDouble() - dragPoint.getYAsDouble());
						valuePoint.setY(dragPoint.getXAsDouble() + dragPoint.getYAsDouble());
						break;
					}
					case 6: {
						// z² = x² - y² + 2xy·i; for example (0.2, 0.1) goes to (0.03, 0.04).
						valuePoint.setX(Math.pow(dragPoint.getXAsDouble(), 2) - Math.pow(dragPoint.getYAsDouble(), 2));
						valuePoint.setY(2 * dragPoint.getXAsDouble() * dragPoint.getYAsDouble());
						break;
					}
					case 10:
					case 7:
					case 12: {
						// mod is |z|², so the guard rejects points within about 0.0316 of the
						// origin. Returning skips the path step as well, and the image keeps its
						// last position.
						double mod = Math.pow(dragPoint.getXAsDouble(), 2) + Math.pow(dragPoint.getYAsDouble(), 2);
						if (mod < 0.001) {
							JOptionPane.showMessageDialog(null, getMessage("not_defined_in_zero"), "Error", JOptionPane.ERROR_MESSAGE);
							return;
						} else if (functionChooser.getSelectedIndex() == 7) {
							// 1/z = (x - iy)/|z|²; for 0.2 + 0.1i, mod = 0.05 and the image is (4,
							// -2).
							valuePoint.setX(dragPoint.getXAsDouble() / mod);
							valuePoint.setY(-dragPoint.getYAsDouble() / mod);
							break;
						} else if (functionChooser.getSelectedIndex() == 10) {
							// 9 over the conjugate equals 9z/|z|², so 0.2 + 0.1i goes to (36, 18).
							valuePoint.setX(9 * dragPoint.getXAsDouble() / mod);
							valuePoint.setY(9 * dragPoint.getYAsDouble() / mod);
							break;
						} else if (functionChooser.getSelectedIndex() == 12) {
							// The exponent is 1/z as in case 7, so 0.2 + 0.1i gives e^4·(cos(-2),
							// sin(-2)).
							double tmpX = dragPoint.getXAsDouble() / mod;
							double tmpY = -dragPoint.getYAsDouble() / mod;
							valuePoint.setX(Math.exp(tmpX) * Math.cos(tmpY));
							valuePoint.setY(Math.exp(tmpX) * Math.sin(tmpY));
							break;
						}
					}
					case 8: {
						valuePoint.setX(dragPoint.getXAsDouble());
						valuePoint.setY(0);
						break;
					}
					case 9: {
						valuePoint.setX(dragPoint.getXAsDouble());
						valuePoint.setY(-dragPoint.getYAsDouble());
						break;
					}
					case 11: {
						// exp(x + iy) = e^x·(cos y + i sin y); the real part scales the length and
						// the imaginary part sets the angle.
						valuePoint.setX(Math.exp(dragPoint.getXAsDouble()) * Math.cos(dragPoint.getYAsDouble()));
						valuePoint.setY(Math.exp(dragPoint.getXAsDouble()) * Math.sin(dragPoint.getYAsDouble()));
						break;
					}
				}
				// Copies are appended so that the recorded vertices keep the positions of this
				// moment, whatever the live points do afterwards.
				if (showPath.isSelected()) {
					Affine2DPoint valueCopy = new Affine2DPoint(valuePoint);
					Affine2DPoint dragCopy = new Affine2DPoint(dragPoint);
					dragPath.addVertex(dragCopy);
					valuePath.addVertex(valueCopy);
					dragPath.render();
					valuePath.render();
				}
			}
		};
		valuePoint.dependsOn(dragPoint, dpa);

	}

	private void clear() {
		// With the box unticked, the traces are hidden here, and doUpdate also stops appending to
		// them.
		dragPath.setVisible(showPath.isSelected());
		dragPath.removeVertices(dragPath.getVerticesCount() - 1);
		// Vertex 0 is set to a copy of the point so the next trace starts, and stays, where the
		// point is now.
		dragPath.setVertex(0, new Affine2DPoint(dragPoint));
		dragPath.setClosed(false);
		dragPath.render();
		dragPoint.render();
		valuePath.setVisible(showPath.isSelected());
		valuePath.removeVertices(valuePath.getVerticesCount() - 1);
		valuePath.setVertex(0, new Affine2DPoint(valuePoint));
		valuePath.setClosed(false);
		valuePath.render();
		valuePoint.render();

		// One repaint covers both traces and both points after they are re-rendered.
		getCanvas2D().repaint();
	}

	@Override
	public void reset() {
		initialize();
	}
}
