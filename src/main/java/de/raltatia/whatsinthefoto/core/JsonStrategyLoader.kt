/*
 * Reads a strategy's level ids from a bundled JSON asset named after the selection, and returns
 * null instead of throwing when the asset cannot be read.
 */
package de.raltatia.whatsinthefoto.core

import android.content.Context
import com.google.gson.Gson
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class JsonStrategyLoader @Inject constructor(@Named("ApplicationContext") private val context: Context): StrategyLoader {
    override suspend fun strategyLevelIds(strategy: StrategySelection): IntArray? {
        return withContext(Dispatchers.IO) {
            try {
                // A selection named X maps to the asset strategy/X.json, which must hold a plain
                // JSON array of ints.
                context.assets.open("strategy/${strategy.name}.json")
                    .bufferedReader().use {
                        Gson().fromJson(it, IntArray::class.java)
                    }
            } catch (e: Exception) {
                null
            }
        }
    }
}
