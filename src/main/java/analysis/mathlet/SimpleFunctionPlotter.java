/*
 * Plots a user-editable real function over an interval that is chosen by moving two red points
 * along the x-axis, and shows the function's domain as a relation labelled Def(f). The points feed
 * the interval, and the interval limits the plotted set and moves the points back onto its ends.
 * Editing the expression refreshes the domain display. The init method must create the objects
 * before it initializes and links them, and reset restores the initial values and then starts
 * update cycles from both points.
 */
package analysis.mathlet;

import java.awt.Color;
import java.awt.Font;
import java.util.logging.Level;

import net.mumie.mathletfactory.action.ActionManager;
import net.mumie.mathletfactory.action.handler.Affine2DKeyboardTranslateHandler;
import net.mumie.mathletfactory.action.handler.Affine2DMouseTranslateHandler;
import net.mumie.mathletfactory.action.updater.DependencyAdapter;
import net.mumie.mathletfactory.appletskeleton.g2d.SingleG2DCanvasApplet;
import net.mumie.mathletfactory.display.DisplayProperties;
import net.mumie.mathletfactory.display.PointDisplayProperties;
import net.mumie.mathletfactory.display.PolygonDisplayProperties;
import net.mumie.mathletfactory.math.number.MDouble;
import net.mumie.mathletfactory.math.set.FiniteBorelSet;
import net.mumie.mathletfactory.mmobject.MMObjectIF;
import net.mumie.mathletfactory.mmobject.algebra.MMRelation;
import net.mumie.mathletfactory.mmobject.analysis.function.MMFunctionDefByOp;
import net.mumie.mathletfactory.mmobject.geom.affine.MMAffine2DPoint;
import net.mumie.mathletfactory.mmobject.geom.affine.MMCoordinateSystem;
import net.mumie.mathletfactory.mmobject.number.MMDouble;
import net.mumie.mathletfactory.mmobject.set.MMInterval;
import net.mumie.mathletfactory.mmobject.set.MMSetDefByRel;
import net.mumie.mathletfactory.util.BasicApplicationFrame;

public class SimpleFunctionPlotter extends SingleG2DCanvasApplet
{
    //needed for creating Objects
    private Class m_numberClass;

    //initial values
    private final String m_initialExpression;
    /**
     * Ends of the starting interval, set by the constructor to -2 pi and 2 pi, so the first
     * plotted range is 4 pi wide.
     */
    private final double m_initLowerBound;
    private final double m_initUpperBound;
    private final double m_initialCanvasDim;

    //MathletFactory Objects:
    private MMFunctionDefByOp m_function;
    /**
     * Axis handles whose x coordinates give the interval ends; their y is always set to 0 when
     * they are placed.
     */
    private MMAffine2DPoint m_lower;
    private MMAffine2DPoint m_upper;
    private MMInterval m_interval;
    /**
     * Domain display built from the function's defined set; its relation is replaced on every
     * change to the function.
     */
    private MMSetDefByRel m_definedSet;

    /**
     * The constructor
     */
    public SimpleFunctionPlotter()
    {
        super();
        m_numberClass = MDouble.class;
        // sin(1/x) is undefined at x = 0, which lies inside the initial interval [-2 pi, 2 pi].
        m_initialExpression = "sin(1/x)";
        m_initLowerBound = -2 * Math.PI;
        m_initUpperBound = 2 * Math.PI;
        m_initialCanvasDim = 4 * Math.PI;
    }

    /** Initializes and starts the Mathlet */
    public void init()
    {
        super.init();
        setLoggerLevel(Level.WARNING);
        MMCoordinateSystem cs = new MMCoordinateSystem();
        cs.setLog10tableX(MMCoordinateSystem.TRIGONOMETRIC_TABLE);
        cs.setLog10tableY(MMCoordinateSystem.SMALL_TABLE);
        cs.setMinTickDistance(150);
        getCanvas2D().addObject(cs);

        // Objects must exist before initializeObjects sets their values and before
        // defineDependencies links them.
        createObjects();
        initializeObjects();
        defineDependencies();
        getCanvas2D().addObject(m_function);
        getCanvas2D().addObject(m_lower);
        getCanvas2D().addObject(m_upper);

        addText(getString("Function_expression"), new Font("Serif", Font.PLAIN, 20));
        insertTab();
        addMMObjectAsContainerContent(m_function);
        insertLineBreak();
        insertHSpace(10);

        addText(getString("shown_interval"), new Font("Serif", Font.PLAIN, 15));
        insertTab();
        addMMObjectAsContainerContent(m_interval);

        // This runs after initializeObjects gave the domain display the point properties, so the
        // font is added to the properties in effect at that point.
        DisplayProperties props = m_definedSet.getDisplayProperties();
        props.setFont(new Font("Serif", Font.PLAIN, 15));
        m_definedSet.setDisplayProperties(props);
        insertLineBreak();
        m_definedSet.setLabel("Def(f)");
        addControl(m_definedSet.getAsContainerContent());
        addResetButton();
    }

    /**
     * Create the objects belonging to the Mathlet
     */
    private void createObjects()
    {
        m_function = new MMFunctionDefByOp(m_numberClass, "sin(1/x)");
        m_function.setEditable(true);

        DisplayProperties props = m_function.getDisplayProperties();
        props.setFont(new Font("Serif", Font.PLAIN, 20));
        m_function.setDisplayProperties(props);

        //      Handlers for the lower and upper boundary points
        Affine2DMouseTranslateHandler amth =
                                         new Affine2DMouseTranslateHandler(getCanvas2D());
        Affine2DKeyboardTranslateHandler akth =
                                                new Affine2DKeyboardTranslateHandler(getCanvas2D());
        // Movement is limited to x so the points stay on the axis; the same two handler instances
        // are shared by both points.
        akth.setinXOnly(true);
        amth.setinXOnly(true);
        m_lower = new MMAffine2DPoint(m_numberClass);
        m_lower.addHandler(amth);
        m_lower.addHandler(akth);
        m_upper = new MMAffine2DPoint(m_numberClass);
        m_upper.addHandler(amth);
        m_upper.addHandler(akth);
        m_interval = new MMInterval(MMDouble.class, m_initLowerBound, false,
                                    m_initUpperBound, false, false);

        // Wraps the defined set as it is at creation; the dependency below later swaps in a fresh
        // relation.
        m_definedSet = new MMSetDefByRel(m_function.getDefinedSet());
        addScreenShotButton();
    }

    /**
     * Here are the dependencies between the Mathlet-Objects defined
     */
    private void defineDependencies()
    {
        // On each interval change, the function's set is rebuilt from the interval, so only the
        // chosen range is drawn.
        m_function.dependsOn(m_interval,
                             new DependencyAdapter()
        {
            public void doUpdate()
            {
                m_function.setBorelSet(new FiniteBorelSet(m_interval));
            }
        });

        // The free objects arrive in array order, so free[0] is the lower point and free[1] the
        // upper point in doUpdate.
        m_interval.dependsOn(new MMAffine2DPoint[]
                             {m_lower, m_upper}
                             , new DependencyAdapter()
        {

            public void doUpdate(MMObjectIF dep, MMObjectIF[] free)
            {
                MMInterval interval = (MMInterval)dep;
                MMAffine2DPoint lowerP = (MMAffine2DPoint)free[0];
                MMAffine2DPoint upperP = (MMAffine2DPoint)free[1];
                // Entry 1 of each point's projective coordinates becomes the matching interval
                // boundary.
                interval.setLowerBoundary(
                        lowerP.getProjectiveCoordinatesOfPoint().getEntryRef(1)
                        , false);
                interval.setUpperBoundary(
                        upperP.getProjectiveCoordinatesOfPoint().getEntryRef(1)
                        , false);
            }
        });

        // Points and interval depend on each other both ways, so a change to the interval, for
        // example on reset, puts each point back on its end at y = 0.
        m_lower.dependsOn(m_interval,
                          new DependencyAdapter()
        {
            public void doUpdate()
            {
                m_lower.setXY((m_interval.getLowerBoundaryVal()).getDouble(), 0);
            }
        });

        m_upper.dependsOn(m_interval,
                          new DependencyAdapter()
        {
            public void doUpdate()
            {
                m_upper.setXY((m_interval.getUpperBoundaryVal()).getDouble(), 0);
            }
        });

        // Copies the relation of the function's current defined set into a new MMRelation, so
        // editing the expression updates Def(f).
        m_definedSet.dependsOn(m_function,
                               new DependencyAdapter()
        {
            public void doUpdate(MMObjectIF dependant, MMObjectIF free)
            {
                ((MMSetDefByRel)dependant).setRelation(new MMRelation(((MMFunctionDefByOp)free).getDefinedSet().getRelation()));
            }
        });
    }

    /**
     * Initializes the Mathlet
     */
    public void initializeObjects()
    {
        // 5 pi is a little wider than the initial interval [-2 pi, 2 pi], whose width is 4 pi.
        double worldWidth = 5 * Math.PI;
        // Since sin stays within [-1, 1], a height of 2.5 leaves a margin above and below the
        // graph.
        double worldHeight = 2.5;
        getCanvas2D().getW2STransformationHandler().setWorldDim(worldWidth, worldHeight);
        m_function.setOperation(m_initialExpression);
        m_function.setBoundarysVisible(false);

        PolygonDisplayProperties prop = new PolygonDisplayProperties();
        prop.setObjectColor(Color.blue);
        prop.setBorderColor(Color.blue);
        m_function.setDisplayProperties(prop);

        // One properties object, red with radius 3, is shared by both points and the domain
        // display.
        PointDisplayProperties pointProp = new PointDisplayProperties();
        pointProp.setObjectColor(Color.red);
        pointProp.setPointRadius(3);
        // Points start on the axis at -2 pi and 2 pi, matching the interval set below.
        m_lower.setXY(m_initLowerBound, 0);
        m_upper.setXY(m_initUpperBound, 0);
        m_lower.setDisplayProperties(pointProp);
        m_upper.setDisplayProperties(pointProp);
        m_definedSet.setDisplayProperties(pointProp);
        m_interval.setEditable(true);
        // Interval ends match the point positions; typing into them is disabled, so the ends
        // change only when the points move.
        m_interval.setBoundary(new MMDouble(m_initLowerBound), false,
                               new MMDouble(m_initUpperBound), false, false);
        m_interval.setLowerBoundaryEditable(false);
        m_interval.setUpperBoundaryEditable(false);
    }

    /**
     * Resets the Mathlet
     */
    public void reset()
    {
        super.reset();
        initializeObjects();
        // Update cycles from each point carry the restored positions into the interval and from
        // there into the plotted set.
        ActionManager.performActionCycleFromObject(m_lower);
        ActionManager.performActionCycleFromObject(m_upper);
    }

    /**
     * Use this main function to try out the Mathlet as a Frame-Application.
     * @param args Command line arguments
     */
    public static void main(String[] args)
    {
        // Outside a browser, init and start are called by hand before the mathlet is shown in a
        // frame.
        SimpleFunctionPlotter myApplet = new SimpleFunctionPlotter();
        myApplet.init();
        myApplet.start();
        BasicApplicationFrame f = new BasicApplicationFrame(myApplet, 600);
        f.pack();
        f.setVisible(true);
    }
}
