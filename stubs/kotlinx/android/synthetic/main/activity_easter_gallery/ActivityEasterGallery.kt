// Stand-in for the Kotlin Android Extensions synthetic views of layout activity_easter_gallery (the compiler plugin is not served).
package kotlinx.android.synthetic.main.activity_easter_gallery

import android.app.Activity
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import de.raltatia.whatsinthefoto.R

val Activity.stockPicsGrid: RecyclerView get() = findViewById(R.id.stockPicsGrid)
val Activity.ivHome: ImageView get() = findViewById(R.id.ivHome)
