/*
 * One-method contract for starting Soomla tracking, implemented by SoomlaInitImpl.
 */
package de.raltatia.whatsinthefoto.tracking

interface SoomlaInit {
    fun initialize()
}
