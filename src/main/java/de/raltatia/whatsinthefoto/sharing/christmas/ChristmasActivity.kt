/*
 * Lets the user fill four photo slots from the camera, a gallery app or bundled editorial assets,
 * then builds a shareable greeting from them. Every chosen image is first copied on Dispatchers.IO
 * into a private share folder as christmas_special_N.jpg, and that copy is what the slot's
 * ImageView displays. Slot i uses request code RC_IMAGE + i, so onActivityResult and
 * onRequestPermissionsResult recover the slot from the code alone. shareFile later renders the
 * same four files into an off-screen greeting layout, save writes a bitmap as JPEG, and
 * openCustomShare offers the result through a chooser of per-app labeled intents.
 */
package de.raltatia.whatsinthefoto.sharing.christmas

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.LabeledIntent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.sharing.ShareManager
import de.raltatia.whatsinthefoto.sharing.dto.CustomShare
import de.raltatia.whatsinthefoto.sharing.easter.EasterPicassoPuzzleImageLoader
import de.raltatia.whatsinthefoto.sharing.easter.ImageGallery
import de.raltatia.whatsinthefoto.sharing.easter.createChooserFiltered
import de.raltatia.whatsinthefoto.sharing.easter.showSolutionWithoutStars
import de.raltatia.whatsinthefoto.tracking.CrashlyticsErrorTracker
import de.raltatia.whatsinthefoto.ui.activity.ActivityComponent
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity
import de.raltatia.whatsinthefoto.ui.widget.ShadowTextView
import de.raltatia.whatsinthefoto.ui.widget.SolutionView

import java.io.File
import java.io.FileOutputStream
import java.util.Random

import javax.inject.Inject

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Coroutines started with launch run on the main thread under coroutineJob, so UI updates after an
 * IO copy need no extra thread switch.
 */
class ChristmasActivity : WhatsInTheFotoActivity(), CoroutineScope {


    @Inject
    internal lateinit var christmasAnalytics: ChristmasAnalytics

    @Inject
    internal lateinit var imageLoader: EasterPicassoPuzzleImageLoader

    /**
     * Holds the source uri whose copy failed with a SecurityException until the permission answer
     * arrives; only one is kept, so a second failure before the answer replaces the first.
     */
    private var imageWaitingForPermissions: Uri? = null
    /**
     * Cancelled in onDestroy, which also cancels every coroutine launched from this activity.
     */
    private val coroutineJob = Job()
    override val coroutineContext: CoroutineContext
        get() = coroutineJob + Dispatchers.Main

    companion object {
        /**
         * Base request code; the four slots use 399, 400, 401 and 402.
         */
        private const val RC_IMAGE = 399
        /**
         * Camera output target inside the share folder; every capture overwrites the same file.
         */
        private const val TMP_FILE_NAME = "_tmpImage.jpg"
        fun obtainIntent(a: Activity): Intent = Intent(a, ChristmasActivity::class.java)
    }

    /**
     * Lazy so that the views are looked up only after setContentView in onCreate; the array order
     * defines the slot index 0 to 3.
     */
    private val photoView by lazy {
        arrayOf(
                findViewById<ImageView>(R.id.pic1),
                findViewById<ImageView>(R.id.pic2),
                findViewById<ImageView>(R.id.pic3),
                findViewById<ImageView>(R.id.pic4)
        )
    }

    /**
     * Same directory that save builds from context.filesDir, so shared images and slot copies live
     * together.
     */
    private val sharePath by lazy { "${filesDir.absolutePath}/whatsapp_share" }

    override fun inject(component: ActivityComponent) {
        component.christmasComponent().build().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_christmas)

        findViewById<SolutionView>(R.id.solutionLine1).showSolutionWithoutStars(R.string.specialShareXmasSolutionLine1)
        findViewById<SolutionView>(R.id.solutionLine2).showSolutionWithoutStars(R.string.specialShareXmasSolutionLine2)

        findViewById<ImageView>(R.id.ivHome).setOnClickListener {
            christmasAnalytics.logCreateSpecialShareBackToHome()
            defaultOnClickHomeListener.onClick(it)
        }

        // Scales the label shadow with screen height, e.g. 1920 px gives a width of 9.6.
        findViewById<ShadowTextView>(R.id.buttonLabel).setShadowWidth(0.005f * resources.displayMetrics.heightPixels)

        findViewById<ConstraintLayout>(R.id.btnSend).setOnClickListener(ChristmasActivityOnCreateClosure2(this))

        // The first view gets code 399 and image number 399 - 399 + 1 = 1; the fourth gets 402 and
        // 4.
        var imageStart = RC_IMAGE
        photoView.forEach {
            it.setImageRequestListener(imageStart)

            setPreselectedImage(imageStart - RC_IMAGE + 1, it)

            imageStart += 1 // work with an offset to keep track of the current index of the photo view
        }
    }

    /**
     * Gives the user the chance to share with a built-in [Intent.ACTION_SEND].
     */
    internal fun openCustomShare(share: CustomShare): Unit = packageManager
            .let { packageManager ->
                val intent = Intent(Intent.ACTION_SEND).apply {
                    // The MIME type only decides which activities the query below finds; the
                    // intents actually sent come from ShareManager.baseIntent.
                    type = if (share.image != null) "image/jpg" else "text/plain"
                }
                // If no activity handles the send intent, the function returns without starting
                // anything.
                packageManager
                        .queryIntentActivities(intent, 0)
                        .takeIf { it.isNotEmpty() }
                        ?.let { resInfos ->
                            val extraIntents: MutableList<LabeledIntent> =
                                    customShareIntents(resInfos, share, packageManager)
                            // below API 23 the first labeled intent serves as the chooser's target
                            Intent.createChooser(
                                    if (Build.VERSION.SDK_INT >= 29) {
                                        // From API 29 the real base intent is the chooser target
                                        // and every labeled intent stays in the extras.
                                        ShareManager.baseIntent(share)
                                    } else if (Build.VERSION.SDK_INT >= 23) {
                                        // On API 23 to 28 an empty intent is the target, so the
                                        // chooser lists only the labeled intents.
                                        Intent()
                                    } else {
                                        // Below API 23 the first labeled intent is taken out of
                                        // the list so it is not offered twice; this needs at least
                                        // one intent to survive the filtering.
                                        extraIntents.removeAt(0)
                                    },
                                    share.chooserTitle
                            ).apply {
                                putExtra(
                                        Intent.EXTRA_INITIAL_INTENTS,
                                        extraIntents.toTypedArray())
                            }.let { startActivity(it) }
                        } ?: return
            }

    /**
     * Turns each resolved activity into a pair of resolve info and package name, drops pairs
     * rejected by the filter closure, and builds one explicit labeled intent per remaining pair,
     * sorted by the comparator that receives the package manager.
     */
    private fun customShareIntents(
            resInfos: List<ResolveInfo>,
            share: CustomShare,
            pm: PackageManager): MutableList<LabeledIntent> =
            resInfos
                    .asSequence()
                    .map(ChristmasActivityCustomShareIntentsClosure)
                    .filterNot(ChristmasActivityCustomShareIntentsClosure2)
                    .map { (resInfo, packageName) ->
                        val intent = ShareManager.baseIntent(share).apply {
                            // An explicit component makes the chooser entry launch exactly this
                            // activity instead of resolving again.
                            component =
                                    ComponentName(packageName, resInfo.activityInfo.name)
                        }
                        LabeledIntent(
                                intent,
                                packageName,
                                resInfo.loadLabel(pm),
                                resInfo.icon
                        ).also {
                            // Each target package gets read access to the image uri, since it
                            // could not open it otherwise.
                            share.image?.let { image ->
                                grantUriPermission(
                                        packageName,
                                        image,
                                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                                )
                            }
                        }
                    }
                    .sortedWith(ChristmasActivityCustomShareIntentsInlinedSortedByClosure(pm))
                    .toMutableList()

    /**
     * Inflates a detached copy of the greeting layout, fills it from the four slot files, and
     * measures and lays it out at screen size before rendering happens on IO.
     */
    internal suspend fun shareFile(context: Context): File {
        val w = resources.displayMetrics.widthPixels
        val h = resources.displayMetrics.heightPixels
        val v = View.inflate(context, R.layout.view_christmas_greetings, null)
        v.findViewById<ImageView>(R.id.pic1).setImageURI(Uri.fromFile(christmasPicFile(1)))
        v.findViewById<ImageView>(R.id.pic2).setImageURI(Uri.fromFile(christmasPicFile(2)))
        v.findViewById<ImageView>(R.id.pic3).setImageURI(Uri.fromFile(christmasPicFile(3)))
        v.findViewById<ImageView>(R.id.pic4).setImageURI(Uri.fromFile(christmasPicFile(4)))
        v.findViewById<SolutionView>(R.id.solutionLine1)
                .showSolutionWithoutStars(R.string.specialShareXmasSolutionLine1)
        v.findViewById<SolutionView>(R.id.solutionLine2)
                .showSolutionWithoutStars(R.string.specialShareXmasSolutionLine2)
        // A detached view has no size until measured; EXACTLY specs force it to the screen, e.g.
        // 1080 x 1920, so the preview group gets real bounds.
        v.measure(View
                .MeasureSpec
                .makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View
                .MeasureSpec
                .makeMeasureSpec(h, View.MeasureSpec.EXACTLY)
        )
        v.layout(0, 0, v.measuredWidth, v.measuredHeight)

        val sv = v.findViewById<ViewGroup>(R.id.greetingsPreview)

        // The preview group and context go to the closure, which runs on the IO dispatcher and
        // produces the returned file.
        return withContext(Dispatchers.IO, ChristmasActivityShareFileClosure2(this, sv, context))
    }

    /**
     * Writes the bitmap as JPEG at quality 85 under a random numeric name in the share folder and
     * returns the absolute path.
     */
    internal suspend fun save(shareBitmap: Bitmap, context: Context): String = withContext(Dispatchers.IO) {
        val folderPath = "${context.filesDir.absolutePath}/whatsapp_share"
        initShareFolder(folderPath)
        val path = "${folderPath}/christmas_share_${Math.abs(Random().nextInt())}.jpg"
        val out = FileOutputStream(path)
        shareBitmap.compress(Bitmap.CompressFormat.JPEG, 85, out)
        out.flush()
        out.close()
        path
    }

    private fun initShareFolder(folder: String) {
        // mkdir creates only the last directory level; this works because filesDir already exists.
        File(folder).takeUnless { it.exists() }?.mkdir()
    }

    /**
     * imageNr is 1-based; a copy left from an earlier pick wins, otherwise the bundled asset
     * christmas/specialshare_xmasN.jpg is copied into the slot file and shown.
     */
    private fun setPreselectedImage(imageNr: Int, photoView: ImageView) {
        val assetNames = listOf(
                "specialshare_xmas1.jpg",
                "specialshare_xmas2.jpg",
                "specialshare_xmas3.jpg",
                "specialshare_xmas4.jpg"

        )

        launch {
            val f = christmasPicFile(imageNr)
            photoView.setImageURI(
                    if (f.exists()) Uri.fromFile(f)
                    else assets.toChristmasPicUri(
                            assetNames[imageNr - 1],
                            imageNr
                    )
            )
        }
    }

    override fun onDestroy() {
        // Cancelling before super stops pending copies from touching views of a destroyed
        // activity.
        coroutineJob.cancel()
        super.onDestroy()
    }

    private fun ImageView.setImageRequestListener(imageRequest: Int) = setOnClickListener {
        // Logs the 0-based slot, e.g. request code 401 logs 2.
        christmasAnalytics.logPickImageTap(imageRequest - RC_IMAGE)
        val galleryIntent = Intent().apply {
            type = "image/*"
            action = Intent.ACTION_GET_CONTENT
        }

        val intents: MutableList<Intent> = mutableListOf<Intent>().apply {
            // The camera entry is offered only when imageCaptureIntent finds a camera and a
            // handler for it.
            imageCaptureIntent()?.let { add(it) }
            // The in-app editorial gallery is added as an extra chooser entry pointing at the
            // christmas assets folder.
            add(LabeledIntent(
                    Intent(this@ChristmasActivity, ImageGallery::class.java).apply {
                        putExtra("assets_folder", "christmas")
                    },
                    packageName,
                    R.string.specialShareXmasUseEditorialPhotos,
                    R.drawable.ic_christmas_special_gift
            ))
        }

        // The result returns to onActivityResult with this same code, which identifies the slot.
        startActivityForResult(
                galleryIntent.createChooserFiltered(context, intents, ChristmasActivitySetImageRequestListenerClosure1x1),
                imageRequest
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any result other than OK, including a cancelled camera capture, is logged as a cancelled
        // pick and ignored.
        if (resultCode != Activity.RESULT_OK) {
            christmasAnalytics.logPickImageCancelled()
            return
        }

        // Accepts only codes 399 to 402; e.g. 401 becomes index 2 and file
        // christmas_special_3.jpg.
        if (RC_IMAGE <= requestCode && RC_IMAGE + 3 >= requestCode) {
            val imageIndex = requestCode - RC_IMAGE

            launch {
                // A result counts as gallery or editorial only when it has data or extras and is
                // not the camera action; everything else is treated as a camera capture written to
                // tmpFile via EXTRA_OUTPUT.
                val uri = if (data != null && !data.isFromCamera() && (data.getData() != null || data.extras != null)) {
                    // ImageGallery marks its results with the editorial flag and names the chosen
                    // asset; a missing asset name leaves the slot unchanged.
                    val isEditorial = data.extras?.getBoolean("editorial") ?: false
                    if (isEditorial) {
                        christmasAnalytics.logDidPickImage(imageIndex, ChristmasAnalytics.ImageSource.EDITORIAL)
                        val assetName = data.extras?.getString("asset")
                        assetName?.let { assets.toChristmasPicUri(it, imageIndex + 1) }
                    } else {
                        // A result without a data uri yields null, so nothing is displayed.
                        if (data.data is Uri) {
                            christmasAnalytics.logDidPickImage(imageIndex, ChristmasAnalytics.ImageSource.PHOTO_LIBRARY)
                            data.data?.let { it.toChristmasPicUri(requestCode, imageIndex + 1) }
                        } else null
                    }
                } else {
                    christmasAnalytics.logDidPickImage(imageIndex, ChristmasAnalytics.ImageSource.CAMERA)
                    // The capture is read back from the temporary file through the content
                    // resolver and copied into the slot file.
                    Uri.fromFile(tmpFile()).toChristmasPicUri(requestCode, imageIndex + 1)
                }

                uri?.let {
                    // Reset first: ImageView ignores a uri equal to the one it already shows.
                    with(photoView[imageIndex]) {
                        setImageURI(Uri.EMPTY)
                        setImageURI(it)
                    }
                }
            }
        }
    }


    private fun imageCaptureIntent(): Intent? {
        // Returns null when the device has no camera or no app handles the capture intent.
        if (!packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) return null

        return Intent(MediaStore.ACTION_IMAGE_CAPTURE).let { i ->
            if (i.resolveActivity(packageManager) == null) return null
            else {
                // The temporary file is exposed through this app's FileProvider, whose authority
                // is the package name plus .fileprovider.
                val photoURI = FileProvider.getUriForFile(
                        this@ChristmasActivity,
                        packageName + ".fileprovider", tmpFile())
                i.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                packageManager
                        .queryIntentActivities(i, 0)
                        .forEach {
                            // Every app that can handle the capture gets read and write access,
                            // because the camera app must write into the provider uri.
                            grantUriPermission(
                                    it.activityInfo.packageName,
                                    photoURI,
                                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            )
                        }

                return i
            }
        }

    }

    private fun tmpFile() = File(shareFolder(), TMP_FILE_NAME)

    /**
     * Creates the share folder on demand, so any caller of tmpFile or christmasPicFile can rely on
     * it existing.
     */
    private fun shareFolder() = File(sharePath)
            .apply {
                if (!exists()) mkdir()
            }

    private fun Intent.isFromCamera(): Boolean {
        // Camera results are recognised only by the action string inline-data.
        return action == "inline-data"
    }

    /**
     * @param requestCode only used when requesting permissions
     */
    internal suspend fun Uri.toChristmasPicUri(
            requestCode: Int,
            imgNr: Int
    ): Uri? = withContext(Dispatchers.IO) {
        // Deletes the old slot file, then streams the source into it in 4 KB chunks and returns a
        // file uri; if the resolver gives no stream, null is returned and the slot file stays
        // absent.
        try {
            val targetFile = christmasPicFile(imgNr).also {
                if (it.exists()) it.delete()
            }

            contentResolver
                    .openInputStream(this@toChristmasPicUri)
                    ?.use { input ->
                        targetFile.outputStream().use { output ->
                            val kb = 1024 * 4
                            val buffer = ByteArray(kb)
                            var read = input.read(buffer)
                            while (read != -1) {
                                output.write(buffer, 0, read)
                                read = input.read(buffer)
                            }
                        }
                    } ?: return@withContext null

            return@withContext Uri.fromFile(targetFile)
        } catch (e: SecurityException) {
            // Permission is requested only when it is actually denied; the slot's request code is
            // reused so that onRequestPermissionsResult can tell which slot to retry.
            if (ContextCompat.checkSelfPermission(
                            this@ChristmasActivity,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_DENIED
            ) {
                imageWaitingForPermissions = this@toChristmasPicUri
                ActivityCompat.requestPermissions(
                        this@ChristmasActivity,
                        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                        requestCode
                )
            }

            // The caller gets null either way; the retry happens only after the permission answer.
            return@withContext null
        } catch (e: Exception) {
            // Any other failure is reported to Crashlytics and leaves the slot without a new
            // image.
            CrashlyticsErrorTracker.logException(e)
            null
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // An empty result array counts as not granted, as happens when the request is interrupted.
        val permissionGranted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        if (permissionGranted) {
            if (RC_IMAGE <= requestCode && RC_IMAGE + 3 >= requestCode) {
                launch {

                    // Nothing to retry if no copy failed for lack of permission.
                    val uri = imageWaitingForPermissions
                            ?: return@launch

                    // The code is the same one passed to requestPermissions in toChristmasPicUri,
                    // so it maps back to the slot.
                    val imageIndex = (requestCode - RC_IMAGE)

                    christmasAnalytics.logAccessGranted()
                    christmasAnalytics.logDidPickImage(imageIndex, ChristmasAnalytics.ImageSource.PHOTO_LIBRARY)

                    uri.toChristmasPicUri(requestCode, imageIndex + 1)?.let {
                        // Reset first: ImageView ignores a uri equal to the one it already shows.
                        with(photoView[imageIndex]) {
                            setImageURI(Uri.EMPTY)
                            setImageURI(it)
                        }
                    }

                    // Cleared only after the retry, so a denied request keeps the uri.
                    imageWaitingForPermissions = null
                }
            }
        } else {
            CrashlyticsErrorTracker.log("Christmas: READ_EXTERNAL_STORAGE not granted.")
            christmasAnalytics.logAccessDenied()
        }
    }

    internal suspend fun AssetManager.toChristmasPicUri(
            assetName: String,
            imgNr: Int
    ): Uri = withContext(Dispatchers.IO) {
        // Same delete-then-copy into the slot file as the uri variant, reading from the christmas
        // assets folder; there is no catch, so errors reach the calling coroutine.
        val targetFile = christmasPicFile(imgNr).also {
            if (it.exists()) it.delete()
        }
        val kb = 1024 * 4
        val buffer = ByteArray(kb)
        var read: Int
        this@toChristmasPicUri.open("christmas/$assetName")
                .use { input ->
                    targetFile.outputStream().use { output ->
                        read = input.read(buffer)
                        while (read != -1) {
                            output.write(buffer, 0, read)
                            read = input.read(buffer)
                        }
                    }
                }

        return@withContext Uri.fromFile(targetFile)
    }

    /**
     * Slot numbers 1 to 4 map to christmas_special_1.jpg to christmas_special_4.jpg; calling this
     * creates the share folder if needed.
     */
    private fun christmasPicFile(imgNr: Int) = File(shareFolder(), "christmas_special_$imgNr.jpg")
}
