/*
 * A full-screen Easter greetings dialog that shows four pictures and two solution text lines, and
 * can write a bitmap to a JPEG file in app-private storage. withPics stores the four picture files
 * as URIs in the fragment arguments. onCreateView inflates the layout, fills in the text, and
 * waits for the first layout pass before loading the images. The dialog is its own coroutine scope
 * on the main dispatcher, and that scope's job is cancelled in onDestroy; shareFile and save
 * switch to the IO dispatcher.
 */
package de.raltatia.whatsinthefoto.sharing.easter

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.component.Components
import de.raltatia.whatsinthefoto.graphics.PuzzleImageLoader
import de.raltatia.whatsinthefoto.ui.widget.ShadowTextView
import de.raltatia.whatsinthefoto.ui.widget.SolutionView
import java.io.File
import java.io.FileOutputStream
import java.util.Random
import javax.inject.Inject
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.math.abs

class EasterGreetingsDialog : DialogFragment(), CoroutineScope {

    private lateinit var rootView: View
    /**
     * Parent job of this scope, so cancelling it in onDestroy also cancels every coroutine
     * launched from the dialog.
     */
    private val coroutineJob: CompletableJob = Job()

    /**
     * These lazy lookups read rootView, so they must not be touched before onCreateView assigns
     * it, or the lateinit access throws.
     */
    private val button: View by lazy { rootView.findViewById<View>(R.id.button) }
    private val buttonLabel: ShadowTextView by lazy { rootView.findViewById<ShadowTextView>(R.id.buttonLabel) }
    private val solutionLine1: SolutionView by lazy { rootView.findViewById<SolutionView>(R.id.solutionLine1) }
    private val solutionLine2: SolutionView by lazy { rootView.findViewById<SolutionView>(R.id.solutionLine2) }
    internal val greetingsPreview: View by lazy { rootView.findViewById<View>(R.id.greetingsPreview) }
    private val pic1: ImageView by lazy { rootView.findViewById<ImageView>(R.id.pic1) }
    private val pic2: ImageView by lazy { rootView.findViewById<ImageView>(R.id.pic2) }
    private val pic3: ImageView by lazy { rootView.findViewById<ImageView>(R.id.pic3) }
    private val pic4: ImageView by lazy { rootView.findViewById<ImageView>(R.id.pic4) }
    /**
     * Created on first use and requires the fragment to be attached to an activity, since the !!
     * throws otherwise.
     */
    private val imageLoader: PuzzleImageLoader by lazy { EasterPicassoPuzzleImageLoader(activity!!.applicationContext) }

    @Inject
    internal lateinit var easterAnalytics: EasterAnalytics

    override val coroutineContext: CoroutineContext
        get() = coroutineJob + Dispatchers.Main

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.App_Theme_Translucent)
        // Injection runs here, before the dialog exists, so easterAnalytics is set by the time the
        // back-press handler can use it.
        Components.getApplicationComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.dialog_easter_greetings, container, false)

        solutionLine1.showSolutionWithoutStars(R.string.specialShareEasterSolutionLine1)
        solutionLine2.showSolutionWithoutStars(R.string.specialShareEasterSolutionLine2)

        // Shadow width scales with screen height; for example, a 2000 px tall display gives an 8
        // px shadow.
        buttonLabel.setShadowWidth(resources.displayMetrics.heightPixels * 0.004f)

        button.setOnClickListener(EasterGreetingsDialogOnCreateViewClosure(this))

        // Load the pictures once, after the first layout pass
        rootView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Without arguments, meaning the dialog was not built through withPics, no picture
                // is loaded.
                arguments?.let {
                    imageLoader.loadImage(it.getParcelable<Uri>(ARG_PIC1), pic1)
                    imageLoader.loadImage(it.getParcelable<Uri>(ARG_PIC2), pic2)
                    imageLoader.loadImage(it.getParcelable<Uri>(ARG_PIC3), pic3)
                    imageLoader.loadImage(it.getParcelable<Uri>(ARG_PIC4), pic4)
                }
                // Removing the listener right away means later layout passes do not load the
                // images again.
                rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }

        })

        return rootView
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A plain Dialog subclass, so a back press is logged through analytics before the normal
        // dismissal runs.
        return object : Dialog(activity!!, theme) {
            override fun onBackPressed() {
                easterAnalytics.logPreviewCloseTap()
                super.onBackPressed()
            }
        }
    }

    override fun onDestroy() {
        // Cancelled before the superclass teardown, so pending coroutines stop before the fragment
        // is destroyed.
        coroutineJob.cancel()
        super.onDestroy()
    }

    internal suspend fun shareFile(context: Context): File {
        return withContext(Dispatchers.IO, EasterGreetingsDialogShareFileClosure2(this, context))
    }

    internal suspend fun save(shareBitmap: Bitmap, context: Context): String {
        return withContext(Dispatchers.IO) {
            // The folder sits under the app's internal files directory and is created on demand by
            // initShareFolder.
            val shareFileFolder = "${context.filesDir.absolutePath}/whatsapp_share"
            initShareFolder(shareFileFolder)
            // The name carries a random non-negative number, and the resulting absolute path
            // string is what save returns.
            val file = "$shareFileFolder/easter_share_${abs(Random().nextInt())}.jpg"
            val out = FileOutputStream(file)
            // JPEG quality 85 on the 0 to 100 scale, written straight into the file stream.
            shareBitmap.compress(Bitmap.CompressFormat.JPEG, 85, out)
            out.flush()
            out.close()
            file
        }
    }

    private fun initShareFolder(folderName: String) {
        val fold = File(folderName)
        if (!fold.exists()) {
            // mkdir creates only this last folder level, which works because its parent, filesDir,
            // already exists.
            fold.mkdir()
        }
    }

    companion object {
        private const val ARG_PIC1 = "pic1"
        private const val ARG_PIC2 = "pic2"
        private const val ARG_PIC3 = "pic3"
        private const val ARG_PIC4 = "pic4"

        /**
         * Puts one file URI under each of the four keys that onGlobalLayout reads back; Bundle(4)
         * sizes the bundle for exactly those entries.
         */
        fun withPics(pic1: File, pic2: File, pic3: File, pic4: File): EasterGreetingsDialog {
            val easterGreetingsDialog = EasterGreetingsDialog()
            val bundle = Bundle(4)
            bundle.putParcelable(ARG_PIC1, Uri.fromFile(pic1))
            bundle.putParcelable(ARG_PIC2, Uri.fromFile(pic2))
            bundle.putParcelable(ARG_PIC3, Uri.fromFile(pic3))
            bundle.putParcelable(ARG_PIC4, Uri.fromFile(pic4))
            easterGreetingsDialog.arguments = bundle
            return easterGreetingsDialog
        }
    }
}
