/*
 * Lets the user fill four picture slots for a special share and then hand them to a greeting
 * dialog. Each slot is backed by a file easter_special_N.jpg in a whatsapp_share folder under the
 * app's files directory. On start a slot shows its existing file, or else a copy of a bundled
 * asset. Tapping a slot opens a chooser (gallery, camera, in-app editorial gallery), and the
 * result is copied into that slot's file on the IO dispatcher and redisplayed. If reading the
 * picked URI throws SecurityException, the storage permission is requested and the same URI is
 * retried from the permission callback.
 */
package de.raltatia.whatsinthefoto.sharing.easter

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.LabeledIntent
import android.content.pm.PackageManager
import android.content.res.AssetManager
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.widget.ImageView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.tracking.CrashlyticsErrorTracker
import de.raltatia.whatsinthefoto.ui.activity.ActivityComponent
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity
import de.raltatia.whatsinthefoto.util.showDialogAllowingStateLoss
import java.io.File
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_easter.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * Acts as its own CoroutineScope, so every launch here runs on the main thread under coroutineJob.
 */
class EasterActivity : WhatsInTheFotoActivity(), CoroutineScope {

    companion object {

        /**
         * Base request code; the slot index is added, giving 399 to 402, and the same codes are
         * reused for permission requests.
         */
        private const val RC_IMAGE = 399
        /**
         * The camera writes its photo here via EXTRA_OUTPUT, and the camera branch of
         * onActivityResult reads it back.
         */
        private const val TMP_FILE_NAME = "_tmpImage.jpg"

        fun obtainIntent(a: Activity): Intent {
            return Intent(a, EasterActivity::class.java)
        }
    }

    @Inject internal lateinit var easterAnalytics: EasterAnalytics
    @Inject internal lateinit var imageLoader: EasterPicassoPuzzleImageLoader

    /**
     * Holds one picked URI across the permission dialog; a later SecurityException overwrites it.
     */
    private var imageWaitingForPermissions: Uri? = null

    /**
     * Cancelled in onDestroy, which cancels every coroutine launched by this activity.
     */
    private val coroutineJob = Job()
    override val coroutineContext: CoroutineContext
        get() = coroutineJob + Dispatchers.Main

    /**
     * Lazy because the synthetic views exist only after setContentView; array index is the 0-based
     * slot number.
     */
    private val photoView: Array<ImageView> by lazy {
        arrayOf(pic1, pic2, pic3, pic4)
    }

    private val sharePath: String by lazy {
        "${filesDir.absolutePath}/whatsapp_share"
    }

    override fun inject(component: ActivityComponent) {
        component.easterComponent().build().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_easter)

        solutionLine1.showSolutionWithoutStars(R.string.specialShareEasterSolutionLine1)
        solutionLine2.showSolutionWithoutStars(R.string.specialShareEasterSolutionLine2)

        ivHome.setOnClickListener {
            easterAnalytics.logCreateSpecialShareBackToHome()
            defaultOnClickHomeListener.onClick(it)
        }

        // Shadow width is 0.5% of screen height, e.g. 1920 px gives 9.6.
        buttonLabel.setShadowWidth(resources.displayMetrics.heightPixels * 0.005f)
        btnSend.setOnClickListener {
            easterAnalytics.logCreateSpecialShareNextTap()
            // The dialog gets the four slot files as they currently are on disk.
            showDialogAllowingStateLoss(
                    EasterGreetingsDialog.withPics(
                            easterPicFile(1),
                            easterPicFile(2),
                            easterPicFile(3),
                            easterPicFile(4)
                    )
            )
        }

        // Index 0..3 maps to file number 1..4 and request code 399..402.
        photoView.forEachIndexed { index, imageView ->
            val imageId = index + 1
            val request = RC_IMAGE + index
            imageView.setImageRequestListener(request)
            setPreselectedImage(imageId, imageView)
        }
    }

    /**
     * imageNr is 1-based, so slot 1 uses the first name in the list.
     */
    private fun setPreselectedImage(imageNr: Int, photoView: ImageView) {
        val predefinedImages = listOf(
                "_03041901_2.jpg",
                "_03041905_1.jpg",
                "_03041907_1.jpg",
                "_03041910_4.jpg"
        )
        launch {
            val file = easterPicFile(imageNr)
            // A file kept from an earlier session wins; otherwise the asset is copied into the
            // slot file first.
            val imageUri = when {
                file.exists() -> Uri.fromFile(file)
                else -> toEasterPicUri(assets, predefinedImages[imageNr - 1], imageNr)
            }
            photoView.setImageURI(imageUri)
        }
    }

    override fun onDestroy() {
        coroutineJob.cancel()
        super.onDestroy()
    }

    private fun ImageView.setImageRequestListener(imageRequest: Int) = setOnClickListener {
        // Recovers the 0-based slot index, e.g. 401 gives 2.
        val imgNr = imageRequest - RC_IMAGE
        easterAnalytics.logPickImageTap(imgNr)

        val photoPickerIntent = Intent().apply {
            type = "image/*"
            action = Intent.ACTION_GET_CONTENT
        }

        val extraIntents: MutableList<Intent> = mutableListOf()
        // Camera entry is added only when imageCaptureIntent finds a camera and a handling app.
        imageCaptureIntent()?.also { extraIntents.add(it) }

        // The in-app gallery is pointed at the "easter" assets folder; its result extras
        // "editorial" and "asset" are read in onActivityResult.
        val editorialIntent = Intent(this@EasterActivity, ImageGallery::class.java).apply {
            putExtra("assets_folder", "easter")
        }
        val labeledIntent = LabeledIntent(
                editorialIntent,
                packageName,
                R.string.specialShareUseEditorialPhotos,
                R.drawable.ic_easter_special_egg
        )

        extraIntents.add(labeledIntent)

        val chooserIntent = photoPickerIntent.createChooserFiltered(context, extraIntents, EasterActivitySetImageRequestListenerClosure1x1)
        // The slot's own request code lets onActivityResult and the permission callback find the
        // slot again.
        startActivityForResult(chooserIntent, imageRequest)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any non-OK result is logged as a cancellation before the request code is checked.
        if (resultCode != RESULT_OK) {
            easterAnalytics.logPickImageCancelled()
            return
        }

        if (requestCode !in RC_IMAGE..RC_IMAGE + 3) return

        launch {
            val imgNr = requestCode - RC_IMAGE
            val photoUri = when {
                // Missing data, the "inline-data" action, or no data and no extras are all treated
                // as a camera capture, so the photo is read from the temp file.
                data == null || isFromCamera(data) || (data.data == null && data.extras == null) -> {
                    easterAnalytics.logDidPickImage(imgNr, EasterAnalytics.ImageSource.CAMERA)
                    val tmpFileUri = Uri.fromFile(tmpFile())
                    toEasterPicUri(tmpFileUri, requestCode, imgNr + 1)
                }
                // A missing asset name makes this branch null, so the slot stays unchanged.
                data.extras?.getBoolean("editorial") == true -> {
                    easterAnalytics.logDidPickImage(imgNr, EasterAnalytics.ImageSource.EDITORIAL)
                    data.extras?.getString("asset")?.let {
                        toEasterPicUri(assets, it, imgNr + 1)
                    }
                }
                data.data is Uri -> {
                    easterAnalytics.logDidPickImage(imgNr, EasterAnalytics.ImageSource.PHOTO_LIBRARY)
                    toEasterPicUri(data.data ?: return@launch, requestCode, imgNr + 1)
                }
                else -> null
            }
            photoUri?.let {
                photoView[imgNr].apply {
                    // The slot's file URI is the same after every pick, so clearing first makes
                    // the view load the rewritten file rather than treat the URI as unchanged.
                    setImageURI(Uri.EMPTY)
                    setImageURI(it)
                }
            }
        }
    }

    private fun imageCaptureIntent(): Intent? {
        // Returns null on devices without any camera.
        if (!packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) return null

        return Intent(MediaStore.ACTION_IMAGE_CAPTURE).takeIf { intent ->
            intent.resolveActivity(packageManager) != null
        }?.apply {
            // Authority must match the manifest provider, "<packageName>.fileprovider".
            val uri = FileProvider.getUriForFile(
                    this@EasterActivity,
                    "$packageName.fileprovider",
                    tmpFile()
            )
            putExtra(MediaStore.EXTRA_OUTPUT, uri)

            // Grants read and write on the temp file to every app that can handle the capture,
            // since the chooser may pick any of them.
            val resInfoList = packageManager.queryIntentActivities(this, 0)
            for (info in resInfoList) {
                grantUriPermission(
                        info.activityInfo.packageName,
                        uri,
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
            }
        }
    }

    private fun tmpFile(): File {
        return File(shareFolder(), TMP_FILE_NAME)
    }

    /**
     * mkdir creates only the last level; filesDir itself already exists.
     */
    private fun shareFolder() = File(sharePath).apply {
        if (!exists()) mkdir()
    }

    private fun isFromCamera(intent: Intent): Boolean {
        return intent.action == "inline-data"
    }

    /**
     * Copies the picked content into the slot file. It returns null when the stream cannot be
     * opened, on SecurityException, or on any other exception, which is logged.
     */
    private suspend fun toEasterPicUri(uri: Uri, requestCode: Int, imgNr: Int): Uri? {
        return withContext(Dispatchers.IO) {
            try {
                val inputStream = contentResolver.openInputStream(uri) ?: return@withContext null
                val targetFile = easterPicFile(imgNr).apply {
                    // Deleted before writing so no bytes from an older, longer image remain.
                    if (exists()) delete()
                }

                inputStream.use { instream ->
                    targetFile.outputStream().use { outstream ->
                        instream.copyTo(outstream)
                    }
                }
                Uri.fromFile(targetFile)
            } catch (se: SecurityException) {
                // remember the picked image and retry once the storage permission is granted
                if (ContextCompat.checkSelfPermission(this@EasterActivity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                    imageWaitingForPermissions = uri
                    ActivityCompat.requestPermissions(this@EasterActivity, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), requestCode)
                }
                null
            } catch (e: Exception) {
                CrashlyticsErrorTracker.logException(e)
                null
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Any denial stops here and the pending URI is kept.
        if (grantResults.isEmpty() || !grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            CrashlyticsErrorTracker.log("Easter: READ_EXTERNAL_STORAGE not granted.")
            easterAnalytics.logAccessDenied()
            return
        }

        when (requestCode) {
            in RC_IMAGE..RC_IMAGE + 3 -> {
                launch {
                    // Nothing pending means there is nothing to retry.
                    val savedUri = imageWaitingForPermissions ?: return@launch
                    val imgNr = requestCode - RC_IMAGE
                    easterAnalytics.logAccessGranted()
                    easterAnalytics.logDidPickImage(imgNr, EasterAnalytics.ImageSource.PHOTO_LIBRARY)
                    // E.g. requestCode 401 gives imgNr 2, view photoView[2] and file
                    // easter_special_3.jpg.
                    toEasterPicUri(savedUri, requestCode, imgNr + 1)?.let {
                        photoView[imgNr].apply {
                            setImageURI(Uri.EMPTY)
                            setImageURI(it)
                        }
                    }
                    // Cleared after the attempt whether or not the copy succeeded.
                    imageWaitingForPermissions = null
                }
            }
        }
    }

    /**
     * Unlike the URI variant, exceptions are not caught here and propagate into the launching
     * coroutine.
     */
    private suspend fun toEasterPicUri(assets: AssetManager, assetName: String, imgNr: Int): Uri = withContext(Dispatchers.IO) {
        val targetFile = easterPicFile(imgNr).apply {
            if (exists()) delete()
        }

        assets.open("easter/$assetName").use { instream ->
            targetFile.outputStream().use { outstream ->
                instream.copyTo(outstream)
            }
        }
        Uri.fromFile(targetFile)
    }

    /**
     * File numbers are 1-based, so callers holding a 0-based slot index add 1.
     */
    private fun easterPicFile(imgNr: Int) = File(shareFolder(), "easter_special_$imgNr.jpg")
}
