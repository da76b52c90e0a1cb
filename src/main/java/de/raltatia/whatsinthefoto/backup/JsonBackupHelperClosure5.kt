/*
 * Declares an empty Gson TypeToken subclass whose type argument is Any.
 */
package de.raltatia.whatsinthefoto.backup

import com.google.gson.reflect.TypeToken

class JsonBackupHelperClosure5 : TypeToken<Any>()
