/*
 * Stand-in for the course server's exception of a corrector that cannot mark a data sheet.
 */
package net.mumie.cocoon.util;

public class ProblemCorrectionException extends Exception
{
	public ProblemCorrectionException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
