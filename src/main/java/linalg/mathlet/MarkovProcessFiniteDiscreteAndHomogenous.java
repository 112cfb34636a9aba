/*
 * An applet that demonstrates a finite, discrete, homogeneous Markov chain in two tabs. The demo
 * tab repeatedly multiplies a column-stochastic transition matrix, or a power of it, into a
 * distribution vector. The training tab poses a fixed 3x3 exercise. The outer class holds the
 * helpers both panels use: checking that every column sums to 1, filling columns with random
 * values normalised to sum 1, and comparing matrices entrywise within 1E-6. init builds both
 * panels through createObjects before adding them as tabs, and reset re-initialises whichever tab
 * is currently selected.
 */
package linalg.mathlet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Random;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import net.mumie.mathletfactory.action.updater.DependencyAdapter;
import net.mumie.mathletfactory.appletskeleton.NoCanvasApplet;
import net.mumie.mathletfactory.appletskeleton.util.ControlPanel;
import net.mumie.mathletfactory.display.noc.matrix.MMNumberMatrixPanel;
import net.mumie.mathletfactory.math.algebra.linalg.NumberMatrix;
import net.mumie.mathletfactory.math.number.MDouble;
import net.mumie.mathletfactory.mmobject.algebra.linalg.MMNumberMatrix;

public class MarkovProcessFiniteDiscreteAndHomogenous extends NoCanvasApplet
{
    /**
     * Number type for every matrix created in both panels; the helpers read entries back with
     * getDouble.
     */
    final static Class NUMBER_CLASS = MDouble.class;

    /**
     * Single shared random source behind every fillAtRandom call.
     */
    final static Random RAND = new Random();

    private DemoPanel demoPanel;
    private TrainingPanel trainPanel;


    public void init()
    {
        super.init();
        setTitle(getMessage("title"));
        createObjects();
        setBottomButtonsVisible(false);
        setTitleVisible(false);
        getControlTabbedPanel().addTab(getMessage("Demo"), demoPanel);
        getControlTabbedPanel().addTab(getMessage("Training"), trainPanel);
        // After the two tabs are added, the component at index 0 of the tabbed pane is removed and
        // the first remaining tab is selected.
        getControlTabbedPanel().remove(getControlTabbedPanel().getTabbedPane().getComponent( 0 ));
        getControlTabbedPanel().setSelectedIndex(0);
        addResetButton();
        addScreenShotButton();
    }

    public void createObjects()
    {
        demoPanel = new DemoPanel();
        trainPanel = new TrainingPanel();
    }
    
    /**
     * Sums each column, with 1-based indices, and returns false at the first column whose sum
     * differs from 1 by 1E-6 or more. For example, (0.5, 0.3, 0.2) sums to 1 and passes, while
     * (0.5, 0.5, 0.1) sums to 1.1 and fails. Only the sums are tested, not the sign of the
     * entries.
     */
    private boolean checkColumnSum( NumberMatrix m )
    {
      double colSum = 0;
      for ( int col = 1; col <= m.getColumnCount(); col++ )
      {
          for ( int row = 1; row <= m.getRowCount(); row++ )
          {
              colSum += m.getEntry( row, col ).getDouble();
          }
          if ( !(Math.abs( (1 - colSum) ) < 1E-6 ) )
          {
              return false;
          }
          // Clears the running sum before the next column; without this, sums would accumulate
          // across columns and every column after the first would fail.
          colSum = 0;
      }
      return true;
    }
    
    /**
     * Gives every entry a random integer from 0 to 100, then divides each column by that column's
     * sum. Draws of 20, 30 and 50 sum to 100 and become 0.2, 0.3 and 0.5. A single-column matrix
     * therefore becomes a random probability vector.
     */
    private void fillAtRandom( MMNumberMatrix m )
    {
    	double colSum = 0;
    	for ( int col = 1; col <= m.getColumnCount(); col++ )
    	{
            for ( int row = 1; row <= m.getRowCount(); row++ )
            {
                m.setEntry( row, col, RAND.nextInt( 101 ) );
                // The sum is built from the stored entries, so it matches exactly what the
                // normalisation loop divides.
                colSum += m.getEntry( row, col ).getDouble();
            }
            for ( int row = 1; row <= m.getRowCount(); row++ )
            {
              m.setEntry( row, col, m.getEntry( row, col ).getDouble() / colSum  );
            }
            colSum = 0;
    	}
        // Re-renders so the new values appear in any display of the matrix.
        m.render();
    }
         
      /**
       * Returns false if the shapes differ. Otherwise it compares entries in absolute difference
       * and returns false at the first pair more than 1E-6 apart.
       */
      private boolean matricesEqual( NumberMatrix m1, NumberMatrix m2 )
      {
          if ( !m1.hasSameShape( m2 ) )
          {
              return false;
          }
          for ( int i = 1; i <= m1.getRowCount(); i++ )
              {
                  for ( int j = 1; j <= m1.getColumnCount(); j++ )
                  {
                      if ( Math.abs( m1.getEntry( i, j ).getDouble() - m2.getEntry( i, j ).getDouble() ) > 1E-6 )
                      {
                          return false;
                      }
                  }
   
              }
          return true;
      }
 

   /**
    * Selected index 0 means the demo tab and 1 means the training tab; any other index leaves both
    * panels unchanged.
    */
   public void reset()
   {
       if( getControlTabbedPanel().getSelectedIndex() == 0)
       {
           demoPanel.initialize();
       }
       if( getControlTabbedPanel().getSelectedIndex() == 1)
       {
           trainPanel.initialize();
       }
   }     

   /**
   * A control panel holding the components for demonstration purposes.
   */

   public class DemoPanel extends ControlPanel
   {
    private int time;                 // current time
    private JLabel vectorLabel;         // A label containing the current time
    private MMNumberMatrix matrix;       // The transition matrix
    private MMNumberMatrix oldmatrix;    // Holds the last matrix (needed to compute the power of matrix
    private MMNumberMatrix startVector;   // The start vector
    private MMNumberMatrix vector;       // The calculated vectors
    private JButton nextButton;       // Forwards by one time step, i.e. updates vector
    private JButton timeResetButton;  // Resets the time to 0
    private JButton newMatrixButton;  // Creates a new random matrix
    private JButton newVectorButton;  // Creates a new random start vector
    private int exponent;             // The exponent of power of the matrix
    private int oldexponent;          // the old exponent - to recompute the matrix
    private int dim;                  // The dimension of the matrix and the vector
    private int precision;            // The precision of what gets displayed
    private SpinnerNumberModel exponentspinner;   // The exponent spinner
    private SpinnerNumberModel dimspinnermodel;   // The dimension spinner
    private SpinnerNumberModel prspinnermodel;    // The precision spinner
    /**
     * Reads "M =" at exponent 1 and "M^k =" otherwise; the exponent listener and initialize set
     * it.
     */
    private JLabel matrixlabel;  
    private JSpinner dimspinner;
    private JSpinner prspinner;
    /**
     * Display panels taken from the matrices; the precision listener changes precision through
     * these references.
     */
    private MMNumberMatrixPanel matrixdisplay;
    private MMNumberMatrixPanel vectordisplay;
    private MMNumberMatrixPanel startvectordisplay ;

    /**
     * createObjects builds the matrices while dim still holds its field default, and initialize
     * then resizes them to 4 states. defineDependencies runs after that, so the links are made on
     * the sized and filled matrices.
     */
    public DemoPanel()
    {      
    	createObjects();
    	initialize();
    	defineDependencies();
    	
    	// Set the precision used to display the matrix
    	matrixdisplay = (MMNumberMatrixPanel)matrix.getAsContainerContent();
    	matrixdisplay.setPrecision(3);
    	
    	// Draws a fresh random matrix after the display precision is set, replacing the one drawn
    	// by initialize.
    	fillAtRandom( matrix );

    	startvectordisplay = (MMNumberMatrixPanel)startVector.getAsContainerContent();
    	startvectordisplay.setPrecision(3);
    	fillAtRandom( startVector );

    	vectordisplay = (MMNumberMatrixPanel)vector.getAsContainerContent();
    	vectordisplay.setPrecision(3);
    	// Copies the start vector into the result vector and sets the time to 0, so the label
    	// reads π₀.
    	resetVector();
    	
    	addText( getMessage( "zustaende" ) );
    	add( dimspinner );
    	insertHSpace( 50 );
    	addText( getMessage( "praezision" ) );
    	add( prspinner );
    	
    	insertLineBreak();
    	
    	add( matrixlabel );
    	add( matrixdisplay  );
    	
    	insertHSpace( 20 );
    	addText( "<html>&#960;<sub>0</sub> =</html>" );
    	add( startvectordisplay );

    	insertLineBreak();
    	
    	addText( getMessage( "exponent" ) );
    	add( new JSpinner( exponentspinner ) );
    	insertHSpace( 20 );
    	add( newMatrixButton );
    	add( newVectorButton );
    	insertLineBreaks( 2 );
    	add( vectorLabel );
    	add( vectordisplay );

    	// A nested panel stacks the next-step and reset buttons vertically; the horizontal space
    	// is inserted into the outer panel.
    	ControlPanel buttonPanel = new ControlPanel();
    	insertHSpace( 20 );
    	buttonPanel.add( nextButton );
    	buttonPanel.insertLineBreak();
    	buttonPanel.add( timeResetButton );
    	
    	add( buttonPanel );

    	nextButton.addActionListener( new ActionListener()
    	{
          public void actionPerformed( ActionEvent e )
          {
            // A step runs only when both the matrix and the start vector have column sums of 1.
            // While the exponent is above 1, matrix holds the power, so a single step advances by
            // exponent time units.
            if( checkColumnSum( matrix) && checkColumnSum( startVector) )
            {
                // mult is applied to a deep copy because, as the power loop shows, mult changes
                // the matrix it is called on.
                vector.copyFrom( matrix.deepCopy().mult( vector ) );
                vector.render();
                // With time 3 and exponent 2, time becomes 5 and the label reads π₅ = M²π₃.
                time = time + exponent;
                if ( exponent == 1 )
                {
                     vectorLabel.setText( "<html>&#960;<sub>" + "" + time + "</sub>" + "=M" +
                         "&#960;<sub>" + "" + (time - exponent) + "</sub> =</html>" );
                }
                else
                {
                     vectorLabel.setText( "<html>&#960;<sub>" + "" + time +
                     "</sub>" + "=M<sup>" + "" + exponent + "</sup>&#960;<sub>" + (time - exponent ) + "</sub> =</html>" );
                }
            }
            else
            {
                String msg = new String( "Transition Matrix and initial distribution not valid." );
                
                // If both are invalid, the default message stays; if only one is invalid, one of
                // these two branches replaces it with a specific message.
                if ( !checkColumnSum( matrix) && checkColumnSum( startVector) )
                {
                    msg = "Transition Matrix not valid.";
                }
                if ( checkColumnSum( matrix) && !checkColumnSum( startVector) )
                {
                    msg = "Initial distribution not valid.";
                }
                JOptionPane.showMessageDialog(null,
                        msg,
                        "Error",
                        JOptionPane.ERROR_MESSAGE);
            }
          }
    	} );

    	timeResetButton.addActionListener( new ActionListener()
    	{
            public void actionPerformed( ActionEvent e )
            {
            	resetVector();
            }
    	} );

    	// A new random matrix invalidates the computed history, so the vector returns to the start
    	// distribution at time 0.
    	newMatrixButton.addActionListener( new ActionListener()
    	{
            public void actionPerformed( ActionEvent e )
            {
             	fillAtRandom( matrix );
              	resetVector();    
            }
    	} );

    	newVectorButton.addActionListener( new ActionListener()
    	{
            public void actionPerformed( ActionEvent e )
            {
            	fillAtRandom( startVector );
            	resetVector();
            }               
    	} );

    	// Controls what happens upon changing of the exponent
    	exponentspinner.addChangeListener( new ChangeListener()
    	{
    		// The exponent spinner's value is parsed into exponent. oldexponent detects when
    		// exponent 1 is left or re-entered.
    		public void stateChanged( ChangeEvent e )
    		{
    			exponent = Integer.parseInt( exponentspinner.getValue().toString() );
    			
    			
    			if ( ( oldexponent == 1 ) && ( exponent != 1 ) )
    		    {
    		    	// Leaving exponent 1 is the only moment the editable single-step matrix is
    		    	// saved, so later powers are built from it.
    		    	oldmatrix.copyFrom( matrix );
    			}
    			
    			if ( ( oldexponent != 1 ) && ( exponent == 1 ) )
    			{
    		    	// Coming back to 1 restores the single-step matrix.
    		    	matrix.copyFrom( oldmatrix );
    			}
              // For k above 1, matrix is rebuilt as oldmatrix to the power k: one copy followed by
              // k-1 multiplications. For k = 3, M is copied and multiplied twice, giving M³.
              // Editing, dimension change and new-matrix are disabled, so the shown power stays
              // derived from the saved single-step matrix.
              if (exponent != 1)
              {
                  matrixlabel.setText("<html>M<sup>" + ""
                          + exponent + "</sup> =</html>");
                  matrix.setEditable(false);
                  dimspinner.setEnabled(false);
                  newMatrixButton.setEnabled(false);
                  matrix.copyFrom( oldmatrix );
                  
                  for ( int i = 1; i < exponent; i++ )
    				{
    					matrix.mult( oldmatrix );
    				}
              }
              else
              {
                  matrixlabel.setText("M =");
                  matrix.setEditable(true);
                  dimspinner.setEnabled(true);
                  newMatrixButton.setEnabled(true);

              }
              matrix.render();
              oldmatrix.render();

              // Stored for the next change so that entering and leaving exponent 1 can be
              // recognised.
              oldexponent = exponent;
          }
      } );

		// Here comes what happens upon new matrix dimension
		dimspinnermodel.addChangeListener( new ChangeListener()
      {
          public void stateChanged( ChangeEvent e )
          {
              // The user can reach this only at exponent 1, since the dimension spinner is
              // disabled otherwise. The matrix, the saved matrix and the start vector are resized,
              // then redrawn at random, and the vector is reset.
              dim = Integer.parseInt(dimspinnermodel.getValue().toString());
              matrix.resize(dim, dim);
              oldmatrix.resize(dim, dim);
              oldmatrix = (MMNumberMatrix) matrix.deepCopy();
              startVector.resize(dim, 1);
              fillAtRandom(matrix);
              fillAtRandom(startVector);
              resetVector();
              matrix.render();
              startVector.render();
              vector.render();
          }
      } );

		// Here comes what happens upon changing of the precision
		prspinnermodel.addChangeListener( new ChangeListener()
      {
          public void stateChanged( ChangeEvent e )
          {
           	// One precision value applies to all three displays, which are then re-rendered.
           	precision = Integer.parseInt( prspinnermodel.getValue().toString() );
            matrixdisplay.setPrecision( precision );
            startvectordisplay.setPrecision( precision );
            vectordisplay.setPrecision( precision );
            matrix.render();
            startVector.render();
            vector.render();
        	}
      } );
	}
	

	/**
	 * Spinner ranges: exponent 1 to 10, dimension 2 to 10 starting at 4, precision 3 to 10.
	 * oldmatrix is not created here; initialize creates it.
	 */
	public void createObjects()
	{
        matrixlabel = new JLabel( "M =" );
		vectorLabel = new JLabel();
    	matrix = new MMNumberMatrix( NUMBER_CLASS, dim, dim );
    	startVector = new MMNumberMatrix( NUMBER_CLASS, dim, 1 );
    	vector = new MMNumberMatrix( NUMBER_CLASS, dim, 1 );
    	nextButton = new JButton( getMessage( "Next_timestep" ) );
    	newMatrixButton = new JButton( getMessage( "New_matrix" ) );
    	newVectorButton = new JButton( getMessage( "New_initial_distribution" ) );
    	timeResetButton = new JButton( getMessage( "Reset_time" ) );
    	exponent = 1;
    	precision = 3;
      oldexponent = exponent;
      exponentspinner = new SpinnerNumberModel( 1, 1, 10, 1 );
      dimspinnermodel = new SpinnerNumberModel( 4, 2, 10, 1 );
      dimspinner = new JSpinner( dimspinnermodel );
      prspinnermodel = new SpinnerNumberModel( 3, 3, 10, 1 );
      prspinner = new JSpinner( prspinnermodel ); 
	}
	
	/**
	 * Restores 4 states, precision 3 and exponent 1. oldmatrix is taken as a deep copy after the
	 * new matrix is filled, so it holds the current single-step matrix. Setting the spinner values
	 * fires their listeners only when a value actually changes; for example, a dimension other
	 * than 4 triggers another random redraw.
	 */
	public void initialize()
	{
		matrixlabel.setText( "M =" );
		dim = 4;
		precision = 3;
    	matrix.resize( dim, dim );
    	fillAtRandom( matrix );
    	matrix.setEditable( true );
    	oldmatrix = (MMNumberMatrix) matrix.deepCopy();
    	startVector.resize( dim, 1 );
    	fillAtRandom( startVector );
    	startVector.setEditable( true );
      exponent = 1;
      oldexponent = exponent;
      exponentspinner.setValue( new Integer( exponent ));
      dimspinnermodel.setValue( new Integer( dim ));
      prspinner.setValue( new Integer( precision ));
      resetVector();
      vector.render();
	}
	
	/**
	 * The same adapter is registered for both matrix and startVector, so an update propagated from
	 * either one runs resetVector.
	 */
	private void defineDependencies()
	{
		DependencyAdapter dpa = new DependencyAdapter(){
			public void doUpdate()
			{
				resetVector();
			}
		};
		vector.dependsOn( matrix, dpa );
		vector.dependsOn( startVector, dpa );
	}
     
	   private void resetVector()
	    {
	    	time = 0;
          // Resizing comes first so that vector has the start vector's row count, which may have
          // changed with the dimension, before the copy.
          vector.resize(startVector.getRowCount(), 1);
          vector.copyFrom(startVector);
          vector.render();
          vectorLabel.setText( "<html>&#960;<sub>" + "" + time + "</sub> =</html>" );
	    }
       }
   
    /**
    * A control panel holding the components for validation purposes.
    */

    public class TrainingPanel extends ControlPanel
    {
    	private MMNumberMatrix trainMatrix;       // The transition matrix
    	private MMNumberMatrix trainVector;       // The distribution entered as answer
    	private JButton trainCheckButton;
    	private JButton trainNewButton;
    	/**
    	 * Grouping makes Yes and No mutually exclusive.
    	 */
    	private ButtonGroup yesOrNoButtonGroup;
    	private JRadioButton yesButton;
    	private JRadioButton noButton;
    
      /**
       * Choosing Yes unlocks the answer vector for editing, and choosing No locks it again.
       */
      public TrainingPanel()
      {
        createObjects();
        initialize();
        addText("Consider M =");
        add( trainMatrix.getAsContainerContent());
        addText( ".");
        insertLineBreak();
        addText("Is M a transition matrix of a discrete Markov process?");
        insertLineBreak();
      add( yesButton );
      add( noButton );
      insertLineBreak();
      addText("If yes, compute a stable distribution,");
      insertLineBreak();
      addText("that is &#960; in R<sup>3</sup> such that M&#960; = &#960;.");
      insertLineBreak();
      addText( "&#960; =" );
      add( trainVector.getAsContainerContent());
      insertLineBreak();
      add( trainCheckButton );
      add( trainNewButton );
      
      // Replaces the exercise matrix with a random column-stochastic one; the answer vector and
      // the radio buttons are left as they are.
      trainNewButton.addActionListener( new ActionListener()
      {
          public void actionPerformed( ActionEvent e )
          {
         	fillAtRandom( trainMatrix );
          }
      } );
      
      trainCheckButton.addActionListener( new ActionListener()
      {
          public void actionPerformed( ActionEvent e )
          {

         	// Tests the entered answer by comparing M·π with π within 1E-6, using a copy so that
         	// trainMatrix is unchanged. The result is printed to standard output only and is not
         	// shown in the panel.
         	if ( matricesEqual( 
         			trainMatrix.deepCopy().mult( trainVector ), trainVector )
         	)
         	{
         		System.out.println( "true" );
         	}
         	else
         	{
         		System.out.println( "false" );
         	}
          }
      } );
      
      yesButton.addActionListener( new ActionListener()
      {
        public void actionPerformed( ActionEvent e )
        {
        	trainVector.setEditable( true );
        }
      } );
      noButton.addActionListener( new ActionListener()
      {
        public void actionPerformed( ActionEvent e )
        {
        	trainVector.setEditable( false );
        }
      } );
  }
   	public void createObjects()
   	{
    	trainMatrix = new MMNumberMatrix( NUMBER_CLASS, 3, 3 );
    	// The answer has 1 column and 3 rows (columns come first), so M times it is defined.
    	trainVector = new MMNumberMatrix( NUMBER_CLASS, 1, 3 );
    	trainCheckButton = new JButton( "Check answer" );
    	trainNewButton = new JButton( "New Exercise" );
    	yesOrNoButtonGroup = new ButtonGroup();
    	yesButton = new JRadioButton( "Yes" );
    	noButton = new JRadioButton( "No" );
    	yesOrNoButtonGroup.add( yesButton );
    	yesOrNoButtonGroup.add( noButton );

    }
   	
   	/**
   	 * Sets the 3x3 identity, whose columns each sum to 1, and renders it. The answer is locked and
   	 * its edited flag cleared until Yes is chosen.
   	 */
   	private void initialize()
   	{
      trainMatrix.setEntry(1, 1, 1.0);
     	trainMatrix.setEntry( 2, 1, 0.0 );
      trainMatrix.setEntry( 3, 1, 0.0  );
      trainMatrix.setEntry( 1, 2, 0.0  );
      trainMatrix.setEntry( 2, 2, 1.0 );
      trainMatrix.setEntry( 3, 2, 0.0 );
      trainMatrix.setEntry(1, 3, 0.0);
      trainMatrix.setEntry(2, 3, 0.0);
   	  trainMatrix.setEntry(3, 3, 1.0);
   	  trainMatrix.render();
   	  trainVector.setEditable( false );
   	  trainVector.setEdited( false ); 
   	}
   }
 }
