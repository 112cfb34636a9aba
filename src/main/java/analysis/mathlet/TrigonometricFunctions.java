/*
 * Shows the six trigonometric functions on two canvases. The left canvas has a draggable vector on
 * a circle, the angle it makes with the positive x-axis, and a red segment whose length gives the
 * chosen function's value. The right canvas has the function's graph, a red segment at x equal to
 * the angle in radians, and a cyan region. A combo box picks the function, and dependency adapters
 * pass each move of the vector to the angle, and from the vector and angle to the segments, helper
 * lines and graphs. init needs the canvases fetched before createObjects, then initializeObjects,
 * setDependencies and setProperties in that order, because each step uses objects the earlier one
 * made.
 */
package analysis.mathlet;

import java.awt.Color;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.logging.Level;

import javax.swing.JComboBox;

import net.mumie.mathletfactory.action.handler.VectorOnCircleMouseTranslateHandler;
import net.mumie.mathletfactory.action.updater.DependencyAdapter;
import net.mumie.mathletfactory.appletskeleton.g2d.SideBySideG2DCanvasApplet;
import net.mumie.mathletfactory.display.DisplayProperties;
import net.mumie.mathletfactory.display.LineDisplayProperties;
import net.mumie.mathletfactory.display.PolygonDisplayProperties;
import net.mumie.mathletfactory.display.g2d.MMG2DCanvas;
import net.mumie.mathletfactory.math.algebra.linalg.NumberTuple;
import net.mumie.mathletfactory.math.number.MDouble;
import net.mumie.mathletfactory.math.number.MNumber;
import net.mumie.mathletfactory.math.set.FiniteBorelSet;
import net.mumie.mathletfactory.math.set.Interval;
import net.mumie.mathletfactory.mmobject.MMObjectIF;
import net.mumie.mathletfactory.mmobject.algebra.linalg.MMDefaultR2;
import net.mumie.mathletfactory.mmobject.algebra.linalg.MMDefaultR2Vector;
import net.mumie.mathletfactory.mmobject.analysis.function.MMFunctionDefByOp;
import net.mumie.mathletfactory.mmobject.geom.affine.MMAffine2DAngle;
import net.mumie.mathletfactory.mmobject.geom.affine.MMAffine2DLine;
import net.mumie.mathletfactory.mmobject.geom.affine.MMAffine2DLineSegment;
import net.mumie.mathletfactory.mmobject.geom.affine.MMAffine2DQuadric;
import net.mumie.mathletfactory.mmobject.geom.affine.MMCoordinateSystem;
import net.mumie.mathletfactory.util.BasicApplicationFrame;

public class TrigonometricFunctions extends SideBySideG2DCanvasApplet
{

	/***************************************************************************
	 * INSTANCE VARIABLES
	 **************************************************************************/

	private MMG2DCanvas					leftCanvas, rightCanvas;
	private final double m_initLowerBound = -3.3;
	private final double m_initUpperBound = 3.3;
	private final double m_initialCanvasDim = 6.6;
	private MMAffine2DQuadric unitCircle;
	/**
	 * The draggable vector that drives everything; it starts at (1, 0) and every other dependent
	 * object is recomputed from it or from the angle it determines.
	 */
	private MMDefaultR2Vector				v;
	private MMAffine2DAngle					angle;
	/**
	 * Helper line on the left canvas, either x = 1 (tan, sec) or y = 1 (cot, cosec); it is only on
	 * the canvas while one of those four functions is selected.
	 */
	private MMAffine2DLine						tangent;
	/**
	 * Line through the origin and the tip of v, drawn with the tangent so the ray can be seen
	 * meeting the helper line.
	 */
	private MMAffine2DLine						vectorLine;
	private MMAffine2DLineSegment				leftLineSegment;
	private MMAffine2DLineSegment				rightLineSegment;
	private LineDisplayProperties				lineProperties1, lineProperties2, lineProperties3, lineProperties4;
	private PolygonDisplayProperties  prop;
	private DisplayProperties 					angleProperties;
	private MMDefaultR2 					 	domain;
	/**
	 * Graph shown with the cyan polygon properties and restricted to the interval from 0 to the
	 * current angle.
	 */
	private MMFunctionDefByOp                   m_function;
	/**
	 * Full graph of the selected function on the right canvas, rebuilt from the combo box
	 * selection whenever the angle changes.
	 */
	private MMFunctionDefByOp                   m_function2;
	private JComboBox                           functionChoice;

	/****************************************************************************
	 * ITEM LISTENER Listens to changes in comboBox and renders new
	 * view with the new function.
	 ***************************************************************************/

	private ItemListener itemListener = new ItemListener()
	{
		public void itemStateChanged(ItemEvent e)
		{
			// Registers the adapters again before re-rendering, so both canvases are redrawn with
			// segments and graphs for the newly selected function.
			setDependencies();
			leftCanvas.renderScene();
			leftCanvas.repaint();
			rightCanvas.renderScene();
			rightCanvas.repaint();
		}
	};

	/***************************************************************************
	 * INITIALISATION
	 **************************************************************************/

	public void init()
	{

		super.init();

		setTitle("trigonometric_functions");
		setLoggerLevel(Level.SEVERE);

		// The canvases must be assigned here, before createObjects, because the vector's mouse
		// handler is built with leftCanvas.
		leftCanvas = getLeftCanvas2D();
		rightCanvas = getRightCanvas2D();

		MMCoordinateSystem leftCS = new MMCoordinateSystem();
		leftCS.setXAxisLabel(" ");
		leftCS.setYAxisLabel(" ");
		leftCanvas.addObject(leftCS);
		
		MMCoordinateSystem rightCS = new MMCoordinateSystem();
		rightCS.setXAxisLabel("x/rad");
		rightCS.setYAxisLabel("f(x)");
		rightCanvas.addObject(rightCS);

		createObjects();

		initializeObjects();

		setDependencies();

		setProperties();

		// Only these four objects are added up front; tangent and vectorLine are added or removed
		// by the left segment's adapter depending on the selected function.
		leftCanvas.addObject(unitCircle);
		leftCanvas.addObject(angle);
		leftCanvas.addObject(v);
		leftCanvas.addObject(leftLineSegment);

		rightCanvas.addObject(m_function2);
		rightCanvas.addObject(m_function);
		rightCanvas.addObject(rightLineSegment);

		// The combo box goes in the control panel first, then the angle is shown as editable
		// content on the next line.
		addControl(functionChoice);

		insertLineBreak();
		addText(getString("angle") + ": ");
		addMMObjectAsContainerContent(angle);

		addResetButton();

		addScreenShotButton();
	}

	/***************************************************************************
	 * Creates instances of the needed objects.
	 **************************************************************************/
	private void createObjects()
	{

		functionChoice = new JComboBox();
		functionChoice.setForeground(Color.RED);
		functionChoice.addItem("sin");
		functionChoice.addItem("cos");
		functionChoice.addItem("tan");
		functionChoice.addItem("cot");
		functionChoice.addItem("sec");
		functionChoice.addItem("cosec");
		// The listener is attached before any item is chosen programmatically. Since "sin" is the
		// first item added, both functions below start as "sin(x)".
		functionChoice.addItemListener(itemListener);

		m_function = new MMFunctionDefByOp(MDouble.class, functionChoice.getSelectedItem() + "(x)");
		m_function2 = new MMFunctionDefByOp(MDouble.class, functionChoice.getSelectedItem() + "(x)");
		m_function.setBoundarysVisible(false);
		m_function2.setBoundarysVisible(false);

		MNumber one = new MDouble(1);
		MNumber zero = new MDouble(0);
		// Coefficients 1, 0, 0, 1, 0, -1; the circle's radius of 1 is what lets the segment
		// lengths in the left adapter equal the function values.
		unitCircle = new MMAffine2DQuadric(one, zero, zero, one, zero, new MDouble(-1));

		domain = new MMDefaultR2(MDouble.class);
		v = domain.getNewFromDefaultCoordinates();
		
		// Needs leftCanvas already set; init fetches it before calling createObjects.
		VectorOnCircleMouseTranslateHandler amth = new VectorOnCircleMouseTranslateHandler(leftCanvas);
    v.addHandler(amth);

		angle = new MMAffine2DAngle(MDouble.class);

		// All four lines start degenerate at (0, 0)–(0, 0) and get real points only from the
		// adapters in setDependencies.
		tangent = new MMAffine2DLine(MDouble.class, 0, 0, 0, 0);
		vectorLine = new MMAffine2DLine(MDouble.class, 0, 0, 0, 0);
		leftLineSegment = new MMAffine2DLineSegment(MDouble.class, 0, 0, 0, 0); // its length is value of function
		rightLineSegment = new MMAffine2DLineSegment(MDouble.class, 0, 0, 0, 0); // its length is value of function

		lineProperties1 = new LineDisplayProperties();
		lineProperties2 = new LineDisplayProperties();
		lineProperties3 = new LineDisplayProperties();
		lineProperties4 = new LineDisplayProperties();
		angleProperties = new DisplayProperties();
    prop = new PolygonDisplayProperties();
	}

	/***************************************************************************
	 * INITIALIZATION OF THE OBJECTS
	 **************************************************************************/
	public void initializeObjects()
	{

		// The same uniform world dimension of 6.6 is used on both canvases, so with the origin in
		// view the left canvas shows the circle with room around it.
		leftCanvas.getW2STransformationHandler().setUniformWorldDim(
				m_initialCanvasDim);

		rightCanvas.getW2STransformationHandler().setUniformWorldDim(
				m_initialCanvasDim);
		// Centring the right view at (π, 0) with width 6.6 shows x from about -0.16 to 6.44, which
		// covers one full period from 0 to 2π.
		rightCanvas.getW2STransformationHandler().setWorldCentreCoordinates(Math.PI, 0.0);

		// Putting v at (1, 0) makes the initial angle 0; reset relies on this to restore the start
		// state.
		v.setDefCoordinates(new NumberTuple(MDouble.class, 1, 0));
	
	}

	/***************************************************************************
	 * DEPENDENCYADAPTERS
	 **************************************************************************/
	private void setDependencies()
	{

		DependencyAdapter DPA1 = new DependencyAdapter()
		{
			public void doUpdate(MMObjectIF dependant, MMObjectIF free)
			{
				// angle->change
				MMAffine2DAngle alpha = (MMAffine2DAngle) dependant;
				// The second point is the vector's tip and the first point is (|v|, 0) on the
				// positive x-axis, so the angle runs from the x-axis to v; for v = (0, 1) the
				// points are (1, 0) and (0, 1), a quarter turn.
				alpha.setSecondPoint(((MMDefaultR2Vector) free).getDefaultCoordinate(1).getDouble(), ((MMDefaultR2Vector) free).getDefaultCoordinate(2).getDouble());
				alpha.setFirstPoint(((MMDefaultR2Vector) free).standardNorm().getDouble(), 0);
			}
		};
		angle.dependsOn(v, DPA1);

		DependencyAdapter DPA2 = new DependencyAdapter()
		{
			public void doUpdate(MMObjectIF dependant, MMObjectIF[] free)
			{

				MMAffine2DLineSegment segment = (MMAffine2DLineSegment) dependant;
				// Clearing every line first means sin and cos show no helper lines, while the four
				// other branches add tangent and vectorLine back each time this runs.
				leftCanvas.removeAllObjectsOfType(MMAffine2DLine.class);

				// The comparisons match the exact string objects added to the combo box, and any
				// selection other than the first five falls through to the cosec branch.
				if (functionChoice.getSelectedItem() == "sin")
				{
					// Vertical segment under the tip: for v = (0.6, 0.8) it runs from (0.6, 0) to
					// (0.6, 0.8), length 0.8, the sine.
					segment.setInitialPoint(((MMDefaultR2Vector) free[0]).getDefaultCoordinate(1).getDouble(), 0);
					segment.setEndPoint(((MMDefaultR2Vector) free[0]).getDefaultCoordinate(1).getDouble(), ((MMDefaultR2Vector) free[0]).getDefaultCoordinate(2).getDouble());
				}
				else if (functionChoice.getSelectedItem() == "cos")
				{
					// Horizontal segment from the y-axis to the tip: for v = (0.6, 0.8) it runs
					// from (0, 0.8) to (0.6, 0.8), length 0.6, the cosine.
					segment.setInitialPoint(0, ((MMDefaultR2Vector) free[0]).getDefaultCoordinate(2).getDouble());
					segment.setEndPoint(((MMDefaultR2Vector) free[0]).getDefaultCoordinate(1).getDouble(), ((MMDefaultR2Vector) free[0]).getDefaultCoordinate(2).getDouble());
				}
				else if (functionChoice.getSelectedItem() == "tan")
				{
					// Segment along x = 1 up to where the ray meets it; at 45° it ends at (1, 1).
					segment.setInitialPoint(1, 0);
					segment.setEndPoint(1, Math.tan(((MMAffine2DAngle) free[1]).getRadians()));
					tangent.setFromPoints(MDouble.class, 1, 0, 1, 1);
					leftCanvas.addObject(tangent);
					leftCanvas.addObject(vectorLine);
				}
				else if (functionChoice.getSelectedItem() == "cot")
				{
					// Segment along y = 1 to x = cos/sin; at angle 0 sin is 0.0 and the double
					// division gives an infinite value.
					segment.setInitialPoint(0, 1);
					segment.setEndPoint(Math.cos(((MMAffine2DAngle) free[1]).getRadians()) / Math.sin(((MMAffine2DAngle) free[1]).getRadians()), 1);
					tangent.setFromPoints(MDouble.class, 0, 1, 1, 1);
					leftCanvas.addObject(tangent);
					leftCanvas.addObject(vectorLine);
				}
				else if (functionChoice.getSelectedItem() == "sec")
				{
					// Runs from the origin to (1, tan a), so its length is √(1 + tan²a) = |sec a|;
					// at 60° that is (1, 1.732) and length 2.
					segment.setInitialPoint(0, 0);
					segment.setEndPoint(1, Math.tan(((MMAffine2DAngle) free[1]).getRadians()));
					tangent.setFromPoints(MDouble.class, 1, 0, 1, 1);
					leftCanvas.addObject(tangent);
					leftCanvas.addObject(vectorLine);
				}
				else
				{
					// Runs from the origin to (cot a, 1), so its length is |1/sin a|; at 30° it
					// ends at (1.732, 1) with length 2.
					segment.setInitialPoint(0, 0);
					segment.setEndPoint(Math.cos(((MMAffine2DAngle) free[1]).getRadians()) / Math.sin(((MMAffine2DAngle) free[1]).getRadians()), 1);
					tangent.setFromPoints(MDouble.class, 0, 1, 1, 1);
					leftCanvas.addObject(tangent);
					leftCanvas.addObject(vectorLine);
				}
			}
		};
		// Depends on both v and the angle: the sin and cos branches read the vector's coordinates,
		// the other four read the angle's radians.
		leftLineSegment.dependsOn(new MMObjectIF[] { v, angle }, DPA2);

		DependencyAdapter DPA3 = new DependencyAdapter()
		{
			public void doUpdate(MMObjectIF dependant, MMObjectIF free)
			{
				// rightLineSegment->change
				MMAffine2DLineSegment segment = (MMAffine2DLineSegment) dependant;
				// The base sits on the x-axis at x equal to the angle in radians; at π/6 ≈ 0.5236
				// with sin it ends at (0.5236, 0.5).
				segment.setInitialPoint(((MMAffine2DAngle) free).getRadians(), 0);
				if (functionChoice.getSelectedItem() == "sin")
				{
					segment.setEndPoint(((MMAffine2DAngle) free).getRadians(), Math.sin(((MMAffine2DAngle) free).getRadians()));
				}
				else if (functionChoice.getSelectedItem() == "cos")
				{
					segment.setEndPoint(((MMAffine2DAngle) free).getRadians(), Math.cos(((MMAffine2DAngle) free).getRadians()));

				}
				else if (functionChoice.getSelectedItem() == "tan")
				{
					segment.setEndPoint(((MMAffine2DAngle) free).getRadians(), Math.tan(((MMAffine2DAngle) free).getRadians()));
				}
				else if (functionChoice.getSelectedItem() == "cot")
				{
					// At radians 0 or π the divisor is 0, or nearly 0 after rounding, so the end
					// point's y becomes infinite or very large; the same holds near π/2 for tan
					// and sec.
					segment.setEndPoint(((MMAffine2DAngle) free).getRadians(), Math.cos(((MMAffine2DAngle) free).getRadians()) / Math.sin(((MMAffine2DAngle) free).getRadians()));
				}
				else if (functionChoice.getSelectedItem() == "sec")
				{
					segment.setEndPoint(((MMAffine2DAngle) free).getRadians(), 1 / Math.cos(((MMAffine2DAngle) free).getRadians()));
				}
				else
				{
					segment.setEndPoint(((MMAffine2DAngle) free).getRadians(), 1 / Math.sin(((MMAffine2DAngle) free).getRadians()));
				}
			}
		};
		rightLineSegment.dependsOn(angle, DPA3);

		DependencyAdapter DPA4 = new DependencyAdapter()
		{
			public void doUpdate(MMObjectIF dependant, MMObjectIF free)
			{
				// vectorLine->change
				MMAffine2DLine line = (MMAffine2DLine) dependant;
				// Recomputed on every move of v, including while it is not on the canvas, so it is
				// already in place when tan, cot, sec or cosec adds it back.
				line.setFromPoints(MDouble.class, 0, 0, ((MMDefaultR2Vector) free).getDefaultCoordinate(1).getDouble(), ((MMDefaultR2Vector) free).getDefaultCoordinate(2).getDouble());
			}
		};
		vectorLine.dependsOn(v, DPA4);

		DependencyAdapter DPA5 = new DependencyAdapter()
		{
			public void doUpdate(MMObjectIF dependant, MMObjectIF[] free)
			{
				// m_function->change: zero function over the interval [0, angle]
				MMFunctionDefByOp function = (MMFunctionDefByOp) dependant;
				Interval interval = new Interval(MDouble.class);
				if (functionChoice.getSelectedItem() == "sin")
				{
					function.setOperation("sin(x)");
				}
				else if (functionChoice.getSelectedItem() == "cos")
				{
					function.setOperation("cos(x)");
				}
				else if (functionChoice.getSelectedItem() == "tan")
				{
					function.setOperation("tan(x)");
				}
				else if (functionChoice.getSelectedItem() == "cot")
				{
					function.setOperation("cos(x)/sin(x)");
				}
				else if (functionChoice.getSelectedItem() == "sec")
				{
					function.setOperation("1/cos(x)");
				}
				else
				{
					function.setOperation("1/sin(x)");
				}
				// This later call replaces the operation chosen above, so the function drawn is
				// the one set here.
				function.setOperation("0");
				interval.setLowerBoundary(new MDouble(0), false);
				// Reads the angle field directly instead of the free argument; both refer to the
				// object passed to dependsOn.
				interval.setUpperBoundary(new MDouble(angle.getRadians()), true);
				function.setBorelSet(new FiniteBorelSet(interval));
			}
		};
		m_function.dependsOn(angle, DPA5);

		DependencyAdapter DPA6 = new DependencyAdapter()
		{
			public void doUpdate(MMObjectIF dependant, MMObjectIF[] free)
			{
				// m_function2->change
				MMFunctionDefByOp function = (MMFunctionDefByOp) dependant;
				if (functionChoice.getSelectedItem() == "sin")
				{
					function.setOperation("sin(x)");
				}
				else if (functionChoice.getSelectedItem() == "cos")
				{
					function.setOperation("cos(x)");
				}
				else if (functionChoice.getSelectedItem() == "tan")
				{
					function.setOperation("tan(x)");
				}
				else if (functionChoice.getSelectedItem() == "cot")
				{
					function.setOperation("cos(x)/sin(x)");
				}
				else if (functionChoice.getSelectedItem() == "sec")
				{
					function.setOperation("1/cos(x)");
				}
				else
				{
					function.setOperation("1/sin(x)");
				}
			}
		};
		m_function2.dependsOn(angle, DPA6);
	}

	/***************************************************************************
	 * SET DISPLAY PROPERTIES
	 **************************************************************************/

	private void setProperties()
	{

		// lineProperties1 (blue arrow) is for v, 2 (thin green) for the tangent, 3 (thick red) is
		// shared by both segments so they match across canvases, and 4 (thin grey) is for
		// vectorLine.
		lineProperties1.setObjectColor(Color.blue);
		lineProperties1.setArrowAtEnd(LineDisplayProperties.COMPLEX_ARROW_END);
		lineProperties1.setArrowAtStart(LineDisplayProperties.LINE_END);
		lineProperties2.setObjectColor(DisplayProperties.DARK_GREEN);
		lineProperties2.setBorderColor(DisplayProperties.DARK_GREEN);
		lineProperties2.setArrowAtEnd(LineDisplayProperties.LINE_END);
		lineProperties2.setArrowAtStart(LineDisplayProperties.LINE_END);
		lineProperties2.setLineWidth(0.5);
		lineProperties2.setBorderWidth(0);
		lineProperties3.setObjectColor(Color.red);
		lineProperties3.setArrowAtEnd(LineDisplayProperties.LINE_END);
		lineProperties3.setArrowAtStart(LineDisplayProperties.LINE_END);
		lineProperties3.setBorderWidth(0);
		lineProperties3.setLineWidth(2.0);
		lineProperties4.setObjectColor(Color.darkGray);
		lineProperties4.setBorderColor(Color.darkGray);
		lineProperties4.setBorderWidth(0);
		lineProperties4.setArrowAtEnd(LineDisplayProperties.LINE_END);
		lineProperties4.setArrowAtStart(LineDisplayProperties.LINE_END);
		lineProperties4.setLineWidth(0.2);
		lineProperties1.setLabelDisplayed(false);
		lineProperties2.setLabelDisplayed(false);
		lineProperties3.setLabelDisplayed(false);
		lineProperties4.setLabelDisplayed(false);
		
		angleProperties.setObjectColor(Color.blue);
		// Half transparency keeps the axes and the circle visible under the filled angle.
		angleProperties.setTransparency(0.5);

		
		v.setDisplayProperties(lineProperties1);
		tangent.setDisplayProperties(lineProperties2);
		leftLineSegment.setDisplayProperties(lineProperties3);
		rightLineSegment.setDisplayProperties(lineProperties3);
		vectorLine.setDisplayProperties(lineProperties4);
		angle.setDisplayProperties(angleProperties);

		prop.setObjectColor(Color.cyan);
		prop.setBorderColor(Color.cyan);
		prop.setBorderWidth(2);
		// Only m_function gets polygon properties, so only the graph over 0 to the angle is filled
		// cyan; m_function2 keeps its defaults.
		m_function.setDisplayProperties(prop);		

	}

	/***************************************************************************
	 * RESET
	 **************************************************************************/
	public void reset()
	{
		super.reset();

		// If the selection changes, Swing fires the item listener, which re-registers the adapters
		// and redraws for "sin".
		functionChoice.setSelectedItem("sin");
		// Restores the view sizes, the right canvas centre and the vector to (1, 0), which brings
		// the angle back to 0.
		initializeObjects();
		getLeftCanvas2D().renderScene();
		getLeftCanvas2D().repaint();
		getRightCanvas2D().renderScene();
		getRightCanvas2D().repaint();
	}

	/***************************************************************************
	 * MAIN
	 **************************************************************************/

	public static void main(String[] args)
	{
		TrigonometricFunctions myApplet = new TrigonometricFunctions();
		// init has to run before the frame is built, since it creates the canvas content and
		// controls the frame shows.
		myApplet.init();

		// Runs the applet as a standalone window of 700 by 600 pixels.
		BasicApplicationFrame f = new BasicApplicationFrame(myApplet, 700, 600);
		f.pack();
		f.setVisible(true);
	}

}
