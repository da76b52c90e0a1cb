/*
 * Thrown when the coin balance is below the price of an unlock.
 */
package de.raltatia.whatsinthefoto.daily.replay

class NotEnoughCoinsException : Exception()
