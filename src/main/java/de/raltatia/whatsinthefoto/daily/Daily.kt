package de.raltatia.whatsinthefoto.daily

import javax.inject.Qualifier

/**
 * [Qualifier] for daily puzzles.
 *
 */
@Qualifier
annotation class Daily
