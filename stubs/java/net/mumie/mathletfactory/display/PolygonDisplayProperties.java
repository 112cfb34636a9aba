/*
 * Stand-in for the applet framework's polygon display properties, written from the project's callers.
 */
package net.mumie.mathletfactory.display;

public class PolygonDisplayProperties extends DisplayProperties
{
}
