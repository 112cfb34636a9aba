package analysis.mathlet;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;

import net.mumie.mathletfactory.action.handler.ComplexVectorKeyboardTranslateHandler;
import net.mumie.mathletfactory.action.handler.ComplexVectorMouseTranslateHandler;
import net.mumie.mathletfactory.action.updater.DependencyAdapter;
import net.mumie.mathletfactory.appletskeleton.g2d.SingleG2DCanvasApplet;
import net.mumie.mathletfactory.display.DisplayProperties;
import net.mumie.mathletfactory.display.LineDisplayProperties;
import net.mumie.mathletfactory.math.number.MDouble;
import net.mumie.mathletfactory.mmobject.geom.affine.MMAffine2DEllipse;
import net.mumie.mathletfactory.mmobject.geom.affine.MMAffine2DLineSegment;
import net.mumie.mathletfactory.mmobject.geom.affine.MMCoordinateSystem;
import net.mumie.mathletfactory.mmobject.number.MMComplex;

/**
 * This applet illustrates the powers of a complex number
 * $z$.<br>
 * Multiplying or dividing the power $z^n$ by the complex number $z$, you
 * will get $z^{n+1}$ and $z^{n-1}$ respectively. The $z^n$ will represent a
 * vector in $C(a+bi)$.
 *
 * @see net.mumie.mathletfactory.mmobject.number.MMComplex
 *
 */
@SuppressWarnings("serial")
public class ComplexNumberPower extends SingleG2DCanvasApplet {
	// ============================== fields =============================//

	/**
	 * Number class for the geometric objects of this mathlet.
	 */
	static final Class NUMBER_CLASS = MDouble.class;

	private MMComplex z, zn;

	private int n;

	private LineDisplayProperties zPrp, znPrp;

	private ComplexVectorMouseTranslateHandler cmth;

	private ComplexVectorKeyboardTranslateHandler ckth;

	private JLabel znLabel;

	private JButton increase, decrease, normalise;

	private MMAffine2DEllipse unitCircle;

	private DisplayProperties circlePrp;

	private MMAffine2DLineSegment dummy;

	// ======================== init & create objects ====================//

	/**
	 * This init method creates the relevant mathlet objects, initialises them,
	 * and sets all objects of this mathlet to the geometric scene (e.g. the
	 * coordinate system of the canvas). Afterwards it defines the dependencies
	 * between the objects of the scene, and finally it adds these objects to the
	 * canvas. In this case also controls with the coordinates of the end points of
	 * the complex numbers z and z^n (i.e. $Re(z)$ and $Im(z)$) are added to the graphical
	 * user interface (GUI).
	 */

	public void init() {
		super.init();
		setTitle(getMessage("title"));
		setTitleVisible(false);
		setBottomButtonsVisible(false);
		getCanvas2D().setScrollButtonsVisible(false);
		createObjects();
		initialize();
		defineDependencies();

		// Assemble scene for the canvas:
		getCanvas2D().addObject(new MMCoordinateSystem());
		getCanvas2D().addObject(unitCircle);
		getCanvas2D().addObject(z.getAsCanvasContent());
		getCanvas2D().addObject(zn.getAsCanvasContent());
		// The segment from (-3,-3) to (3,3) is included so autoscaling covers at least that
		// square.
		getCanvas2D().addObject(dummy);

		// The invisible dummy segment makes autoscaling give the appropriate
		// window size:
		getCanvas2D().autoScale(true);

		// The segment is hidden only after autoScale, so it still counts for the window size
		// without being drawn.
		dummy.setVisible(false);

		// Add controls for the GUI:
		addText("z =", LineDisplayProperties.DARK_RED);
		addControl(z);
		insertHSpace(50);
		addControl(znLabel);
		addControl(zn);
		insertLineBreak();
		addControl(normalise);
		addControl(increase);
		addControl(decrease);
		addResetButton();
		addScreenShotButton();
	}

	/**
	 * Here we create the complex numbers z and z^n with their display
	 * properties and handlers, the unit circle, and the buttons for changing
	 * the power n and normalising z.
	 */
	void createObjects() {
		dummy = new MMAffine2DLineSegment(NUMBER_CLASS);
		z = new MMComplex();
		zn = new MMComplex();
		zPrp = new LineDisplayProperties();
		znPrp = new LineDisplayProperties();
		cmth = new ComplexVectorMouseTranslateHandler(getCanvas2D());
		ckth = new ComplexVectorKeyboardTranslateHandler(getCanvas2D());
		znLabel = new JLabel();
		increase = new JButton(getMessage("Increase_n")); //$NON-NLS-1$
		decrease = new JButton(getMessage("Decrease_n")); //$NON-NLS-1$
		normalise = new JButton(getMessage("Normalise_z")); //$NON-NLS-1$
		unitCircle = new MMAffine2DEllipse(new double[] { 0, 0 }, 0, 1, 1);
		circlePrp = new DisplayProperties();
		// Modify the initial z n with zn = z*zn or z^n respectively
		increase.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Multiplying the current zn by z turns z^n into z^{n+1}. n is raised to match;
				// for example, z = 2+i gives z^2 = 3+4i.
				zn.mult(z);
				zn.render();
				n++;
				znLabel.setText("<html>z<sup>" + Integer.toString(n)+ "</sup> =</html>");
				getCanvas2D().repaint();
			}
		});
		decrease.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Dividing by z steps z^n back to z^{n-1}. n is lowered to stay consistent with
				// zn.
				zn.div(z);
				zn.render();
				n--;
				znLabel.setText("<html>z<sup>" + Integer.toString(n)+ "</sup> =</html>");
				getCanvas2D().repaint();
			}
		});
		normalise.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Setting the norm to 1 keeps the argument of z, so all powers then lie on the
				// unit circle. zn and n are reset to z^1 to match.
				z.setNorm(1);
				z.render();
				zn.set(z);
				n = 1;
				znLabel.setText("<html>z<sup>" + n + "</sup> =</html>");
				getCanvas2D().repaint();
			}
		});
	}

	public void initialize() {
		// These endpoints fix the square the autoscale is fitted to.
		dummy.setInitialPoint(-3, -3);
		dummy.setEndPoint(3, 3);
		circlePrp.setBorderColor(Color.LIGHT_GRAY);
		circlePrp.setFilled(false);
		unitCircle.setDisplayProperties(circlePrp);
		zPrp.setArrowAtEnd(LineDisplayProperties.COMPLEX_ARROW_END);
		zPrp.setBorderWidth(0);
		zPrp.setObjectColor(LineDisplayProperties.DARK_RED);
		znPrp.setArrowAtEnd(LineDisplayProperties.COMPLEX_ARROW_END);
		znPrp.setBorderWidth(0);
		znPrp.setObjectColor(LineDisplayProperties.DARK_GREEN);
		z.setComplex(2, 1);
		z.setEditable(true);
		z.setDisplayProperties(zPrp);
		z.addHandler(cmth);
		z.addHandler(ckth);
		// zn starts equal to z, which is why n starts at 1.
		zn.set(z);
		zn.setDisplayProperties(znPrp);
		n = 1;
		znLabel.setText("<html>z<sup>" + n + "</sup></html> =");
		znLabel.setForeground(LineDisplayProperties.DARK_GREEN);
	}

	public void defineDependencies() {
		DependencyAdapter dpa = new DependencyAdapter() {
			public void doUpdate() {
				// z^n is rebuilt from z on every move instead of being scaled from the old zn. For
				// n ≤ 0 zn is divided by z 1-n times: z^0 = 1, z^-k = 1/z^k.
				zn.set(z);
				// zn already holds z^1, so multiply n-1 more times
				for (int i = 2; i <= n; i++) {
					zn.mult(z);
				}
				for (int i = 0; i >= n; i--) {
					zn.div(z);
				}
				zn.render();
			}
		};
		// Dragging z, by mouse or keyboard, recomputes zn for the current n.
		zn.dependsOn(z, dpa);
	}

	public void reset() {
		initialize();
		getCanvas2D().renderScene();
	}

}
