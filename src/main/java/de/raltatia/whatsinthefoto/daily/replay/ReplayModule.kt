/*
 * Dagger module that binds each replay interface to its implementation for injection.
 */
package de.raltatia.whatsinthefoto.daily.replay

import dagger.Binds
import dagger.Module

@Module
interface ReplayModule {

    @Binds
    fun bindReplayDailyRepository(impl: ReplayDailyRepositoryImpl): ReplayDailyRepository

    @Binds
    fun bindBackupHelper(impl: ReplayDailyRepositoryImpl.BackupHelper): ReplayDailyRepository.BackupHelper

    @Binds
    fun bindUnlockDaily(impl: UnlockDailyImpl): UnlockDaily
}
