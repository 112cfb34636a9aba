/*
 * Applet that shows a movable complex number z on a 2D canvas, drawing its real and imaginary
 * projections and its angle, with r and φ displayed next to it. init creates the objects, sets
 * their starting values, and wires one DependencyAdapter that recomputes r, φ, the angle and both
 * projections whenever z changes. It then lays out the canvas and the controls. A training tab
 * draws random integer numbers and checks answers locally. In homework mode, an exercise tab adds
 * Subtask views that load the problem and any saved answers, and collectAnswers passes edited r
 * and φ values to the exercise for sending.
 */
package analysis.exercise;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Random;

import javax.swing.JButton;
import javax.swing.JLabel;

import net.mumie.mathletfactory.action.handler.ComplexVectorKeyboardTranslateHandler;
import net.mumie.mathletfactory.action.handler.ComplexVectorMouseTranslateHandler;
import net.mumie.mathletfactory.action.updater.DependencyAdapter;
import net.mumie.mathletfactory.appletskeleton.g2d.SingleG2DCanvasApplet;
import net.mumie.mathletfactory.appletskeleton.util.ControlPanel;
import net.mumie.mathletfactory.display.DisplayProperties;
import net.mumie.mathletfactory.display.LineDisplayProperties;
import net.mumie.mathletfactory.math.number.MDouble;
import net.mumie.mathletfactory.mmobject.geom.affine.MMAffine2DAngle;
import net.mumie.mathletfactory.mmobject.geom.affine.MMAffine2DLineSegment;
import net.mumie.mathletfactory.mmobject.geom.affine.MMCoordinateSystem;
import net.mumie.mathletfactory.mmobject.number.MMComplex;
import net.mumie.mathletfactory.mmobject.number.MMDouble;
import net.mumie.mathletfactory.util.exercise.MultipleTasksIF;
import net.mumie.mathletfactory.util.exercise.MumieExercise;
import net.mumie.mathletfactory.util.exercise.SelectionHelper;

public class ComplexNumberRepresentation extends SingleG2DCanvasApplet implements MultipleTasksIF
{
    static final Class NUMBER_CLASS = MDouble.class; //number class used in exercise
    static final int NUMBER_OF_SUBTASKS = 3; //number of subtasks used in exercise
    /**
     * Shared by all instances; only TrainingPanel.newExercise draws from it.
     */
    static final Random RAND = new Random();

    private MMComplex z; 
    private LineDisplayProperties zLdp; //display properties for z
    private LineDisplayProperties projLdp; //display properties for real and imaginary components of z
    private ComplexVectorMouseTranslateHandler cmth; //allows to translate z with the mouse
    private ComplexVectorKeyboardTranslateHandler ckth; //allows to translate z with the keyboard
    private MMAffine2DAngle angle;
    private DisplayProperties angleDp; //display properties for angle
    private MMAffine2DLineSegment reProj;
    private MMAffine2DLineSegment imProj;
    private MMDouble phi; //angle of z
    private MMDouble rho; //length of z
    private ExercisePanel exercisePanel;
    private TrainingPanel trainingPanel;
    private MumieExercise mumieExercise;
    private SelectionHelper selectionHelper;
    /**
     * Indexed 1 to NUMBER_OF_SUBTASKS; slot 0 is never filled.
     */
    private Subtask[] subtask; //used if applet runs in homework mode

    public void init()
    {
        super.init();
        setTitle(getMessage("IteratedMatrixMultiplication.title"));
        // Order matters: initializeObjects and defineDependencies use the fields that
        // createObjects assigns.
        createObjects();
        initializeObjects();
        defineDependencies();
        getCanvas2D().addObject(new MMCoordinateSystem().getAsCanvasContent());
        getCanvas2D().addObject(reProj.getAsCanvasContent());
        getCanvas2D().addObject(imProj.getAsCanvasContent());
        getCanvas2D().addObject(angle.getAsCanvasContent());
        getCanvas2D().addObject(z.getAsCanvasContent());
        setLeftAlignment();
        insertHSpace(20);
        addText(getMessage("IteratedMatrixMultiplication.cartesian"));
        addText("z =");
        addControl(z);
        insertLineBreak();
        insertHSpace(20);
        addText(getMessage("IteratedMatrixMultiplication.polar"));
        addText("z = r(cos\u03C6 + isin\u03C6),");
        addText(getMessage("General.where"));
        insertLineBreak();
        insertHSpace(80);
        // The r label uses z's dark red, since r is the length of the drawn vector; the φ label
        // uses the angle's dark blue.
        addText("r =", z.getAsContainerContent().getFont(), LineDisplayProperties.DARK_RED);
        addControl(rho);
        addText(getMessage("General.and"));
        addText("\u03C6 =", z.getAsContainerContent().getFont(), DisplayProperties.DARK_BLUE);
        addControl(phi);
        getCenterTabbedPanel().setTitleAt(0, getMessage("General.demoTabTitle"));
        getCenterTabbedPanel().addTab(getMessage("General.trainingTabTitle"), trainingPanel);
        // Outside homework mode, exercisePanel is never created, so this tab must stay
        // conditional.
        if (isHomeworkMode()) //create only tab if applet runs in homework mode
            getCenterTabbedPanel().addTab(getMessage("General.exerciseTabTitle"), exercisePanel);
        addResetButton();
        addScreenShotButton();
        getCanvas2D().autoScale(true);
    }

    void createObjects()
    {
        z = new MMComplex();
        zLdp = new LineDisplayProperties();
        cmth = new ComplexVectorMouseTranslateHandler(getCanvas2D());
        ckth = new ComplexVectorKeyboardTranslateHandler(getCanvas2D());
        angle = new MMAffine2DAngle(NUMBER_CLASS);
        angleDp = new DisplayProperties();
        reProj = new MMAffine2DLineSegment(NUMBER_CLASS);
        imProj = new MMAffine2DLineSegment(NUMBER_CLASS);
        projLdp = new LineDisplayProperties();
        phi = new MMDouble();
        rho = new MMDouble();
        trainingPanel = new TrainingPanel();
        // Homework-only objects: outside homework mode, mumieExercise, selectionHelper, subtask
        // and exercisePanel stay null, so selectTask, clearSubtask and collectAnswers, which
        // dereference them, are usable only in homework mode.
        if (isHomeworkMode())
        {
            mumieExercise = new MumieExercise(this);
            selectionHelper = new SelectionHelper(NUMBER_OF_SUBTASKS, false, false);
            // One extra slot so that subtask numbers 1 to 3 can index the array directly.
            subtask = new Subtask[NUMBER_OF_SUBTASKS + 1];
            for (int i = 1; i <= NUMBER_OF_SUBTASKS; i++)
                subtask[i] = new Subtask(selectionHelper.getSubtaskPanel(i), i);
            exercisePanel = new ExercisePanel();
        }
    }

    public void initializeObjects()
    {
        // Starting value 3 + 4i, whose norm is 5.
        z.setComplex(3, 4);
        zLdp.setArrowAtEnd(LineDisplayProperties.COMPLEX_ARROW_END);
        zLdp.setBorderColor(LineDisplayProperties.DARK_RED);
        zLdp.setObjectColor(LineDisplayProperties.DARK_RED);
        z.setDisplayProperties(zLdp);
        z.addHandler(cmth);
        z.addHandler(ckth);
        angle.setClosure(0);
        // The first arm ends on the positive real axis at distance |z| and the second ends at z,
        // so both arms have length |z|; for 3 + 4i these points are (5, 0) and (3, 4).
        angle.setFirstPoint(z.getNorm(), 0.);
        angle.setSecondPoint(z.getRe(), z.getIm());
        angleDp.setFilled(false);
        angleDp.setBorderColor(DisplayProperties.DARK_BLUE);
        angleDp.setBorderWidth(4);
        angle.setDisplayProperties(angleDp);
        // reProj drops vertically from z to the real axis, and imProj runs horizontally from z to
        // the imaginary axis; for 3 + 4i these are (3,0)–(3,4) and (0,4)–(3,4).
        reProj.setInitialPoint(z.getRe(), 0.);
        reProj.setEndPoint(z.getRe(), z.getIm());
        imProj.setInitialPoint(0., z.getIm());
        imProj.setEndPoint(z.getRe(), z.getIm());
        projLdp.setLineWidth(1.);
        reProj.setDisplayProperties(projLdp);
        imProj.setDisplayProperties(projLdp);
        rho.setDouble(z.getNorm());
        phi.setDouble(z.getArg());
    }

    public void defineDependencies()
    {
        // One adapter serves all five dependents, and each update recomputes all of them with the
        // same formulas as initializeObjects, so the drawing stays consistent however z is moved.
        DependencyAdapter dpa = new DependencyAdapter()
        {
            public void doUpdate()
            {
                rho.setDouble(z.getNorm());
                phi.setDouble(z.getArg());
                angle.setFirstPoint(z.getNorm(), 0.);
                angle.setSecondPoint(z.getRe(), z.getIm());
                reProj.setInitialPoint(z.getRe(), 0.);
                reProj.setEndPoint(z.getRe(), z.getIm());
                imProj.setInitialPoint(0., z.getIm());
                imProj.setEndPoint(z.getRe(), z.getIm());
            }
        };
        rho.dependsOn(z, dpa);
        phi.dependsOn(z, dpa);
        angle.dependsOn(z, dpa);
        reProj.dependsOn(z, dpa);
        imProj.dependsOn(z, dpa);
    }

    public void reset()
    {
        // Reuses initializeObjects, which puts z back at 3 + 4i and recomputes every dependent
        // value, then redraws the canvas.
        initializeObjects();
        getCanvas2D().renderScene();
    }

    public void selectTask(int subtaskNr)
    {
        selectionHelper.selectSubtask(subtaskNr);
    }

    public void clearSubtask()
    {
        // Clears only the edited flags of the subtask currently selected.
        subtask[selectionHelper.getCurrentSubtask()].clear();
    }

    /**
     * Only edited values are sent, so unanswered or cleared fields are left out; the method
     * returns true in every case.
     */
    public boolean collectAnswers()
    {
        for (int i = 1; i <= NUMBER_OF_SUBTASKS; i++)
        {
            if (subtask[i].rho.isEdited())
                mumieExercise.setAnswer(i, "rho", subtask[i].rho);
            if (subtask[i].phi.isEdited())
                mumieExercise.setAnswer(i, "phi", subtask[i].phi);
        }
        return true;
    }

    /**
     * Read-only view of one homework subtask: it shows the problem's z with editable r and φ
     * fields, and collectAnswers reads those fields.
     */
    class Subtask
    {
        private MMDouble reZ; //z is dynamically built in the application
        private MMDouble imZ;
        private MMDouble rho = new MMDouble();
        private MMDouble phi;
        private MMComplex z;

        Subtask(ControlPanel controlPanel, int subtaskNr)
        {
            rho.setEditable(true);
            phi = new MMDouble();
            phi.setEditable(true);
            reZ = new MMDouble();
            imZ = new MMDouble();
            // Same paths the corrector reads, so the z shown here is the z the answer is marked
            // against.
            mumieExercise.loadElement("user/problem/re" + subtaskNr, reZ);
            mumieExercise.loadElement("user/problem/im" + subtaskNr, imZ);
            z = new MMComplex(reZ.getDouble(), imZ.getDouble());
            // A saved answer is restored; otherwise the field is marked unedited, so
            // collectAnswers skips it unless it is edited.
            if (mumieExercise.userElementExists(subtaskNr, "rho"))
                mumieExercise.loadUserElement(subtaskNr, "rho", rho);
            else
                rho.setEdited(false);
            if (mumieExercise.userElementExists(subtaskNr, "phi"))
                mumieExercise.loadUserElement(subtaskNr, "phi", phi);
            else
                phi.setEdited(false);
            controlPanel.addText(getMessage("General.subtask") + subtaskNr);
            controlPanel.insertLineBreak();
            controlPanel.addText("z =");
            controlPanel.add(z.getAsContainerContent());
            controlPanel.insertLineBreak();
            controlPanel.addText("r =");
            controlPanel.add(rho.getAsContainerContent());
            controlPanel.insertHSpace(20);
            controlPanel.addText("\u03C6 =");
            controlPanel.add(phi.getAsContainerContent());
        }

        public void clear()
        {
            // Marking both fields unedited makes collectAnswers omit this subtask's values.
            rho.setEdited(false);
            phi.setEdited(false);
        }
    }

    /**
     * Built after the subtasks, because it embeds the selectionHelper panel that holds them.
     */
    class ExercisePanel extends ControlPanel
    {
        ExercisePanel()
        {
            add(selectionHelper.getMainPanel());
            insertLineBreak();
            add(mumieExercise.getSendButton());
            add(mumieExercise.getClearButton());
        }
    }

    /**
     * Self-contained practice tab with its own z, checked locally against the same 0.01 tolerance
     * the corrector uses, with nothing sent anywhere.
     */
    class TrainingPanel extends ControlPanel
    {
        private MMComplex z;
        private MMDouble phi;
        private MMDouble rho;
        private JLabel feedback;
        private JButton checkButton;
        private JButton newExerciseButton;
        private ControlPanel controlPanel;

        public TrainingPanel()
        {
            // Separate from the applet's canvas z; it starts at 3 + 4i, where r = 5 is the
            // expected length.
            z = new MMComplex(3, 4);
            phi = new MMDouble();
            phi.setEditable(true);
            rho = new MMDouble();
            rho.setEditable(true);
            feedback = new JLabel(getMessage("General.noAnswer"));
            checkButton = new JButton(getMessage("General.check"));
            checkButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // Both values must pass; for 3 + 4i, r = 5.01 still passes while r = 5.02 does
                    // not.
                    if ( (Math.abs(z.getNorm() - rho.getDouble()) <= 0.01)
                            && (Math.abs(z.getArg() - phi.getDouble()) <= 0.01))
                        feedback.setText("<html><b color=green>" + getMessage("General.correct") + "</b></html>");
                    else
                        feedback.setText("<html><b color=red>" + getMessage("General.wrong") + "</b></html>");
                }
            });
            newExerciseButton = new JButton(getMessage("General.newExercise"));
            newExerciseButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    newExercise();
                }
            });
            controlPanel = new ControlPanel();
            controlPanel.addText(getMessage("General.trainingTabTitle"));
            controlPanel.insertLineBreak();
            controlPanel.addText("z =");
            controlPanel.add(z.getAsContainerContent());
            controlPanel.insertLineBreak();
            controlPanel.addText("r =");
            controlPanel.add(rho.getAsContainerContent());
            controlPanel.insertHSpace(20);
            controlPanel.addText("\u03C6 =");
            controlPanel.add(phi.getAsContainerContent());
            add(controlPanel);
            insertLineBreak();
            add(feedback);
            insertLineBreak();
            add(checkButton);
            add(newExerciseButton);
            // Starts with both fields unedited and the neutral feedback text.
            clear();
        }

        public void clear()
        {
            rho.setEdited(false);
            phi.setEdited(false);
            // Resets the label colour; the check result sets its own colour through HTML in the
            // text.
            feedback.setForeground(Color.BLACK);
            feedback.setText(getMessage("General.noAnswer"));
        }

        public void newExercise()
        {
            clear();
            // Each part is an integer in -10..10: Math.abs(nextInt()) % 21 lies in 0..20, except
            // for Integer.MIN_VALUE, which Math.abs leaves negative; its remainder -2 gives -12.
            z.setRe(-10 + Math.abs(RAND.nextInt()) % 21);
            z.setIm(-10 + Math.abs(RAND.nextInt()) % 21);
            // If both parts come out 0, z = 0 has no usable argument, so a new pair is drawn
            // recursively; with 21 values per part this happens about once in 441 draws.
            if (z.getNorm() == 0)
                newExercise();
            // Redraws z after both parts are set.
            z.render();
        }
    }
}
