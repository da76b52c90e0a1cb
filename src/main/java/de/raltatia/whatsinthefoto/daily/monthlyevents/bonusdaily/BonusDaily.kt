/*
 * Dagger qualifier that tells bonus-daily bindings apart from other bindings of the same shared
 * types.
 */
package de.raltatia.whatsinthefoto.daily.monthlyevents.bonusdaily

import javax.inject.Qualifier

@Qualifier
annotation class BonusDaily
