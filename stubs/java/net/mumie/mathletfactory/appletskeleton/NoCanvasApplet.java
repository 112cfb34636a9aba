/*
 * Stand-in for the applet framework's skeleton without a canvas: the first tab holds the control
 * panel alone.
 */
package net.mumie.mathletfactory.appletskeleton;

public class NoCanvasApplet extends BaseApplet
{
}
