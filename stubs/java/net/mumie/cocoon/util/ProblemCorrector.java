/*
 * Stand-in for the course server's corrector interface: marks the answers in a data sheet.
 */
package net.mumie.cocoon.util;

public interface ProblemCorrector
{
	void correct(CocoonEnabledDataSheet dataSheet, CocoonEnabledDataSheet userDataSheet) throws ProblemCorrectionException;
}
