/*
 * Runs a Swing applet about iterating a matrix. A demo tab multiplies a vector again and again by
 * M or by a power of M. A training tab asks for a vector v with M·v close to v. In homework mode,
 * a third tab builds M from the exercise data and stores the entered v as the answer. The
 * generated matrices have the form B·D·B⁻¹ with D = diag(1, 0.5, …, 0.5), so their powers approach
 * a limit and a fixed vector exists. The panels share the outer tab pane, the random source and
 * the comparison helper, and the demo's precision spinner also sets the precision of the other two
 * panels.
 */
package linalg.exercise;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Random;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import net.mumie.mathletfactory.action.updater.DependencyAdapter;
import net.mumie.mathletfactory.appletskeleton.NoCanvasApplet;
import net.mumie.mathletfactory.appletskeleton.util.ControlPanel;
import net.mumie.mathletfactory.appletskeleton.util.TabbedPanel;
import net.mumie.mathletfactory.display.noc.matrix.MMNumberMatrixPanel;
import net.mumie.mathletfactory.math.algebra.linalg.NumberMatrix;
import net.mumie.mathletfactory.math.number.MDouble;
import net.mumie.mathletfactory.mmobject.algebra.linalg.MMNumberMatrix;
import net.mumie.mathletfactory.util.exercise.MumieExercise;
import net.mumie.mathletfactory.util.exercise.MumieExerciseIF;

/**
 * Simuliert wiederholte Matrizen-Multiplikation
 *
 */

public class IteratedMatrixMultiplication extends NoCanvasApplet implements MumieExerciseIF
{
	private DemoPanel demoPanel;
	private TrainingPanel trainPanel;
	/**
	 * Created only in homework mode and null otherwise, which is why the precision listener checks
	 * it before use.
	 */
	private AufgabenPanel aufgPanel;
	/**
	 * After createObjects this refers to the applet's control tabbed pane, so the tabs added in
	 * init land there.
	 */
	private TabbedPanel tabbedPanel;
	
//	Benutzte Klassen und Funktionen
	static final Class NUMBER_CLASS = MDouble.class;
	static final Random RAND = new Random();
	
	public void init()
	{
		super.init();
		setTitle(getMessage("title"));
		
		
		
		// createObjects builds the panels and points tabbedPanel at the control pane; initialize
		// then fills every panel again.
		createObjects();
		initialize();
		
		tabbedPanel.addTab(getMessage("Demo"),demoPanel);
		tabbedPanel.addTab(getMessage("Training"),trainPanel);
		if (isHomeworkMode())
		{
			tabbedPanel.addTab(getMessage("Aufgabe"),aufgPanel);
		}
		
		// Removes the pane's first component. reset and the "M → Demo" buttons then rely on Demo,
		// Training and Aufgabe sitting at indices 0, 1 and 2.
		tabbedPanel.remove(getControlTabbedPanel().getTabbedPane().getComponent(0));
		tabbedPanel.setSelectedIndex(0);
		
		addResetButton();
		addScreenShotButton();
	}
	
	public void createObjects()
	{
		demoPanel = new DemoPanel();
		trainPanel = new TrainingPanel();
		if (isHomeworkMode())
		{
			aufgPanel = new AufgabenPanel(new MumieExercise(this));
		}
		
		tabbedPanel = new TabbedPanel();
		// Only the control tabbed pane is kept, so tabs go into the applet's own control area.
		tabbedPanel = getControlTabbedPanel();
	}
	
	
	public void initialize()
	{
	//	Initialisiere die Objekte.
		demoPanel.initialize();
		trainPanel.initialize();
		if (isHomeworkMode())
		{
			aufgPanel.initialize();
		}
	}
	
	/**
	 * Definiere eine Matrix so, dass sie konvergiert
	 */
	
	private void fillAtRandomToConverge(MMNumberMatrix m)
	{
		// The copies only provide matrices of m's current size, so m must already be resized
		// before this is called.
		MMNumberMatrix diagonal = (MMNumberMatrix) m.deepCopy();
		MMNumberMatrix basis;
		
		diagonal.setToIdentity();
		
		// Starting at 2 leaves entry (1,1) at 1, so D has one eigenvalue 1 and the rest 0.5.
		// Powers B·D^k·B⁻¹ then tend to B·diag(1,0,…,0)·B⁻¹ instead of to zero; for dim 4, D³ =
		// diag(1, 0.125, 0.125, 0.125).
		for (int i = 2; i <= diagonal.getColumnCount(); i++)
		{
			diagonal.setEntry(i,i,.5);
		}
		
		basis = (MMNumberMatrix) m.deepCopy();
		fillAtRandom(basis);
		// A singular random basis cannot be inverted, and falling back to the identity makes m
		// equal to D itself.
		if (!basis.isInvertible())
		{
			basis.setToIdentity();
		}
		m.copyFrom(basis);
		// mult multiplies in place on the right and returns the same matrix, so m becomes B·D and
		// then B·D·B⁻¹.
		m.mult(diagonal).mult(basis.inverted());
	}
	
	/**
	 * Belege die Matrix mit Zufallszahlen.
	 * 
	 * Es lassen sich <b>keine</b> Matrizen erzeugen, die
	 * konvergieren, indem diese Funktion direkt auf die 
	 * zu erzeugende Matrix angewandt wird.
	 * 
	 * fillAtRandom ist nur dazu gedacht, fillAtRandomToConverge zu 
	 * unterstützen.
	 */
	
	private void fillAtRandom(MMNumberMatrix m)
	{
		for (int col = 1; col <= m.getColumnCount(); col++)
		{
			for (int row = 1; row <= m.getRowCount(); row++)
			{
				// nextInt(200) yields 0 to 199, so each entry is an integer from -99 to 100.
				m.setEntry(row,col,100-RAND.nextInt(200));
			}
		}
	}
	
	/**
	 * Vergleiche die beiden Matrizen
	 * 
	 * @param pre: Präzision, gibt an, wie nahe die Einträge der beiden 
	 * 			   Matrizen sich sein müssen, um als gleich angesehen zu 
	 * 			   werden.
	 */
	
	private boolean matricesEqual(NumberMatrix a, NumberMatrix b,int pre)
	{
		// The loops below index both matrices with a's bounds, so differing shapes are rejected
		// first.
		if (!a.hasSameShape(b))
		{
			return false;
		}
		
		for (int i = 1; i <= a.getRowCount(); i++)
		{
			for (int j = 1; j <= a.getColumnCount(); j++)
			{
				// The tolerance is 10^-(pre-1). With pre = 3 it is 0.01, so 0.504 and 0.51
				// (difference 0.006) count as equal.
				if (Math.abs(a.getEntry(i, j).getDouble()-b.getEntry(i, j).getDouble()) > 1/Math.pow(10,pre-1))
				{
					return false;
				}
			}
		}
		return true;
	}
	
	
	public void reset() 
	    { 
		    // Only the panel on the selected tab is reinitialised; index 2 exists only in homework
		    // mode.
		    if (getControlTabbedPanel().getSelectedIndex() == 0)
		    {
		    	demoPanel.initialize();
		    }
		    if (getControlTabbedPanel().getSelectedIndex() == 1)
		    {
		    	trainPanel.initialize();
		    }
		    if (getControlTabbedPanel().getSelectedIndex() == 2)
		    {
		    	aufgPanel.initialize();
		    }
		} 
	
	/**
	 * matrix holds what is shown (M, or M^exponent while a power is selected), oldmatrix keeps the
	 * editable M during a power view, and vector is v_time, which is reset to startVector whenever
	 * time restarts.
	 */
	public class DemoPanel extends ControlPanel
	{
		
		private int time;					//	Aktuelle Iteration
		private JLabel vectorLabel; 		
		
		private MMNumberMatrix matrix; 		//	Matrix
		private MMNumberMatrix oldmatrix;	//	Kopie der zuletzt benutzten Matrix
		private MMNumberMatrix startVector;	//	Anfangsvektor
		private MMNumberMatrix vector; 		//	Aktuelle Iteration
		
		private JButton nextButton; 
		private JButton timeResetButton;
		private JButton newMatrixButton;
		private JButton newStartVectorButton;
		
		private int exponent;				//	Momentane Potenz
		private int oldexponent;			//	Potenz bei der letzten Iteration
		private int dim;
		private int precision;
		
		private SpinnerNumberModel exponentspinner;
		private SpinnerNumberModel dimspinnermodel;
		private SpinnerNumberModel prspinnermodel;
		
		private JLabel matrixlabel; 		//	Beschriftungslabel "M =" bzw. "M^exp ="
		private JSpinner dimspinner; 		//	Spinner zum Auswählen der Dimensionen
		private JSpinner prspinner; 		//	Spinner zum Auswählen der Präzision
		
		private MMNumberMatrixPanel matrixdisplay; 		//	Display von m
		private MMNumberMatrixPanel vectordisplay; 		//	Display von vector
		private MMNumberMatrixPanel startvectordisplay; //	Display von startVector
		
		/**
		 *	Das DemoPanel enthält das Feld, in dem matrix bzw. v_k angezeigt wird,
		 *	eine Beschriftung "M = " (bzw. M^exp = ) für die Matrix und "v_0 = " für 
		 *	den Anfangsvektor, Spinner zum Bestimmen der Präzision für alle Matrizen 
		 *	(Es können 3-10 Nachkommastellen angezeigt werden, Anfangswert ist 3),
		 *	einen Spinner zum Bestimmen der Potenz von m (exp zwischen 1 und 10), 
		 *	einen Spinner zum Bestimmen der Dimension (dim zwischen 2 und 10),
		 *	einen Button zum Erzeugen einer neuen Matrix, einen Button zum Erzeugen eines
		 *	neuen Anfangsvektors und einen Button zum Neusetzen der Zeit. Außerdem enthält
		 *	das DemoPanel Text, in dem die aktuelle Iteration angegeben ist, sowie einen
		 *	Button, mit dem v_{k+1} erzeugt wird.
		 * 
		 */
		
		
		public DemoPanel()
		{
			
			// createObjects runs while dim is still 0, so the matrices get their 4×4 size only in
			// initialize. Dependencies are registered after that first fill.
			createObjects();
			initialize();
			defineDependencies();
			
			
			/*
		 * Einstellen des Aussehens
		 */
			
			addText(getMessage("zustaende"));
			add(dimspinner);
			insertHSpace(50);
			addText(getMessage("praezision"));
			add(prspinner);
			insertLineBreak();
			add(matrixlabel); 
			add(matrixdisplay);  
			insertHSpace(20);
			addText("<html>v<sub>0</sub> =</html>");
			add(startvectordisplay); 
			insertLineBreak();
			addText(getMessage("exponent"));
			add(new JSpinner(exponentspinner));			
			insertHSpace(20);
			add(newMatrixButton);
			add(newStartVectorButton);
			insertLineBreaks(2);
			add(vectorLabel);  
			add(vectordisplay);
			ControlPanel buttonPanel = new ControlPanel();					// Panel für die beiden Buttons rechts
			insertHSpace(20);
			buttonPanel.add(nextButton);
			buttonPanel.insertLineBreak();
			buttonPanel.add(timeResetButton);
			add(buttonPanel);
			
		/**
		 * Definieren der Actions für die Buttons
		 */
			
			nextButton.addActionListener(new ActionListener()
		    {
		    public void actionPerformed(ActionEvent e)
		    {
		    	// deepCopy keeps matrix unchanged, because mult works in place. The product
		    	// M^exponent·v replaces v.
		    	vector.copyFrom(matrix.deepCopy().mult(vector));
		    	vector.render();
		    	// matrix already holds M^exponent, so one step advances time by exponent; with
		    	// exponent 3, time 6 becomes 9 and the label reads v_9 = M^3 v_6.
		    	time += exponent;
		    	
		    	if (exponent == 1)
		    	{
		    		vectorLabel.setText(
		        			"<html>" +
		        			"v<sub>"+time+"</sub>=M"+"v<sub>"+(time-exponent)+"</sub> =</html>");
		    	} else	{
		    		vectorLabel.setText(
		        			"<html>" +
		        			"v<sub>"+time+"</sub>=M<sup>"+exponent+"</sup>v<sub>"+(time-exponent)+"</sub> =</html>");
		    		}
		    	}
		    });

			timeResetButton.addActionListener(new ActionListener()
		    {
		    public void actionPerformed(ActionEvent e)
		    {
		    	resetVector();
		    	}
		    });

			newMatrixButton.addActionListener(new ActionListener()
		    {
		    public void actionPerformed(ActionEvent e)
		    {
		    	fillAtRandomToConverge(matrix);
		    	matrix.render();
		    	// A new M or v_0 makes the current iterate meaningless, so time restarts at v_0.
		    	resetVector();
		    	}
		    });
			
			newStartVectorButton.addActionListener(new ActionListener()
		    {
		    public void actionPerformed(ActionEvent e)
		    {
		    	fillAtRandom(startVector);
		    	startVector.render();
		    	resetVector();
		    	}
		    });
			
			exponentspinner.addChangeListener(new ChangeListener()
		    {
		    public void stateChanged(ChangeEvent e)
		    {
		    	// The value is read from the model, so this also runs when initialize or setMatrix
		    	// change the spinner value.
		    	exponent = Integer.parseInt(exponentspinner.getValue().toString());
		        if (oldexponent == 1 && exponent != 1)
		        {
		        	// When entering a power view, the editable M is saved before matrix is
		        	// overwritten with a power.
		        	oldmatrix.copyFrom(matrix);
		        }
		        	if (oldexponent != 1 && exponent == 1)
		        	{
		        		// When leaving a power view, M is restored from the saved copy.
		        		matrix.copyFrom(oldmatrix);
		        	}
		        	if (exponent == 1)
		        	{
		        		
		        		matrixlabel.setText("M =");
		        		matrix.setEditable(true);
		        		dimspinner.setEnabled(true);
		        		newMatrixButton.setEnabled(true);
		        	} else   {
		        		matrixlabel.setText(
		        			"<html>" +
		        			"M<sup>"+exponent+"</sup> =</html>");
		        		// While a power is shown, editing, resizing and replacing are blocked,
		        		// because oldmatrix, not the displayed matrix, is the M the power comes
		        		// from.
		        		matrix.setEditable(false);
		        		dimspinner.setEnabled(false);
		        		newMatrixButton.setEnabled(false);
		        		// The power is always recomputed from oldmatrix, so switching from 3 to 5
		        		// gives M^5, not M^15. For exponent 3 the loop multiplies twice, giving
		        		// M·M·M.
		        		matrix.copyFrom(oldmatrix);
		        		for (int i = 1; i < exponent; i++)
		        		{
		        			matrix.mult(oldmatrix);
		        		}
		        	}
		        	matrix.render();
		        	oldmatrix.render();
		    		// oldexponent lets the next change tell whether a power view is being entered
		    		// or left.
		    		oldexponent = exponent;
		       	}
		    });

			dimspinnermodel.addChangeListener(new ChangeListener()
		    {
		    public void stateChanged(ChangeEvent e)
		    {
		    	dim = Integer.parseInt(dimspinnermodel.getValue().toString());
		        // All three shapes change together and are then refilled with a new convergent M
		        // and a new random v_0.
		        matrix.resize(dim,dim);
		        oldmatrix.resize(dim, dim);
		        startVector.resize(dim,1);
	        	fillAtRandomToConverge(matrix);
	        	fillAtRandom(startVector);
		        resetVector();
		        matrix.render();
		        startVector.render();
		        vector.render();
		    	}
		    });
			
			prspinnermodel.addChangeListener(new ChangeListener()
		    {
		    public void stateChanged(ChangeEvent e)
		    {
		    	precision = Integer.parseInt(prspinnermodel.getValue().toString());
		    	matrixdisplay.setPrecision(precision);
		    	startvectordisplay.setPrecision(precision);
		    	vectordisplay.setPrecision(precision);
		    	matrix.render();
		    	startVector.render();
		    	vector.render();
		    	// The demo spinner is the only precision control, so it sets the training panel
		    	// too and the exercise panel when that panel exists.
		    	trainPanel.setPrecision(precision);
				// das Aufgabenpanel existiert nur im Hausaufgabenmodus
				if (aufgPanel != null)
				{
					aufgPanel.setPrecision(precision);
				}
		       	}
		    });
			
		}
		
		public void createObjects()
		{
			matrixlabel = new JLabel("M =");
			vectorLabel = new JLabel();
			
			matrix = new MMNumberMatrix(NUMBER_CLASS,dim,dim);
			oldmatrix = new MMNumberMatrix(NUMBER_CLASS,dim,dim);
			startVector = new MMNumberMatrix(NUMBER_CLASS,dim,1);
			vector = new MMNumberMatrix(NUMBER_CLASS,dim,1);
			    
			nextButton = new JButton(getMessage("Next_timestep"));
			newMatrixButton = new JButton(getMessage("New_matrix"));
			newStartVectorButton = new JButton(getMessage("New_initial_distribution"));
			timeResetButton = new JButton(getMessage("Reset_time"));
			
			exponent = 1;
			precision = 3;
			oldexponent = exponent;
			
			// The ranges are exponent 1–10, dimension 2–10 starting at 4, and 3–10 decimals
			// starting at 3.
			exponentspinner = new SpinnerNumberModel(1, 1, 10, 1);
			dimspinnermodel = new SpinnerNumberModel(4,2,10,1);
			dimspinner = new JSpinner(dimspinnermodel);
			prspinnermodel = new SpinnerNumberModel(3,3,10,1);
			prspinner = new JSpinner(prspinnermodel);
			
			// These displays belong to the matrices: precision is set on the display, while render
			// is called on the matrix.
			matrixdisplay = (MMNumberMatrixPanel) matrix.getAsContainerContent();
			startvectordisplay = (MMNumberMatrixPanel) startVector.getAsContainerContent();
			vectordisplay = (MMNumberMatrixPanel) vector.getAsContainerContent();
		
		}
		
		public void initialize()
		{
			matrixlabel.setText("M ="); 
			dim = 4;
			precision = 3;
			matrixdisplay.setPrecision(precision);
			vectordisplay.setPrecision(precision);
			startvectordisplay.setPrecision(precision);
			matrix.resize(dim,dim);
			oldmatrix.resize(dim, dim);
			
			matrix.setEditable(true);
			// The matrix is resized before filling, because fillAtRandomToConverge copies m's
			// current shape.
			fillAtRandomToConverge(matrix);
			matrix.render(); 
			oldmatrix.copyFrom(matrix);
			
			startVector.resize(dim,1);
			startVector.setEditable(true);
			fillAtRandom(startVector);
			startVector.render();
			resetVector();
			
			exponent = 1;
			// oldexponent is set before the spinner, so if the spinner was at a power, its
			// listener sees a move to exponent 1 without leaving a power view. It then re-enables
			// editing without overwriting the fresh matrix from oldmatrix.
			oldexponent = exponent;
			exponentspinner.setValue(new Integer(exponent));
			// If the dimension differs from 4, this fires the dimension listener, which refills
			// matrix and startVector once more.
			dimspinnermodel.setValue(new Integer(dim));
			prspinner.setValue(new Integer(precision));
		}
		
		/**
		 * Das DemoPanel wird direkt geändert, wenn matrix geändert wird oder
		 * startVector geändert wird. Die Zeit wird neu gesetzt, vector wird zu
		 * v_0 zurückgesetzt (=startVector)
		 */
		
		
		private void defineDependencies()
		{
			DependencyAdapter dpa = new DependencyAdapter() 
			    { 
				    public void doUpdate()
				    { 
					    resetVector();
				    } 
			    }; 
			    // Updates of startVector or matrix run resetVector, so the shown iterate always
			    // starts from the current v_0 and M.
			    vector.dependsOn(startVector, dpa); 
			    vector.dependsOn(matrix, dpa); 
		}
		
		private void resetVector()
		{
			time = 0;
			// Resizing first lets vector follow a start vector whose size has changed.
			vector.resize(startVector.getRowCount(),1);
			vector.copyFrom(startVector);
			vector.render();
			vectorLabel.setText("<html>v<sub>"+time+"</sub> =</html>");
			
		}
		
		/**
		 * Wird beim Druck des Buttons 'M --> Demo' im Trainings- bzw. Aufgabenpanel ausgeführt.
		 * 
		 * @param m: Matrix m wird kopiert.
		 */
		
		public void setMatrix(MMNumberMatrix m)
		{
			exponent = 1;
			// Going through the spinner makes its listener leave any power view and re-enable
			// editing and the dimension spinner.
			exponentspinner.setValue(exponent);
			matrixlabel.setText("M =");
			// m is square, so its dimension gives both sides.
			dim = m.getDimension();
			// If the dimension changes, the listener refills matrix randomly. copyFrom below runs
			// afterwards, so the passed matrix wins.
			dimspinnermodel.setValue(dim);
			matrix.resize(dim,dim);
			oldmatrix.resize(dim,dim);
			startVector.resize(dim,1);
			matrix.copyFrom(m);
			fillAtRandom(startVector);
			resetVector();
			matrix.render();
			startVector.render();		
			vector.render();
		}
	}
	
	/**
	 * Asks for a vector fixed by M, that is, M·v equal to v within the current precision.
	 */
	public class TrainingPanel extends ControlPanel
	{
		private MMNumberMatrix matrix; 
		private MMNumberMatrix vector;
		private JLabel feedback; 
		private JButton checkButton;
		private JButton newExerciseButton;
		private JButton toDemoButton;
		private MMNumberMatrixPanel matrixdisplay;
		private MMNumberMatrixPanel vectordisplay;
		private int precision = 3;
		
		/**
		 * 
		 * Einstellen der Objekte
		 */
		
		public TrainingPanel()
		{
			createObjects();
			initialize();
			
			insertLineBreak();
			addText("M =");
			add(matrixdisplay);
			insertHSpace(20);
			add(toDemoButton);
			insertLineBreak();
			insertLineBreak();
			addText(getMessage("intro"));
			insertLineBreak();
			addText("v =");
			add(vectordisplay);
			insertLineBreak();
			add(feedback);
			insertLineBreak();
			add(checkButton);
			add(newExerciseButton);
			
		}
		
		public void createObjects()
		{
			// The training matrix is 3x3; the vector has 1 column and 3 rows (columns come first).
			matrix = new MMNumberMatrix(NUMBER_CLASS,3,3);
			matrixdisplay = (MMNumberMatrixPanel) matrix.getAsContainerContent();
			vector = new MMNumberMatrix(NUMBER_CLASS,1,3);
			vectordisplay = (MMNumberMatrixPanel) vector.getAsContainerContent();
			checkButton = new JButton("Check answer");
			
			checkButton.addActionListener(new ActionListener()
		    {
		    public void actionPerformed(ActionEvent e)
		    {
		       	// Besides the product test, the vector must have been edited since the last new
		       	// exercise, so an untouched vector is never accepted.
		       	if (matricesEqual(MMNumberMatrix.mult(matrix, vector),vector,precision) && vector.isEdited())
		       	{
		       		feedback.setText(getMessage("True"));
		       	} else   {
		       		feedback.setText(getMessage("False"));
		       	}
			}
		    });
			
			newExerciseButton = new JButton("New Exercise");
			newExerciseButton.addActionListener(new ActionListener()
		    {
		    public void actionPerformed(ActionEvent e)
		    {
		    	fillAtRandomToConverge(matrix);
		    	matrix.render();
		    	feedback.setText("");
		    	// Clearing the edited flag makes the check fail until a new vector is entered.
		    	vector.setEdited(false);
		    	vector.render();
			}
		    });
			
			feedback = new JLabel();
			toDemoButton = new JButton("<html>M &#8594; Demo</html>");
			toDemoButton.setToolTipText(getMessage("toDemoTooltip"));
			toDemoButton.addActionListener(new ActionListener()
		    {
		    public void actionPerformed(ActionEvent e)
		    {
		       	// The demo receives a copy of M and a new random v_0, then its tab is selected.
		       	demoPanel.setMatrix(matrix);
		       	tabbedPanel.setSelectedIndex(0);
			}
		    });
		}
		
		/**
		 * Called from the demo's precision listener, so training answers are judged with the same
		 * number of decimals as shown.
		 */
		private void setPrecision(int pre)
		{
			precision = pre;
			matrixdisplay.setPrecision(precision);
			vectordisplay.setPrecision(precision);
			matrixdisplay.render();
			vectordisplay.render();
		}
		private void initialize()
		{
			matrixdisplay.setPrecision(precision);
			vectordisplay.setPrecision(precision);
			fillAtRandomToConverge(matrix);
			matrix.render();
			vector.setEdited(false);
			vector.setEditable(true);
			vector.render();
		}
	}	
	
	public class AufgabenPanel extends ControlPanel
	{
		private MMNumberMatrix matrix; 
		private MMNumberMatrix vector;
		private JButton toDemoButton;
		private MMNumberMatrixPanel matrixdisplay;
		private MMNumberMatrixPanel vectordisplay;
		private MumieExercise mumieExercise;
		private int precision = 3;
		
		public AufgabenPanel(MumieExercise exercise)
		{
			mumieExercise = exercise;
			createObjects();
			initialize();
			
			insertLineBreak();
			addText("M =");
			add(matrixdisplay);
			insertHSpace(20);
			add(toDemoButton);
			insertLineBreak();
			insertLineBreak();
			addText(getMessage("intro"));
			insertLineBreak();
			addText("v =");
			add(vectordisplay);
			insertLineBreak();
			add(mumieExercise.getSendButton());
			add(mumieExercise.getClearButton());
			
		}
		
		public void createObjects()
		{
			matrix = new MMNumberMatrix(NUMBER_CLASS,3,3);
			matrixdisplay = (MMNumberMatrixPanel) matrix.getAsContainerContent();
			vector = new MMNumberMatrix(NUMBER_CLASS,1,3);
			vectordisplay = (MMNumberMatrixPanel) vector.getAsContainerContent();
			toDemoButton = new JButton("<html>M &#8594; Demo</html>");
			toDemoButton.setToolTipText(getMessage("toDemoTooltip"));
			toDemoButton.addActionListener(new ActionListener()
		    {
		    public void actionPerformed(ActionEvent e)
		    {
		       	demoPanel.setMatrix(matrix);
		       	tabbedPanel.setSelectedIndex(0);
			}
		    });
		}
		
		private void initialize()
		{
			matrixdisplay.setPrecision(precision);
			vectordisplay.setPrecision(precision);
			// A previously saved answer is restored if present; otherwise the vector is marked
			// unedited.
			if (mumieExercise.userElementExists(1,"vector"))
			{
				vector.setMathMLNode(mumieExercise.getUserElement(1,"vector"));
			} else   {
				vector.setEdited(false);
			}
			vector.setEditable(true);
			vector.render();
			// The exercise's matrix serves as the basis B, not as M. M becomes B·D·B⁻¹ as in
			// fillAtRandomToConverge but without the random fill, so the same exercise data always
			// gives the same M.
			matrix.setMathMLNode(mumieExercise.getElement("common/problem/matrix"));
			MMNumberMatrix diagonal = (MMNumberMatrix) matrix.deepCopy();
			MMNumberMatrix basis;
			diagonal.setToIdentity();
			
			for (int i = 2; i <= diagonal.getColumnCount(); i++)
			{
				diagonal.setEntry(i,i,.5);
			}
			
			basis = (MMNumberMatrix) matrix.deepCopy();
			// A singular exercise matrix falls back to the identity, which leaves M = D.
			if (!basis.isInvertible())
			{
				basis.setToIdentity();
			}
			matrix.copyFrom(basis);
			matrix.mult(diagonal).mult(basis.inverted());
			matrix.render();
		}
		
		private void setPrecision(int pre)
		{
			precision = pre;
			matrixdisplay.setPrecision(precision);
			vectordisplay.setPrecision(precision);
			matrixdisplay.render();
			vectordisplay.render();
		}
		
		private void setAnswers()
		{
			// The vector is stored as answer 1 under the name "vector", the same key initialize
			// reads back.
			mumieExercise.setAnswer(1,"vector",vector.getMathMLNode());
		}
	}

	/**
	 * Reinitialising reloads M from the exercise and restores or clears the stored vector.
	 */
	public void clearSubtask()
	{
		aufgPanel.initialize();
	}
	
	/**
	 * Always reports success after storing the vector; no check of the answer happens here.
	 */
	public boolean collectAnswers()
	{
		aufgPanel.setAnswers();
		return true;
	}
	
}
