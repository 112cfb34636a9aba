/*
 * Teaches division of complex fractions by multiplying with the conjugate of the denominator, in
 * three tabs: a fixed demo, a training tab with random fractions, and a graded exercise tab shown
 * only in homework mode. init builds everything first, then lays out the demo, then adds the tabs.
 * In homework mode each Subtask reads its numerator and denominator from the exercise data, shows
 * the fraction next to two editable rational fields, and collectAnswers sends only the fields the
 * user edited. The training panel keeps its own fraction and solution and regenerates both on each
 * new exercise.
 */
package analysis.exercise;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Random;

import javax.swing.JButton;
import javax.swing.JLabel;

import net.mumie.mathletfactory.appletskeleton.NoCanvasApplet;
import net.mumie.mathletfactory.appletskeleton.util.ControlPanel;
import net.mumie.mathletfactory.mmobject.number.MMComplexRational;
import net.mumie.mathletfactory.mmobject.number.MMOpNumber;
import net.mumie.mathletfactory.mmobject.number.MMRational;
import net.mumie.mathletfactory.util.exercise.MultipleTasksIF;
import net.mumie.mathletfactory.util.exercise.MumieExercise;
import net.mumie.mathletfactory.util.exercise.SelectionHelper;

public class ComplexNumberSimplifyFractions extends NoCanvasApplet implements MultipleTasksIF {
	final static Class NUMBER_CLASS = MMComplexRational.class;	
	final static int NUMBER_OF_SUBTASKS = 3;
	final static int NUMBER_OF_DEMOSTEPS = 3;
	
	/**
	 * Shared by every training panel to draw random integer parts for new exercises.
	 */
	final static Random RAND=new Random();

	/**
	 * Holds the three demo expressions, filled and refilled by initializeObjects.
	 */
	private MMOpNumber[] demoSteps;
	
	private ExercisePanel exercisePanel;
	private TrainingPanel trainingPanel;
	private MumieExercise mumieExercise;
	private SelectionHelper selectionHelper;
	private Subtask[] subtask;
	
	
	/**
	 * The objects must exist before the layout calls below add them, so creation and
	 * initialization come first.
	 */
	public void init() {
		super.init();
		setTitle(getMessage("ComplexNumberDivision.title"));
		createObjects();
		initializeObjects();
		defineDependencies();
		
		addText(getMessage("General.demoTabTitle"));
		insertLineBreak();
		addText("<b>Idee: </b>Erweitere den Bruch mit der <br/>zum Nenner konjugiert komplexen Zahl, <br/>um einen Bruch mit reellem Nenner zu erhalten.");
		insertLineBreak();
		// Puts "=" between steps but not after the last, and breaks the line after step 1, so the
		// first line reads step0 = step1 and the second reads = step2.
		for (int i=0;i<=2;i++){
			addControl(demoSteps[i]);
			if (i%2!=0)
				insertLineBreak();
			if (i!=2)
				addText("=");
		}

		getCenterTabbedPanel().setTitleAt(0, getMessage("General.demoTabTitle"));
		getCenterTabbedPanel().addTab(getMessage("General.trainingTabTitle"), trainingPanel);
		if (isHomeworkMode()) {
			getCenterTabbedPanel().addTab(getMessage("General.exerciseTabTitle"), exercisePanel);
		}
		addResetButton();
		addScreenShotButton();
	}
		
	/**
	 * The exercise objects are built only in homework mode and stay null otherwise, so selectTask,
	 * clearSubtask and collectAnswers depend on homework mode.
	 */
	void createObjects() {
		demoSteps=new MMOpNumber[NUMBER_OF_DEMOSTEPS];

		trainingPanel = new TrainingPanel();
		if (isHomeworkMode()) {
			mumieExercise = new MumieExercise(this);
			selectionHelper= new SelectionHelper(NUMBER_OF_SUBTASKS,false,false);
			// subtasks are numbered from 1, index 0 stays unused
			subtask = new Subtask[NUMBER_OF_SUBTASKS+1];
			for (int i=1;i<=NUMBER_OF_SUBTASKS;i++)
				subtask[i] = new Subtask(this.selectionHelper.getSubtaskPanel(i),i);
			exercisePanel = new ExercisePanel();
			return;
		}
	}
	
//************* Initialize and depend	
	public void initializeObjects() {
		// Worked demo: (5+i)(1-2i) = 5-10i+i-2i² = 7-9i, and (1+2i)(1-2i) = 1+4 = 5, which gives
		// the last step (7-9i)/5.
		demoSteps[0]=new MMOpNumber(NUMBER_CLASS,"(5+i)/(1+2i)");
		demoSteps[1]=new MMOpNumber(NUMBER_CLASS,"((1-2i)(5+i))/((1+2i)(1-2i))");
		demoSteps[2]=new MMOpNumber(NUMBER_CLASS,"(7-9i)/5");
	}

	public void defineDependencies() {
	}
	
	public void reset(){
		this.initializeObjects();
	}
	
	/**
	 * Forwards to the selection helper, which shows the chosen subtask panel.
	 */
	public void selectTask(int subtaskNr) {
		this.selectionHelper.selectSubtask(subtaskNr);
	}
	
	/**
	 * The current subtask number is used directly as the array index, which matches the 1-based
	 * numbering of the subtask array.
	 */
	public void clearSubtask() {
		this.subtask[this.selectionHelper.getCurrentSubtask()].clear();
	}

	/**
	 * Only answers marked as edited are sent, so a cleared or untouched field submits nothing; the
	 * method returns true in every case.
	 */
	public boolean collectAnswers() {
		for (int i=1;i<=NUMBER_OF_SUBTASKS;i++){
			if (subtask[i].userRe.isEdited()){
				this.mumieExercise.setAnswer(i, "re", subtask[i].userRe);
			}
			if (subtask[i].userIm.isEdited()){
				this.mumieExercise.setAnswer(i, "im", subtask[i].userIm);
			}
		}
		return true;
	}
	
	
	
	class ExercisePanel extends ControlPanel{
		ExercisePanel(){
			this.add(selectionHelper.getMainPanel());
			this.insertLineBreak();
			this.add(mumieExercise.getSendButton());
			this.add(mumieExercise.getClearButton());
		}
	}
	

	
	/**
	 * One graded subtask: the problem fraction read from the exercise data plus the user's real
	 * and imaginary answer fields.
	 */
	class Subtask{
		private MMComplexRational num;
		private MMComplexRational den;	
		private MMOpNumber fractionRepresentation;
		private MMRational re;
		private MMRational im;
		private MMRational userRe;
		private MMRational userIm;
		
		Subtask(ControlPanel controlPanel,int subtaskNr){
			re=new MMRational();
			im=new MMRational();
			// The re and im holders are reused: num is built from the numerator values before they
			// are overwritten by the denominator values below.
			mumieExercise.loadElement("user/problem/numRe"+subtaskNr, re);
			mumieExercise.loadElement("user/problem/numIm"+subtaskNr, im);
			this.num=new MMComplexRational(re.getDouble(),im.getDouble());

			mumieExercise.loadElement("user/problem/denRe"+subtaskNr, re);
			mumieExercise.loadElement("user/problem/denIm"+subtaskNr, im);
			this.den=new MMComplexRational(re.getDouble(),im.getDouble());

			// The fraction is shown as text built from the two complex values, for example
			// "(2+3i)/(2i)" style.
			fractionRepresentation=new MMOpNumber(NUMBER_CLASS,"("+num.toString()+")/("+den.toString()+")");
			
			this.userRe = new MMRational();
			this.userRe.setEditable(true);
			this.userIm = new MMRational();
			this.userIm.setEditable(true);
			
			// A previously saved answer is restored; otherwise the field is marked unedited so it
			// is neither shown as an answer nor submitted.
			if(mumieExercise.userElementExists(subtaskNr,"re"))
				mumieExercise.loadUserElement(subtaskNr,"re",this.userRe);
			else
				this.userRe.setEdited(false);
			if(mumieExercise.userElementExists(subtaskNr,"im"))
				mumieExercise.loadUserElement(subtaskNr,"im",this.userIm);
			else
				this.userIm.setEdited(false);
			
			controlPanel.addText(getMessage("General.subtask")+subtaskNr);
			controlPanel.insertLineBreak();
			controlPanel.add(fractionRepresentation.getAsContainerContent());
			controlPanel.addText("=");
			controlPanel.add(this.userRe.getAsContainerContent());
			controlPanel.addText("+");			
			controlPanel.add(this.userIm.getAsContainerContent());
			controlPanel.addText("i");
		}

		/**
		 * Marks both answer fields unedited so collectAnswers skips them.
		 */
		public void clear(){
			this.userRe.setEdited(false);
			this.userIm.setEdited(false);
		}
	
	}
	
	
	class TrainingPanel extends ControlPanel{
		private MMComplexRational num;
		private MMComplexRational den;	
		private MMComplexRational solution;
		private MMOpNumber fractionRepresentation;
		
		private MMRational userRe;
		private MMRational userIm;
		
		private JLabel feedback;
		private JButton checkButton;
		private JButton newExerciseButton;
		
		private ControlPanel controlPanel;

		public TrainingPanel() {
			userRe=new MMRational();
			userIm=new MMRational();
			userRe.setEditable(true);
			userIm.setEditable(true);

			// Starting exercise (2+3i)/(2i), whose solution computed below is 1.5 - i.
			num=new MMComplexRational(2.0,3.0);
			den=new MMComplexRational(0.0,2.0);
			fractionRepresentation=new MMOpNumber(NUMBER_CLASS,"("+num.toString()+")/("+den.toString()+")");
			
			solution=new MMComplexRational();
			solution.set(num.copy().div(den));

			feedback = new JLabel();
			checkButton = new JButton(getMessage("General.check"));
			checkButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Correct only when both the real and the imaginary part equal the stored
					// solution's parts.
					if(userRe.equals(solution.getRe())&&userIm.equals(solution.getIm()))
						feedback.setText("<html><b color=green>"+getMessage("General.correct")+"</b></html>");
					else
						feedback.setText("<html><b color=red>"+getMessage("General.wrong")+"</b></html>");
				}
			});
			newExerciseButton = new JButton(getMessage("General.newExercise"));
			newExerciseButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					newExercise();
				}
			});
			controlPanel=new ControlPanel();
			controlPanel.addText(getMessage("General.trainingTabTitle"));
			controlPanel.insertLineBreak();
			controlPanel.add(fractionRepresentation.getAsContainerContent());
			controlPanel.addText("=");			
			controlPanel.add(userRe.getAsContainerContent());
			controlPanel.addText("+");			
			controlPanel.add(userIm.getAsContainerContent());
			controlPanel.addText("i");
			controlPanel.insertLineBreak();
			this.add(controlPanel);
			this.insertLineBreak();
			this.add(feedback);
			this.insertLineBreak();
			this.add(checkButton);
			this.add(newExerciseButton);
			// Starts with empty answers and no feedback.
			this.clear();
		}

		public void clear(){
			userRe.setEdited(false);
			userIm.setEdited(false);
			feedback.setText("");
		}

		public void newExercise() {
			this.clear();
			
			// Each draw is r-10 for a remainder r from 0 to 20, so parts fall in -10..10; for
			// example a value of 45 gives 45%21 = 3 and a part of -7.
			this.num.setRe(-10 + Math.abs(RAND.nextInt()) % 21);
			this.num.setIm(-10 + Math.abs(RAND.nextInt()) % 21);
			this.den.setRe(-10 + Math.abs(RAND.nextInt()) % 21);
			this.den.setIm(-10 + Math.abs(RAND.nextInt()) % 21);
			
			// a zero denominator is not allowed, so draw again
			if(this.den.getNorm()==0)
				this.newExercise();
			this.solution.set(this.num.copy().div(this.den));

			// The displayed fraction is rebuilt from the new values and rendered so the change
			// becomes visible.
			this.fractionRepresentation.set(NUMBER_CLASS,"("+num.toString()+")/("+den.toString()+")");
			this.fractionRepresentation.render();
			
		}
	}
}
