/*
 * Lists the update strategies a configured mode name can resolve to.
 */
package de.raltatia.whatsinthefoto.inappupdate

enum class InAppUpdateMode {
    NONE, FLEXIBLE, IMMEDIATE
}
