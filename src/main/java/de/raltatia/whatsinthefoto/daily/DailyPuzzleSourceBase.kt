/*
 * Downloads a JSON array of daily puzzles from a URL set by the subclass and exposes it as a lazy
 * sequence. The HTTP request runs as soon as puzzles() is called, and a non-success status throws
 * IOException there. Parsing happens only as the sequence is iterated.
 */
package de.raltatia.whatsinthefoto.daily

import com.google.gson.Gson
import com.google.gson.stream.JsonReader

import de.raltatia.whatsinthefoto.daily.importer.PuzzlesSource
import de.raltatia.whatsinthefoto.entity.DailyPuzzle

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

import okhttp3.OkHttpClient
import okhttp3.Request

abstract class DailyPuzzleSourceBase(private val client: OkHttpClient) : PuzzlesSource {

    protected abstract val url: String

    @Throws(IOException::class)
    override fun puzzles(): Sequence<DailyPuzzle> {
        return puzzlesFromJsonStream(byteStream(url = url))
    }

    private fun puzzlesFromJsonStream(stream: InputStream): Sequence<DailyPuzzle> {
        val reader = JsonReader(BufferedReader(InputStreamReader(stream, "UTF-8")))
        val gson = Gson()

        // Each element is parsed only when the caller asks for it. The reader and the response
        // stream beneath it close when iteration finishes or throws. The stream is consumed, so
        // the sequence works only once.
        return sequence {
            reader.use {
                it.beginArray()
                while (it.hasNext()) {
                    val puzzle = gson.fromJson<DailyPuzzle>(it, DailyPuzzle::class.java) as DailyPuzzle
                    yield(puzzle)
                }
                it.endArray()
            }
        }
    }

    @Throws(IOException::class)
    private fun byteStream(url: String): InputStream {
        val request = Request.Builder()
            .url(url)
            .build()

        val response = client
            .newCall(request)
            .execute()

        if (!response.isSuccessful) {
            // The response is closed before throwing; the status code is still read afterwards for
            // the message.
            response.close()
            throw IOException("Request was not successful for $url - ${response.code()}")
        }

        // The successful body is left open here; the JsonReader closes it.
        return response.body()!!.byteStream()
    }
}
