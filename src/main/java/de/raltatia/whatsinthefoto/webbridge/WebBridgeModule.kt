/*
 * Dagger module that binds each web bridge command class into a map of Command, keyed by the name
 * the web side sends, so a name maps to its command. Adding a command takes one more binds method
 * with a unique key.
 */
package de.raltatia.whatsinthefoto.webbridge

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import dagger.multibindings.StringKey

import de.raltatia.whatsinthefoto.webbridge.command.BuyProduct
import de.raltatia.whatsinthefoto.webbridge.command.CloseHost
import de.raltatia.whatsinthefoto.webbridge.command.GetCoins
import de.raltatia.whatsinthefoto.webbridge.command.GetMetadata
import de.raltatia.whatsinthefoto.webbridge.command.GetOfferwallAvailability
import de.raltatia.whatsinthefoto.webbridge.command.GetPremium
import de.raltatia.whatsinthefoto.webbridge.command.GetProducts
import de.raltatia.whatsinthefoto.webbridge.command.GetStrings
import de.raltatia.whatsinthefoto.webbridge.command.ShowOfferwall

/** The [Command]s the web frontend can request through [WebViewBridge], by command name. */
@Module
interface WebBridgeModule {
    /**
     * Each key must match the web frontend's command name exactly, and Dagger rejects a graph with
     * two bindings under the same key.
     */
    @Binds @IntoMap @StringKey("buyProduct")
    fun bindBuyProduct(command: BuyProduct): Command

    @Binds @IntoMap @StringKey("closeHost")
    fun bindCloseHost(command: CloseHost): Command

    @Binds @IntoMap @StringKey("getCoins")
    fun bindGetCoins(command: GetCoins): Command

    @Binds @IntoMap @StringKey("getMetadata")
    fun bindGetMetadata(command: GetMetadata): Command

    @Binds @IntoMap @StringKey("getOfferwallAvailability")
    fun bindGetOfferwallAvailability(command: GetOfferwallAvailability): Command

    @Binds @IntoMap @StringKey("getPremium")
    fun bindGetPremium(command: GetPremium): Command

    @Binds @IntoMap @StringKey("getProducts")
    fun bindGetProducts(command: GetProducts): Command

    @Binds @IntoMap @StringKey("getStrings")
    fun bindGetStrings(command: GetStrings): Command

    @Binds @IntoMap @StringKey("showOfferwall")
    fun bindShowOfferwall(command: ShowOfferwall): Command
}
