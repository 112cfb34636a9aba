/*
 * Stand-in for the applet framework's interface of an exercise applet with several subtasks.
 */
package net.mumie.mathletfactory.util.exercise;

public interface MultipleTasksIF extends MumieExerciseIF
{
	void selectTask(int subtaskNr);
}
