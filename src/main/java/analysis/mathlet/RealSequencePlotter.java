package analysis.mathlet;

import java.awt.Color;
import java.awt.Font;
import java.util.logging.Level;

import net.mumie.mathletfactory.action.ActionManager;
import net.mumie.mathletfactory.action.updater.DependencyAdapter;
import net.mumie.mathletfactory.appletskeleton.g2d.SingleG2DCanvasApplet;
import net.mumie.mathletfactory.display.PointDisplayProperties;
import net.mumie.mathletfactory.display.noc.number.MMDoubleSliderPanel;
import net.mumie.mathletfactory.math.number.MDouble;
import net.mumie.mathletfactory.mmobject.MMObjectIF;
import net.mumie.mathletfactory.mmobject.analysis.sequence.MMSequenceDefByOp;
import net.mumie.mathletfactory.mmobject.geom.affine.MMCoordinateSystem;
import net.mumie.mathletfactory.mmobject.number.MMDouble;
import net.mumie.mathletfactory.transformer.g2d.AbstractSequenceTransformer;

/**
 * This mathlet allows to plot the values of a visible part of a sequence.
 * The sequence is defined, using an evaluatable operation acting on a real number variable. This operation can
 * be change by the user, as well as the part of the sequence dislplayed.
 *
 */

public class RealSequencePlotter extends SingleG2DCanvasApplet
{
    /**
     * Number type for the sequence values; the constructor takes it as a class object.
     */
    final static Class NUMBER_CLASS = MDouble.class;

    private String m_initialExpression = "(-1)^n/n";
    private final double m_initialCanvasDim = 2.0;

    private int m_drawFrom = 1;
    private int m_drawTo = 10;        //Determines the last index which is displayed in the beginning
    private int m_drawToRightBound = 20;
    /**
     * Field initializers run in textual order, so m_drawTo must stay declared above this line. The
     * parameter therefore starts at 10.
     */
    private MMDouble m_parameter = new MMDouble(m_drawTo);
    private MMSequenceDefByOp m_sequence;
    private MMDoubleSliderPanel m_slider;

    /**
     * Initializes the mathlet and builds its user interface
     */
    public void init()
    {
        super.init();
        setTitle(getMessage("title"));
        setTitleVisible(false);
        setBottomButtonsVisible(false);
        getCanvas2D().setScrollButtonsVisible(false);
        createObjects();
        initialize();
        defineDependencies();

        setLoggerLevel(Level.WARNING);
        getCanvas2D().addObject(m_sequence);
        addText(getString("Sequence_expression"), new Font("Serif", Font.PLAIN, 15));
        insertHSpace(10);
        addMMObjectAsContainerContent(m_sequence);
        insertLineBreak();
        addControl(m_slider);
        insertHSpace(10);
        addResetButton();
        addScreenShotButton();
        // This first cycle from the parameter runs the dependency below, so the plotted range is
        // set before the first paint.
        ActionManager.performActionCycleFromObject(m_parameter);
    }

    /**
     * Creates the objects and handlers that belong to this mathlet
     */
    private void createObjects()
    {
        getCanvas().removeAllObjects();
        m_sequence = new MMSequenceDefByOp(NUMBER_CLASS, m_initialExpression);
        m_sequence.setEditable(true);
        PointDisplayProperties pp = new PointDisplayProperties();
        pp.setObjectColor(Color.RED);
        m_sequence.setDisplayProperties(pp);
        getCanvas2D().addObject(new MMCoordinateSystem(1, 0.0, 0.0));

        m_parameter.setLabel("n");
        m_slider = (MMDoubleSliderPanel) m_parameter.getAsContainerContent(MMDouble.SLIDER_PANEL);
    }

    private void defineDependencies()
    {
        m_sequence.dependsOn(m_parameter, new DependencyAdapter()
        {
            public void doUpdate(MMObjectIF dependant, MMObjectIF free)
            {
                AbstractSequenceTransformer trafo = (AbstractSequenceTransformer) m_sequence.getCanvasTransformer();
                // If the sequence has no canvas transformer, its plot range is left as it is.
                if (trafo != null)
                {
                    // Automatic bounds are turned off so that the explicit bounds below are kept.
                    trafo.setAutoBounds(false);
                    trafo.setBoundsFrom((int)m_slider.getLeftBound());
                    // The slider allows only integers, so the cast loses nothing. For example, n =
                    // 10 gives setBoundsTo(11).
                    trafo.setBoundsTo((int)m_parameter.getDouble()+1);
                }
            }
        }
                          );
    }

    /**
     * Initializes the world to screen transform, the parameter bounds and the
     * sequence expression
     */
    public void initialize()
    {
        // A world of width and height 1 centred at the origin counts as not yet configured. It
        // then gets a uniform dimension of 2.0.
        if ((getWorldCenterX()==0.0)&&(getWorldCenterY()==0.0)&&(getWorldHeight()==1.0)&&(getWorldWidth()==1.0))
        {
            getCanvas2D().getW2STransformationHandler().setUniformWorldDim(m_initialCanvasDim);
        }
        else
        {
            adjustWorld2Screen();
        }

        m_slider.setAllowOnlyIntegers(true);
        // The left bound is set before the value, so that 10 falls inside [1, 50].
        m_slider.setLeftBound(1);
        m_parameter.setDouble(m_drawTo);
        m_slider.setRightBound(50);

        m_sequence.setOperation(m_initialExpression);
    }

    /**
     * Resets all the mathlet objects to their initial position/properties. To be able to do so the definition
     * of the initial default values in initialize() is required.
     */
    public void reset()
    {
        super.reset();
        initialize();
        getCanvas().renderScene();
        // This cycle runs again so the plot range follows the reset parameter.
        ActionManager.performActionCycleFromObject(m_parameter);
    }
}
