/*
 * A dialog fragment that shows a saved image with an editable message and, on confirmation, passes
 * the file name and edited text to the hosting Quiz activity. The file name and text travel
 * through the fragment arguments and are read back in onCreate, which also decodes the bitmap that
 * onCreateView displays. Both buttons and onDestroy release that bitmap through one helper.
 */
package de.raltatia.whatsinthefoto.dialog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.activity.Quiz;

public class FbMessengerShareDialog extends DialogFragment {

    private EditText etMsg;
    private String shareFileName;
    private Bitmap shareBitmap;
    private String shareText;

    private static final String ARG_FILE_NAME = "fileName";
    private static final String ARG_TEXT = "text";

    public FbMessengerShareDialog() {
        super();
        // Set in the no-argument constructor so that instances the framework rebuilds through this
        // constructor get the same frameless style.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppDialog);
    }

    /**
     * Stores the values as fragment arguments rather than fields so they survive the fragment
     * being recreated; onCreate reads them back.
     */
    public FbMessengerShareDialog(String filename, String text) {
        this();
        Bundle args = new Bundle();
        args.putString(ARG_FILE_NAME, filename);
        args.putString(ARG_TEXT, text);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareFileName = getArguments().getString(ARG_FILE_NAME);
        shareText = getArguments().getString(ARG_TEXT);
        shareBitmap = BitmapFactory.decodeFile(shareFileName);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View dlg = (View) inflater.inflate(R.layout.dialog_fbmessenger_share,
                null);
        etMsg = (EditText) dlg.findViewById(R.id.etMessage);
        etMsg.setText(shareText);

        ImageView ivShareImage = (ImageView) dlg.findViewById(R.id.ivShareImage);
        ivShareImage.setImageBitmap(shareBitmap);

        dlg.findViewById(R.id.btnOK).setOnClickListener(
                new ClickOkListener());
        dlg.findViewById(R.id.btnCancel).setOnClickListener(
                new ClickCancelListener());
        return dlg;
    }


    public class ClickCancelListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            dismiss();
            destroyShareBitmap();
        }
    }

    public class ClickOkListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Quiz q = null;

            // If the host activity is not a Quiz, nothing is shared, but the dialog still closes
            // and frees the bitmap.
            if (getActivity() instanceof Quiz) {
                q = ((Quiz) getActivity());
            }

            if (q != null) {
                q.shareOnFbMessenger(shareFileName, etMsg.getText().toString());
            }

            dismiss();
            destroyShareBitmap();
        }
    }

    @Override
    public void onDestroy() {
        destroyShareBitmap();
        super.onDestroy();
    }

    private void destroyShareBitmap() {
        // The null check and reset let this run more than once, since a button click and then
        // onDestroy both call it.
        if(shareBitmap != null) {
            shareBitmap.recycle();
            shareBitmap = null;
        }
    }
}
