/*
 * TextView cell of one friend game that shows the opponent's name; a null game or opponent clears
 * the text.
 */
package de.raltatia.whatsinthefoto.ui.widget

import android.content.Context
import android.widget.TextView
import de.raltatia.whatsinthefoto.entity.FriendGame

class DuelLobbyCell(context: Context) : TextView(context) {

    var friendGame: FriendGame? = null
        set(value) {
            field = value
            text = value?.opponent?.name
        }
}
