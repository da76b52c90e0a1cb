/*
 * Uses every SKU of DefaultSkuRegistry unchanged, adding no members of its own.
 */
package de.raltatia.whatsinthefoto.billing;

public class SkuRegistryDe extends DefaultSkuRegistry {
}
