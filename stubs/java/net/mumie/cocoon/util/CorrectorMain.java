/*
 * Stand-in for the course server's part for the correctors: reads a data sheet file (and a user
 * data sheet file, the same one when only one is given), runs the named ProblemCorrector and
 * prints the marking document.
 * Use: CorrectorMain <corrector class> <data sheet> [<user data sheet>]
 */
package net.mumie.cocoon.util;

import java.io.File;

public class CorrectorMain
{
	public static void main(String[] args) throws Exception
	{
		if (args.length < 2)
		{
			System.err.println("usage: CorrectorMain <corrector class> <data sheet> [<user data sheet>]");
			System.exit(2);
		}
		CocoonEnabledDataSheet data = new CocoonEnabledDataSheet(new File(args[1]));
		CocoonEnabledDataSheet user = args.length > 2 ? new CocoonEnabledDataSheet(new File(args[2])) : data;
		ProblemCorrector corrector = (ProblemCorrector) Class.forName(args[0]).getDeclaredConstructor().newInstance();
		corrector.correct(data, user);
		System.out.print(CocoonEnabledDataSheet.toXml(user.getMarking()));
	}
}
