/*
 * Shows a cancelable dialog with the notes for the installed version and a button that only closes
 * it. VersionBriefing first checks the start count. It then asks the remote loader, off the main
 * thread, for the entry whose version equals the installed version name, and accepts it only if
 * the settings report it as not yet seen. show builds the fragment with that entry as a Parcelable
 * argument, and once the dialog is created the fragment records the version as seen through its
 * injected settings.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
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

import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.content.LocalVersionInfo;
import de.raltatia.whatsinthefoto.entity.RemoteVersionInfo;
import de.raltatia.whatsinthefoto.remote.RemoteVersionInfoLoader;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;
import de.raltatia.whatsinthefoto.ui.controller.BriefingController;
import de.raltatia.whatsinthefoto.util.UiHelper;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class VersionDialogFragment extends LightAlertFragment {
    private static final String TAG = "VersionDialogFragment";

    private static final String ARG_INFO = "argInfo";

    private RemoteVersionInfo remoteVersionInfo;
    /**
     * Filled by the injection in onCreate and read in onDialogCreated to record the version as
     * seen.
     */
    @Inject SettingsStorage settings;

    private static VersionDialogFragment newInstance(RemoteVersionInfo info) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_INFO, info);
        VersionDialogFragment f = new VersionDialogFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // settings is assigned here, and onDialogCreated depends on it, so this call must run
        // before the dialog is built.
        Components.getApplicationComponent().inject(this);
        remoteVersionInfo = getArguments().getParcelable(ARG_INFO);
        setCancelable(true);
    }

    @Override
    protected View createTitleView(LayoutInflater li, FrameLayout container) {
        return li.inflate(de.raltatia.whatsinthefoto.R.layout.view_briefing_version_title, container, true);
    }

    @Override
    protected View createContentView(LayoutInflater li, FrameLayout container) {
        View view = li.inflate(de.raltatia.whatsinthefoto.R.layout.view_briefing_version_content, container, false);

        LinearLayout itemContainer = (LinearLayout) UiHelper.findById(view, de.raltatia.whatsinthefoto.R.id.llItemWrapper);
        // A null version produces no rows rather than failing.
        for (int i = 0; remoteVersionInfo != null && i < remoteVersionInfo.infos.size(); i++)
            addItem(remoteVersionInfo.infos.get(i), itemContainer, de.raltatia.whatsinthefoto.R.layout.view_briefing_version_update_item);

        UiHelper.findById(view, de.raltatia.whatsinthefoto.R.id.btnNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only dismisses; there is no further action, unlike the update dialog's store
                // button.
                sound.click();
                dismiss();
            }
        });
        return view;
    }

    private void addItem(CharSequence text, ViewGroup container, int textViewResId) {
        View view = LayoutInflater.from(getActivity()).inflate(textViewResId, container, false);
        ((TextView) view).setText(text);
        container.addView(view);
    }

    /**
     * Briefing for the notes of the version already installed. versionInfo is set during prepare
     * only for an unseen version, and show reads it.
     */
    public static class VersionBriefing implements BriefingController.Briefing {
        private RemoteVersionInfo versionInfo;

        private final LocalVersionInfo localVersion;
        private final RemoteVersionInfoLoader remoteVersionInfoLoader;
        private final SettingsStorage settings;

        public VersionBriefing(LocalVersionInfo lvi, RemoteVersionInfoLoader rvil, SettingsStorage s) {
            this.localVersion = lvi;
            this.remoteVersionInfoLoader = rvil;
            this.settings = s;
        }

        @Override
        public void prepare(final BriefingController.BriefingCallback cb) {
            // On a start count of 0 or 1, the fixed version string is recorded as seen and no
            // briefing is offered; the remote lookup is skipped entirely.
            if (settings.getStartCount() <= 1) {
                settings.setSeenVersionBriefing("6.6.0-es");
                cb.onPrepared(false);
                return;
            }
            // If several entries match, only the last one the loader emits is kept; if none match,
            // null is emitted, and onNext ignores it.
            remoteVersionInfoLoader.observe()
                .filter(new Func1<RemoteVersionInfo, Boolean>() {
                    @Override
                    public Boolean call(RemoteVersionInfo remoteVersionInfo) {
                        // Exact string match against the installed version name, so a remote entry
                        // counts only if its version text is identical.
                        return remoteVersionInfo.version.equals(localVersion.versionName);
                    }
                })
                .lastOrDefault(null)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RemoteVersionInfo>() {
                    @Override
                    public void onCompleted() {
                        // True only when a matching entry passed the seen check in onNext.
                        cb.onPrepared(versionInfo != null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: ", e);
                        cb.onPrepared(false);
                    }

                    @Override
                    public void onNext(RemoteVersionInfo remoteVersionInfo) {
                        // A version already recorded as seen leaves versionInfo null, so
                        // onCompleted reports false.
                        if (   remoteVersionInfo != null
                            && !settings.hasSeenVersionBriefing(remoteVersionInfo))
                            versionInfo = remoteVersionInfo;
                    }
                });
        }

        @Override
        @SuppressLint("CommitTransaction")
        public void show(FragmentManager fm) {
            // The back stack entry lets back remove the dialog. DialogFragment.show commits the
            // transaction itself, hence the suppressed lint warning.
            VersionDialogFragment f = newInstance(versionInfo);
            FragmentTransaction t = fm.beginTransaction();
            t.addToBackStack(null);
            f.show(t, null);
        }
    }

    @Override
    protected void onDialogCreated(Dialog d) {
        // Records the shown version as soon as the dialog exists, not when it is dismissed, so the
        // record is written even if the user cancels.
        settings.setSeenVersionBriefing(remoteVersionInfo.version);
    }
}
