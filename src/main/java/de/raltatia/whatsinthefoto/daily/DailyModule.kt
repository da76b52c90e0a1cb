/*
 * Dagger wiring for the daily-puzzle feature, pulling in the nested Declarations interface and
 * BonusDailyModule. The class provides the concrete objects that need hand assembly: a @Daily HTTP
 * client, a puzzle source that combines the online source with daily preferences, and the importer
 * built from them. Declarations maps each interface to its implementation and adds
 * EventStartViewModel to the multibound ViewModel map. The @Daily qualifier has to match between
 * providers and consumers, or Dagger cannot resolve the graph.
 */
package de.raltatia.whatsinthefoto.daily

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Provides
import dagger.Reusable
import dagger.multibindings.IntoMap
import de.raltatia.whatsinthefoto.backup.DailyBackupHelper
import de.raltatia.whatsinthefoto.daily.event.EventStartViewModel
import de.raltatia.whatsinthefoto.daily.importer.DailyPuzzleImporter
import de.raltatia.whatsinthefoto.daily.importer.PuzzleImporter
import de.raltatia.whatsinthefoto.daily.importer.PuzzlesSource
import de.raltatia.whatsinthefoto.daily.monthlyevents.bonusdaily.BonusDailyModule
import de.raltatia.whatsinthefoto.daily.storage.DailyPreferences
import de.raltatia.whatsinthefoto.daily.storage.DailyPreferencesImpl
import de.raltatia.whatsinthefoto.daily.storage.DailyPuzzleDatabase
import de.raltatia.whatsinthefoto.daily.storage.DailyPuzzleDatabaseBackupHelper
import de.raltatia.whatsinthefoto.daily.storage.DailyPuzzleSqlDatabase
import de.raltatia.whatsinthefoto.di.ViewModelKey
import de.raltatia.whatsinthefoto.notification.DailyNotificationTextProvider
import de.raltatia.whatsinthefoto.notification.DailyNotificationTextProviderImpl
import de.raltatia.whatsinthefoto.storage.database.EventAssetImporter
import de.raltatia.whatsinthefoto.storage.database.EventAssetImporterImpl
import de.raltatia.whatsinthefoto.storage.database.OldDailyPuzzlesFromDatabase
import de.raltatia.whatsinthefoto.tracking.Tracker
import okhttp3.OkHttpClient
import org.threeten.bp.Clock

@dagger.Module(
	includes = [
		DailyModule.Declarations::class,
		BonusDailyModule::class
	]
)
class DailyModule {

	@Provides
	@Reusable
	@Daily
	fun provideOkHttpClient(): OkHttpClient = OkHttpClient()

	@Provides
	@Daily
	fun provideDailyPuzzleSource(
		onlineSource: DailyPuzzlesOnlineSource,
		dailyPreferences: DailyPreferences
	): PuzzlesSource {
		return SwappingDailyPuzzleSource(onlineSource, dailyPreferences)
	}

	@Provides
	@Daily
	fun provideDailyPuzzleImporter(
		tracker: Tracker,
		updateCheck: DailyPuzzleUpdateCheck,
		cleanup: DailyPuzzleCleanup,
		downloader: DailyPuzzleImageDownloader,
		@Daily source: PuzzlesSource,
		db: DailyPuzzleDatabase,
		clock: Clock
	): DailyPuzzleImporter {
		return DailyPuzzleImporter(
			tracker,
			updateCheck,
			cleanup,
			downloader,
			source,
			db,
			clock
		)
	}

	@dagger.Module
	interface Declarations {

		@Binds
		fun bindDailyPuzzleDatabase(impl: DailyPuzzleSqlDatabase): DailyPuzzleDatabase

		/**
		 * DailyPuzzleSqlDatabase backs both the plain and the swappable database interface.
		 */
		@Binds
		fun bindSwappableDailyPuzzleDatabase(impl: DailyPuzzleSqlDatabase): SwappableDailyPuzzleDatabase

		@Binds
		@Daily
		fun bindDailyPuzzleProvider(impl: DailyPuzzleProviderImpl): DailyPuzzleProvider

		@Binds
		@Daily
		fun bindDailyPuzzleImporter(@Daily impl: DailyPuzzleImporter): PuzzleImporter

		@Binds
		fun bindDailyPreferences(impl: DailyPreferencesImpl): DailyPreferences

		@Binds
		fun bindOldDailyPuzzles(impl: OldDailyPuzzlesFromDatabase): OldDailyPuzzles

		@Binds
		fun bindDailyBackupHelper(impl: DailyPuzzleDatabaseBackupHelper): DailyBackupHelper

		@Binds
		fun bindDailyNotificationTextProvider(impl: DailyNotificationTextProviderImpl): DailyNotificationTextProvider

		@Binds
		fun bindEventAssetImporter(impl: EventAssetImporterImpl): EventAssetImporter

		/**
		 * Puts EventStartViewModel into the Map<Class, ViewModel> binding, keyed by its class.
		 */
		@Binds
		@IntoMap
		@ViewModelKey(EventStartViewModel::class)
		fun bindEventStartViewModel(viewModel: EventStartViewModel): ViewModel
	}
}
