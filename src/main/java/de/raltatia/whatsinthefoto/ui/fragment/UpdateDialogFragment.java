/*
 * Shows a cancelable dialog that lists the change notes of a newer app version, with a button that
 * opens the app's store page. UpdateBriefing asks the remote version loader for all published
 * versions off the main thread, keeps the highest one that is newer than the installed version,
 * and reports through the briefing callback whether one was found. Its show method then builds the
 * fragment with that version packed into the argument bundle. onCreate unpacks it, and
 * createContentView turns each of its info entries into a text row.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.raltatia.photon.core.system.Device;
import de.raltatia.whatsinthefoto.content.LocalVersionInfo;
import de.raltatia.whatsinthefoto.content.VersionComparator;
import de.raltatia.whatsinthefoto.entity.RemoteVersionInfo;
import de.raltatia.whatsinthefoto.remote.RemoteVersionInfoLoader;
import de.raltatia.whatsinthefoto.ui.controller.BriefingController;
import de.raltatia.whatsinthefoto.util.UiHelper;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class UpdateDialogFragment extends LightAlertFragment {
    private static final String TAG = "UpdateDialogFragment";

    /**
     * Bundle key under which newInstance stores the version and onCreate reads it back.
     */
    private static final String ARG_INFO = "argInfo";

    private RemoteVersionInfo remoteVersionInfo;

    /**
     * Private, so instances are built only by UpdateBriefing.show; the version travels as a
     * Parcelable argument, so it survives when the system recreates the fragment.
     */
    private static UpdateDialogFragment newInstance(RemoteVersionInfo info) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_INFO, info);
        UpdateDialogFragment f = new UpdateDialogFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments set by newInstance; a fragment built any other way has no bundle
        // to read here.
        remoteVersionInfo = getArguments().getParcelable(ARG_INFO);
        setCancelable(true);
    }

    @Override
    protected View createTitleView(LayoutInflater li, FrameLayout container) {
        // Inflated with attachToRoot true, so the returned view is the container itself, now
        // holding the title layout.
        return li.inflate(de.raltatia.whatsinthefoto.R.layout.view_briefing_version_title, container, true);
    }

    @Override
    protected View createContentView(LayoutInflater li, FrameLayout container) {
        // Unlike the title, the content is inflated unattached and handed back to the caller to
        // place.
        View view = li.inflate(de.raltatia.whatsinthefoto.R.layout.view_briefing_update_content, container, false);

        LinearLayout itemContainer = (LinearLayout) UiHelper.findById(view, de.raltatia.whatsinthefoto.R.id.llItemWrapper);
        // The null check in the loop condition means a missing version yields an empty list of
        // rows instead of an exception.
        for (int i = 0; remoteVersionInfo != null && i < remoteVersionInfo.infos.size(); i++)
            addItem(remoteVersionInfo.infos.get(i), itemContainer, de.raltatia.whatsinthefoto.R.layout.view_briefing_version_update_item);

        UiHelper.findById(view, de.raltatia.whatsinthefoto.R.id.btnDownload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sound comes from the base fragment; the dialog is dismissed first, and then the
                // store is opened for this app's own package name.
                sound.click();
                dismiss();

                Device.showAppInStore(getActivity(), getActivity().getPackageName());
            }
        });
        return view;
    }

    /**
     * The layout named by textViewResId must have a TextView as its root, since the inflated view
     * is cast directly.
     */
    private void addItem(CharSequence text, ViewGroup container, int textViewResId) {
        View view = LayoutInflater.from(getActivity()).inflate(textViewResId, container, false);
        ((TextView) view).setText(text);
        container.addView(view);
    }

    /**
     * Decides whether an update notice is due and shows it. versionInfo is filled during prepare
     * and read by show, so show only has a version to display after onPrepared(true).
     */
    public static class UpdateBriefing implements BriefingController.Briefing {
        private RemoteVersionInfo versionInfo;

        private final LocalVersionInfo localVersion;
        private final RemoteVersionInfoLoader remoteVersionInfoLoader;

        public UpdateBriefing(LocalVersionInfo lvi, RemoteVersionInfoLoader rvil) {
            this.localVersion = lvi;
            this.remoteVersionInfoLoader = rvil;
        }

        @Override
        public void prepare(final BriefingController.BriefingCallback cb) {
            // The chain reduces the loader's stream to at most one version. For example, with 1.2
            // installed, remote versions 1.1, 1.5 and 1.3, and a comparator that ranks them
            // numerically, the filter keeps 1.5 and 1.3, the sort gives 1.3, 1.5, and
            // lastOrDefault emits 1.5. If nothing passes the filter, it emits null.
            remoteVersionInfoLoader.observe()
                .filter(new Func1<RemoteVersionInfo, Boolean>() {
                    @Override
                    public Boolean call(RemoteVersionInfo remoteVersionInfo) {
                        // Keeps only versions the comparator ranks strictly above the installed
                        // version name.
                        return new VersionComparator().compare(remoteVersionInfo.version, localVersion.versionName) > 0;
                    }
                })
                .toSortedList(new Func2<RemoteVersionInfo, RemoteVersionInfo, Integer>() {
                    @Override
                    public Integer call(RemoteVersionInfo lrvi, RemoteVersionInfo rrvi) {
                        // Ascending order, so the last element after flattening is the highest
                        // version.
                        return new VersionComparator().compare(lrvi.version, rrvi.version);
                    }
                })
                .flatMap(new Func1<List<RemoteVersionInfo>, Observable<RemoteVersionInfo>>() {
                    @Override
                    public Observable<RemoteVersionInfo> call(List<RemoteVersionInfo> remoteVersionInfos) {
                        return Observable.from(remoteVersionInfos);
                    }
                })
                .lastOrDefault(null)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RemoteVersionInfo>() {
                    @Override
                    public void onCompleted() {
                        // Reports true only if onNext received a non-null version; a null from
                        // lastOrDefault leaves versionInfo unset.
                        cb.onPrepared(versionInfo != null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure while loading or comparing is logged and reported as no
                        // briefing needed, rather than passed on.
                        Log.e(TAG, "onError: ", e);
                        cb.onPrepared(false);
                    }

                    @Override
                    public void onNext(RemoteVersionInfo remoteVersionInfo) {
                        if (remoteVersionInfo != null)
                            versionInfo = remoteVersionInfo;
                    }
                });
        }

        @Override
        @SuppressLint("CommitTransaction")
        public void show(FragmentManager fm) {
            // Uses the version captured in prepare. Putting the transaction on the back stack lets
            // the back button remove the dialog. DialogFragment.show commits the transaction
            // itself, which is why the uncommitted-transaction lint warning is suppressed.
            UpdateDialogFragment f = newInstance(versionInfo);
            FragmentTransaction t = fm.beginTransaction();
            t.addToBackStack(null);
            f.show(t, null);
        }
    }
}
