/*
 * Offers to download the remaining level archives and shows their progress. The caller sets the
 * starting pool id, image count and size estimate before the dialog is shown, and these values
 * survive recreation through the saved-state bundle. The download button checks connectivity and
 * then starts a thread running DownloadLevelRunnable. That runnable fetches level<N>.zip for each
 * id from the current pool up to GameState.getLastPoolId() into the app's files directory, and
 * posts UI updates through a Handler created in onCreate. The later button either cancels a
 * running download or returns to Main. DownloadLevelTask runs the same loop as an AsyncTask.
 */
package de.raltatia.whatsinthefoto.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.activity.Main;
import de.raltatia.whatsinthefoto.entity.GameState;
import de.raltatia.whatsinthefoto.util.HttpClient;
import de.raltatia.whatsinthefoto.util.Jumper;

import java.io.File;
import java.io.IOException;

public class DownloadProgressDialog extends DialogFragment {
	/**
	 * First pool id to download, and also the base from which finished packages are counted during
	 * progress.
	 */
	private int currentPoolId;
	private int additionalImages;
	/**
	 * Used both in the info text and as the total in the "files complete x / y" line.
	 */
	private int approximatingSize;

	private TextView tvInfo;
	private TextView tvPackageProgress;
	private TextView tvProgress;

	private Button btnDownload;
	private Button btnLater;
	private ProgressBar pbDownload;

	private Handler progressHandler;
	private String packageProgress;
	private String progress;
	private String progressInfo;
	private String continueLater;
	private DownloadLevelRunnable downloadRunnable;
	private Thread downloadThread;

	public void setCurrentPoolId(int currentPoolId) {
		this.currentPoolId = currentPoolId;
	}

	public void setAdditionalImages(int additionalImages) {
		this.additionalImages = additionalImages;
	}

	public void setApproximatingSize(int approximatingSize) {
		this.approximatingSize = approximatingSize;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys must match the ones read back in onCreate.
		outState.putInt("currentPoolId", currentPoolId);
		outState.putInt("additionalImages", additionalImages);
		outState.putInt("approximatingSize", approximatingSize);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On first creation the bundle is null, so the values given to the setters are kept; after
		// recreation the saved values replace them.
		if (savedInstanceState != null) {
			currentPoolId = savedInstanceState.getInt("currentPoolId");
			additionalImages = savedInstanceState.getInt("additionalImages");
			approximatingSize = savedInstanceState.getInt("approximatingSize");
		}
		setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppDialog);
		// The Handler binds to the thread calling onCreate, so runnables posted from the download
		// thread run UI changes on that thread.
		progressHandler = new Handler();
		// Shows bytes done and the file total in megabytes with two decimals.
		packageProgress = "%1$.2f MB / %2$.2f MB";
		progress = getString(R.string.filesComplete) + ": %1$d / %2$d";
		progressInfo = getString(R.string.downloadProgressInfo);
		continueLater = getString(R.string.continueLater).toUpperCase();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View dlg = inflater.inflate(R.layout.dialog_download, null);

		pbDownload = (ProgressBar) dlg.findViewById(R.id.pbDownload);
		tvInfo = (TextView) dlg.findViewById(R.id.tvInfo);
		tvPackageProgress = (TextView) dlg.findViewById(R.id.tvPackageProgress);
		tvProgress = (TextView) dlg.findViewById(R.id.tvProgress);

		tvInfo.setText(getString(R.string.downloadInfo, additionalImages, approximatingSize));
		// Starts at zero completed out of approximatingSize.
		tvProgress.setText(String.format(progress, 0, approximatingSize));
		tvPackageProgress.setText("");

		btnDownload = (Button) dlg.findViewById(R.id.btnDownload);
		btnLater = (Button) dlg.findViewById(R.id.btnLater);
		btnDownload.setText(btnDownload.getText().toString().toUpperCase());
		btnLater.setText(btnLater.getText().toString().toUpperCase());
		btnDownload.setOnClickListener(new ClickDownloadListener());
		btnLater.setOnClickListener(new ClickLaterListener());

		return dlg;
	}

	private class ClickDownloadListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (!((WhatsInTheFoto) getActivity().getApplicationContext()).isOnline()) {
				AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
				alertDialog.setMessage(getString(R.string.noInternet));
				alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.btnOk), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dlg, int which) {
						// do nothing
					}
				});
				alertDialog.show();
			} else {
				// Stored in a field so the later button can tell that a download is running and
				// cancel it.
				downloadRunnable = new DownloadLevelRunnable(currentPoolId);
				downloadThread = new Thread(downloadRunnable);
				downloadThread.start();
			}
		}
	}

	private class ClickLaterListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Cancelling only sets a flag; the worker thread notices it after the current file and
			// then deletes that file, jumps to Main and dismisses.
			if (downloadRunnable != null) {
				downloadRunnable.cancel();
			} else {
				new Jumper().from(getActivity()).to(Main.class).jump();
				DownloadProgressDialog.this.dismiss();
			}
		}
	}

	private class DownloadLevelRunnable implements Runnable, HttpClient.ProgressListener {
		private int iPackage;
		private int currentPackage;
		private int lastPackage;
		private String filesDirName;
		private String downloadUrlStart;
		private ProgressUpdater progressUpdater;
		private volatile boolean isCanceled;
		private boolean hasDownloadFailed;

		/**
		 * Runs inside the click handler on the UI thread, so getActivity and getString are
		 * resolved here rather than on the worker thread.
		 */
		public DownloadLevelRunnable(int currentPackage) {
			this.currentPackage = currentPackage;
			this.isCanceled = false;
			this.hasDownloadFailed = false;
			this.lastPackage = GameState.getLastPoolId();
			filesDirName = getActivity().getFilesDir().getAbsolutePath();
			// The package number and ".zip" are appended to this prefix for each download.
			downloadUrlStart = "https://images.quizgame.example/itemdownload/" + getString(R.string.language) + "/level";
			progressUpdater = new ProgressUpdater();
		}

		public void cancel() {
			isCanceled = true;
		}

		@Override
		public boolean onProgress(int percent, int fileSize) {
			// One ProgressUpdater is reused for every callback, so a queued update shows whatever
			// values were written last, not the values current when it was posted.
			progressUpdater.percent = percent;
			progressUpdater.fileSize = fileSize;
			progressHandler.post(progressUpdater);

			// Returns false once cancel() has been called, so each progress callback reports the
			// cancellation to HttpClient.
			return !isCanceled;
		}

		@Override
		public void run() {
			progressHandler.post(new Runnable() {
				@Override
				public void run() {
					btnDownload.setVisibility(View.INVISIBLE);
				}
			});

			// Inclusive range: with currentPackage 3 and lastPackage 5 it fetches level3, level4
			// and level5. If currentPackage exceeds lastPackage, nothing is fetched and the
			// completion dialog appears.
			for (iPackage = currentPackage; iPackage <= lastPackage; iPackage++) {
				String url = downloadUrlStart + iPackage + ".zip";
				String result = filesDirName + "/level" + iPackage + ".zip";

				try {
					HttpClient.downloadTo(url, result, this);
				} catch (IOException e) {
					// Marks the run as failed, so the final dialog shows the failure message; the
					// partial file for this iPackage is removed and the loop stops.
					hasDownloadFailed = true;
					deleteCanceledFile();
					e.printStackTrace();
					break;
				}

				// Checked after each file; iPackage still names the file just handled, so that
				// file is the one deleted.
				if (isCanceled) {
					deleteCanceledFile();
					progressHandler.post(new Runnable() {
						@Override
						public void run() {
							new Jumper().from(getActivity()).to(Main.class).jump();
							DownloadProgressDialog.this.dismiss();
						}
					});
					return;
				}
			}

			// Reached after all packages finish or after a failure, but not after a cancel, which
			// returns early.
			progressHandler.post(new Runnable() {
				@Override
				public void run() {
					AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
					// Not cancelable, so the dialog can only be closed with OK, which leads to
					// Main.
					alertDialog.setCancelable(false);

					if (hasDownloadFailed) {
						alertDialog.setMessage(getString(R.string.downloadFailed));
					} else {
						alertDialog.setMessage(getString(R.string.filesComplete));
					}

					alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.btnOk), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dlg, int which) {
							new Jumper().from(getActivity()).to(Main.class).jump();
							DownloadProgressDialog.this.dismiss();
						}
					});
					alertDialog.show();
				}
			});
		}


		private void deleteCanceledFile() {
			File canceledFile = new File(filesDirName + "/level" + iPackage + ".zip");
			if (canceledFile.exists()) {
				canceledFile.delete();
			}
		}

		private class ProgressUpdater implements Runnable {
			public int percent;
			public int fileSize;

			@Override
			public void run() {
				// The package at iPackage is still in progress, so only the earlier ones count:
				// currentPackage 3 and iPackage 5 give 2 ready.
				int nPackagesReady = (iPackage - currentPackage);
				tvProgress.setText(String.format(progress, nPackagesReady, approximatingSize));
				// With percent 40 and fileSize 5000000 this shows "2.00 MB / 5.00 MB", using
				// decimal megabytes.
				tvPackageProgress.setText(String.format(packageProgress, (float) percent / 100 * fileSize / (1000 * 1000), (float) fileSize / (1000 * 1000)));

				if (nPackagesReady > 0) {
					// each package holds 25 images
					tvInfo.setText(String.format(progressInfo, nPackagesReady * 25, additionalImages - nPackagesReady * 25));
					btnLater.setText(continueLater);
				}

				// The bar tracks the percentage of the current file only, so it restarts for every
				// package.
				pbDownload.setProgress(percent);
			}
		}
	}

	/**
	 * The AsyncTask form of the same download: onPreExecute hides the button, doInBackground loops
	 * over the packages, onProgressUpdate and onPostExecute run on the UI thread, and onCancelled
	 * cleans up.
	 */
	private class DownloadLevelTask extends AsyncTask<Void, Integer, Boolean> implements HttpClient.ProgressListener {
		private int iPackage;
		private int currentPackage;
		private int lastPackage;
		private String filesDirName;
		private String downloadUrlStart;

		public DownloadLevelTask(int currentPackage) {
			this.currentPackage = currentPackage;
			this.lastPackage = GameState.getLastPoolId();
			filesDirName = getActivity().getFilesDir().getAbsolutePath();
			downloadUrlStart = "https://images.quizgame.example/itemdownload/" + getString(R.string.language) + "/level";
		}

		@Override
		public boolean onProgress(int percent, int fileSize) {
			// Delivers percent as changed[0] and fileSize as changed[1] to onProgressUpdate.
			publishProgress(percent, fileSize);
			return !isCancelled();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			for (iPackage = currentPackage; iPackage <= lastPackage; iPackage++) {
				String url = downloadUrlStart + iPackage + ".zip";
				String result = filesDirName + "/level" + iPackage + ".zip";

				try {
					HttpClient.downloadTo(url, result, this);
				} catch (IOException e) {
					deleteCanceledFile();
					e.printStackTrace();
					return false;
				}

				// After a cancel the loop breaks; AsyncTask then calls onCancelled instead of
				// onPostExecute.
				if (isCancelled()) {
					break;
				}
			}

			return true;
		}

		@Override
		protected void onProgressUpdate(Integer... changed) {
			int nPackagesReady = (iPackage - currentPackage);
			tvProgress.setText(String.format(progress, nPackagesReady, approximatingSize));

			// Guards the MB line so it is set only when both percent and size were published.
			if (changed.length > 1) {
				tvPackageProgress.setText(String.format(packageProgress, (float) changed[0] / 100 * changed[1] / (1000 * 1000), (float) changed[1] / (1000 * 1000)));
			}

			if (nPackagesReady > 0) {
				// each package holds 25 images
				tvInfo.setText(String.format(progressInfo, nPackagesReady * 25, additionalImages - nPackagesReady * 25));
				btnLater.setText(continueLater);
			}

			pbDownload.setProgress(changed[0]);
		}

		private void deleteCanceledFile() {
			File canceledFile = new File(filesDirName + "/level" + iPackage + ".zip");
			if (canceledFile.exists()) {
				canceledFile.delete();
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			// Deletes the archive for the package in progress at cancel time, then returns to
			// Main.
			deleteCanceledFile();
			new Jumper().from(getActivity()).to(Main.class).jump();
			DownloadProgressDialog.this.dismiss();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			btnDownload.setVisibility(View.INVISIBLE);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
			alertDialog.setCancelable(false);
			// A null result counts as failure.
			if (result != null && result) {
				alertDialog.setMessage(getString(R.string.filesComplete));
			} else {
				alertDialog.setMessage(getString(R.string.downloadFailed));
			}

			alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.btnOk), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dlg, int which) {
					new Jumper().from(getActivity()).to(Main.class).jump();
					DownloadProgressDialog.this.dismiss();
				}
			});
			alertDialog.show();
		}
	}
}
