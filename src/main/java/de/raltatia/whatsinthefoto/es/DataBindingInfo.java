/*
 * Empty class with no fields or methods.
 */
package de.raltatia.whatsinthefoto.es;

public class DataBindingInfo {
}
