/*
 * Declares an empty generic Gson TypeToken subclass over the type variable T.
 */
package de.raltatia.whatsinthefoto.backup

import com.google.gson.reflect.TypeToken

class JsonBackupHelperClosure2<T> : TypeToken<T>()
