/*
 * Declares an empty controller class that has no fields or methods.
 */
package de.raltatia.whatsinthefoto.debug;

public class GeneralDebugTabController
{
}
