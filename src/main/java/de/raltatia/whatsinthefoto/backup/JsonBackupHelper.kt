/*
 * Provides a base for BackupHelpers that store one entity as UTF-8 JSON through Gson. backup
 * serializes a supplier's value under the subclass's key, and restore reads the entity bytes and
 * deserializes them into a reified type. writeNewStateDescription writes nothing, so no state is
 * recorded between backup runs.
 */
package de.raltatia.whatsinthefoto.backup

import android.app.backup.BackupDataInputStream
import android.app.backup.BackupDataOutput
import android.app.backup.BackupHelper
import android.os.ParcelFileDescriptor

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.IOException

abstract class JsonBackupHelper : BackupHelper {

  protected val gson: Gson = Gson()

  abstract val key: String

  @Throws(IOException::class)
  protected inline fun <reified T> restore(
    data: BackupDataInputStream,
    put: (T) -> Unit
  ) {
    // The buffer is sized from the entity's reported size and filled in a single read call.
    val buffer = ByteArray(data.size())
    data.read(buffer, 0, buffer.size)
    // The anonymous TypeToken over the reified T keeps generic arguments such as List<Int> visible
    // to Gson.
    put(gson.fromJson(buffer.utf8String(), object : TypeToken<T>() {}.type))
  }

  @Throws(IOException::class)
  protected fun backup(
    data: BackupDataOutput,
    get: () -> Any?
  ) {
    val bytes = gson.toJson(get(), object : TypeToken<Any>() {}.type).utf8Bytes()
    // The header length must equal the byte count passed to writeEntityData next.
    data.writeEntityHeader(key, bytes.size)
    data.writeEntityData(bytes, bytes.size)
  }

  override fun writeNewStateDescription(newState: ParcelFileDescriptor) {}
}

/**
 * Decodes explicitly as UTF-8, matching utf8Bytes, so bytes round-trip whatever the platform
 * default charset is.
 */
inline fun ByteArray.utf8String(): String = String(this, Charsets.UTF_8)

inline fun String.utf8Bytes(): ByteArray = toByteArray(Charsets.UTF_8)

/**
 * Swallows only IOException; any other exception still propagates, and writes made before the
 * failure stay in place.
 */
inline fun ignoreIoException(block: () -> Unit) {
  try {
    block()
  } catch (e: IOException) {
  }
}
