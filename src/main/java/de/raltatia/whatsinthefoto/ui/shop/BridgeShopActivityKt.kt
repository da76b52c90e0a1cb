/*
 * Request codes that tell coin and premium purchase results apart.
 */
@file:JvmName("BridgeShopActivityKt")

package de.raltatia.whatsinthefoto.ui.shop

internal const val COIN_PURCHASE_REQUEST_CODE = 1043
internal const val PREMIUM_PURCHASE_REQUEST_CODE = 1044
