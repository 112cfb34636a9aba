/*
 * Stand-in for the applet framework's interface of an exercise applet: what the send and clear
 * buttons of MumieExercise call.
 */
package net.mumie.mathletfactory.util.exercise;

public interface MumieExerciseIF
{
	/** Hands the answers to the exercise with setAnswer; true when they may be sent. */
	boolean collectAnswers();

	void clearSubtask();
}
