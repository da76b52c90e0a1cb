/*
 * Names the push topic "allusers", which the module binds as the app's topic.
 */
package de.raltatia.whatsinthefoto.buildtype

object AllUsersFcmTopic : FcmTopic {
    override fun getName() = "allusers"
}
