/*
 * Offers a download of picture packages for puzzle pools and, once the player confirms while
 * online, fetches one zip per pool in turn on a single background thread. Each zip is unpacked
 * into the app's private files and then deleted. Pool ids come from the fragment arguments when
 * given, or else from the range between the current puzzle's pool and the last pool. Progress
 * callbacks from the background thread are posted to the main thread to update the bar and
 * counters. Completion or an error posts a dismissal, and any dismissal stops the executor and
 * notifies a host activity that implements Listener.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.entity.Puzzle;
import de.raltatia.whatsinthefoto.remote.CloudService;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.tracking.Tracker;
import de.raltatia.whatsinthefoto.ui.activity.Main;
import de.raltatia.whatsinthefoto.util.HttpClient;
import de.raltatia.whatsinthefoto.util.Toasts;
import de.raltatia.whatsinthefoto.util.UiHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.inject.Inject;
import javax.inject.Named;

public class DownloadFragment extends LightAlertFragment {

    /**
     * Bundle key for the pool id list; its presence is what makes onCreate skip building the
     * single-player pool range.
     */
    private static final String ARG_POOL_IDS = "poolIds";

    public static DownloadFragment newInstance() {
        return new DownloadFragment();
    }

    /** Offers the download of the pictures of the core puzzles that are not on the device yet. */
    public static void showSinglePlayerDownload(FragmentActivity activity) {
        newInstance().show(activity.getSupportFragmentManager(), null);
    }

    /** Offers the download of the pictures of the given pools, which the duels need and are not on the device yet. */
    public static void showMultiPlayerDownload(FragmentActivity activity, Set<Integer> poolIds) {
        Bundle args = new Bundle();
        // The set is copied into an ArrayList because that is the list type a Bundle stores; the
        // set's iteration order becomes the download order.
        args.putIntegerArrayList(ARG_POOL_IDS, new ArrayList<>(poolIds));
        DownloadFragment fragment = newInstance();
        fragment.setArguments(args);
        fragment.show(activity.getSupportFragmentManager(), null);
    }

    @Inject @Named("app-language") String appLanguage;
    @Inject DatabaseAdapter database;
    @Inject Tracker tracker;

    private int currentPoolId;
    private int currentLevel;
    private int maxLevel;
    private int lastPoolId;
    private String language;
    private List<Integer> poolIds;
    /**
     * Atomic because it is incremented on the executor thread and read on the main thread by
     * updateProgress and onError.
     */
    private final AtomicInteger downloadedPackagesCount = new AtomicInteger(0);

    private TextView tvInfo;
    private ViewSwitcher viewSwitcher;

    private TextView tvProgressPackage;
    private TextView tvProgressCount;
    private ProgressBar progressBar;
    /**
     * Created in onCreate, so its posts run on the thread that called onCreate.
     */
    private Handler progressHandler;

    /**
     * Replaced in startDownload and shut down by onError and onDismiss; shutdownNow interrupts the
     * running pool task and drops the queued ones.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Components.getApplicationComponent().inject(this);

        progressHandler = new Handler();

        Puzzle puzzle = database.getCurrentPuzzle();
        // Without a current puzzle the game is restarted and the dialog dismissed, so the fields
        // below keep their defaults and poolIds stays null.
        if (puzzle == null) {
            // restart game!
            Main.start(getActivity(), true);
            dismiss();
        } else {
            currentPoolId = puzzle.getPoolId();
            lastPoolId = database.getLastPoolId();
            maxLevel = database.getPuzzleCount();
            currentLevel = database.getLevel();
            language = appLanguage;
            if (getArguments() != null) {
                poolIds = getArguments().getIntegerArrayList(ARG_POOL_IDS);
            } else {
                poolIds = new ArrayList<>();
                // The range is inclusive: current pool 3 and last pool 5 give [3, 4, 5]; if the
                // current pool is past the last one, the list is empty.
                for (int i = currentPoolId; i <= lastPoolId; i++) {
                    poolIds.add(i);
                }
            }

            setCancelable(false);
        }
    }

    @Override
    protected View createTitleView(LayoutInflater li, FrameLayout container) {
        return null;
    }

    @Override
    protected View createContentView(LayoutInflater li, FrameLayout container) {
        View view = li.inflate(R.layout.view_fragment_download, container, false);
        bindViews(view);

        // The count shown is the puzzles still ahead: 120 puzzles at level 80 shows 40.
        tvInfo.setText(getString(R.string.downloadInfoShort, maxLevel - currentLevel));

        return view;
    }

    private void bindViews(View view) {
        tvInfo = UiHelper.findById(view, R.id.tvInfo);
        viewSwitcher = UiHelper.findById(view, R.id.viewSwitcher);
        tvProgressPackage = UiHelper.findById(view, R.id.tvProgressPackage);
        tvProgressCount = UiHelper.findById(view, R.id.tvProgressCount);
        progressBar = UiHelper.findById(view, R.id.progressBar);

        view.findViewById(R.id.btnDownload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOnline()) {
                    // The switcher flips from the offer to the progress views before any task is
                    // queued.
                    viewSwitcher.showNext();
                    startDownload(poolIds, language);
                } else {
                    Toasts.makeText(getActivity(), R.string.noInternet, Toast.LENGTH_LONG).show();
                }
            }
        });
        view.findViewById(R.id.btnLater).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        tracker.logScreenDownload();
    }

    private void startDownload(List<Integer> poolIds, final String language) {
        // Interrupts and drops tasks from an earlier call, so two download runs never share the
        // dialog.
        executor.shutdownNow();
        executor = Executors.newSingleThreadExecutor();

        final Activity activity = getActivity();

        // One task per pool; the single-thread executor runs them strictly one after another.
        for (final int idPool : poolIds) {

            executor.execute(new Runnable() {
                @Override
                public void run() {
                    ZipInputStream zis = null;
                    OutputStream os = null;
                    String url = null;
                    // These five languages use the leveldl path; every other language uses the
                    // itemdownload path with the same file name.
                    if (language.equals("fr") || language.equals("en") || language.equals("de")
                            || language.equals("es") || language.equals("it")) {
                        url = String.format(Locale.US, CloudService.INSTANCE.getPICTURES() + "/leveldl/%s/level%d.zip",
                                language, idPool);
                    } else {
                        url = String.format(Locale.US, CloudService.INSTANCE.getPICTURES() + "/itemdownload/%s/level%d.zip",
                                language, idPool);
                    }

                    // The zip is kept temporarily in the internal files directory as levelN.zip,
                    // where N is the pool id.
                    final String path = String.format(Locale.US, activity.getFilesDir()
                            .getAbsolutePath() + "/level%d.zip", idPool);

                    try {
                        HttpClient.downloadTo(url, path, new HttpClient.ProgressListener() {
                            @Override
                            public boolean onProgress(float progress, int length) {
                                // Returns false once the thread is interrupted, and then skips the
                                // UI update.
                                boolean interrupted = Thread.currentThread().isInterrupted();
                                if (!interrupted) {
                                    updateProgress(progress, length);
                                }

                                return !interrupted;
                            }
                        });

                        zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(path)));
                        ZipEntry zipEntry;
                        while ((zipEntry = zis.getNextEntry()) != null) {
                            // Checked once per entry; returning here leaves the zip and the
                            // entries extracted so far in place and does not count the package.
                            if (Thread.currentThread().isInterrupted()) {
                                return;
                            }

                            // Each entry is written flat under its own name in private mode,
                            // replacing any file of that name.
                            os = activity.openFileOutput(zipEntry.getName(), 0);

                            byte[] buffer = new byte[1024];

                            int r;
                            // Copies in 1 KB chunks until read reports the end of the current
                            // entry.
                            while ((r = zis.read(buffer)) > 0) {
                                os.write(buffer, 0, r);
                            }

                            os.close();
                        }

                        zis.close();

                        // The zip is deleted and the package counted only after every entry was
                        // extracted.
                        new File(path).delete();

                        downloadedPackagesCount.incrementAndGet();
                    } catch (HttpClient.HttpClientException e) {
                        // HttpClientException is handled before IOException and is passed to
                        // onError as an IOException. Either way the run ends, but only non-remote
                        // failures are tracked.
                        if (!e.isRemoteException()){
                            // Remote exceptions are not logged.
                            tracker.logException(e);
                        }

                        onError(e);
                    } catch (IOException e) {
                        tracker.logException(e);
                        onError(e);
                    } finally {
                        // Closes whatever an exception or an early return left open; close
                        // failures here are swallowed.
                        try {
                            if (zis != null) {
                                zis.close();
                            }
                            if (os != null) {
                                os.close();
                            }
                        } catch (IOException e) {
                            // ignore
                        }

                    }
                }
            });
        }

        // Queued after all pool tasks, so it runs only if every pool finished and the executor was
        // not shut down. It posts through tvInfo to reach the main thread, and it dismisses only
        // while an activity is attached.
        executor.execute(new Runnable() {

            @Override
            public void run() {
                tvInfo.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null) {
                            dismissAllowingStateLoss();
                        }
                    }
                });
            }
        });
    }


    private void onError(final IOException e) {
        // Drops the remaining pools and the final dismissal task, so the dismissal posted below is
        // the only one.
        executor.shutdownNow();
        tvInfo.post(new Runnable() {
            @Override
            public void run() {
                // The toast appears only if no package finished; after a partial success the
                // dialog closes silently.
                if (downloadedPackagesCount.get() == 0) {
                    // no packages were downloaded => show error
                    Toasts.makeText(getActivity(), R.string.downloadFailed, Toast.LENGTH_LONG).show();
                }
                dismissAllowingStateLoss();
            }
        });
    }

    private boolean isOnline() {
        // Needs an attached activity; it is only reached from the Download button.
        return ((WhatsInTheFoto) getActivity().getApplicationContext()).isOnline();
    }

    private void updateProgress(final float progress, final int length) {
        // ProgressListener#onProgress is called on a background thread
        progressHandler.post(new Runnable() {

            @Override
            public void run() {
                // Avoid crash because of updating Views when the Fragment is not attached anymore
                if (getFragmentManager() != null) {
                    // The progress value is scaled to the bar's maximum: 0.25 with a maximum of
                    // 100 sets 25.
                    progressBar.setProgress(Math.round(progress * progressBar.getMax()));

                    // The counter shows finished packages against all pools, so "2/5" is shown
                    // while the third pool is downloading.
                    int countAll = poolIds.size();
                    String filesComplete = getString(R.string.filesComplete);
                    tvProgressCount.setText(String.format(filesComplete + " %d/%d",
                            downloadedPackagesCount.get(), countAll));

                    // Sizes are shown in decimal megabytes: length 2500000 at progress 0.5 shows
                    // "1.25 MB / 2.50 MB".
                    tvProgressPackage.setText(String.format("%1$.2f MB / %2$.2f MB",
                            progress * length / 1000000f, length / 1000000f));
                }
            }
        });
    }

    @Override
    public void onDetach() {
        // Drops pending progress updates so none touch views after detaching.
        progressHandler.removeCallbacksAndMessages(null);
        super.onDetach();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Stops any running download however the dialog closes, including through the Later
        // button.
        executor.shutdownNow();
        if (getActivity() instanceof Listener) {
            ((Listener) getActivity()).onDownloadFragmentDismissed();
        }
    }

    /**
     * Implemented by a host activity that must react when the dialog closes, whether the download
     * finished, failed or was postponed.
     */
    public interface Listener {
        void onDownloadFragmentDismissed();
    }
}
