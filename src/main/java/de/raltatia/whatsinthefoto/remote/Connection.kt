/*
 * Three network link states: none, mobile data and Wi-Fi.
 */
package de.raltatia.whatsinthefoto.remote

enum class Connection {
  NOT_CONNECTED, MOBILE, WIFI
}
