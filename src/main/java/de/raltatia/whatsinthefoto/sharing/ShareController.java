/*
 * Connects the share buttons of a share view to Facebook SDK dialogs or to Android send intents,
 * with content built from the current puzzle. The constructor injects its dependencies, subscribes
 * to puzzle-initialized events and creates two Facebook dialogs that share one callback manager.
 * It then installs a click listener on the view. Facebook and Messenger clicks show link content
 * built from the puzzle and letter permutation. Other channels render a share bitmap on a
 * background thread, then start a targeted send intent or a chooser on the main thread. Puzzle
 * data arrives through onPuzzleInitialized and must be set before any share click, and activity
 * results must be forwarded for the Facebook callbacks to fire.
 */
package de.raltatia.whatsinthefoto.sharing;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.MessageDialog;
import com.facebook.share.widget.ShareDialog;

import de.raltatia.photon.core.system.Device;
import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.ads.DefaultActivityLifecycleListener;
import de.raltatia.whatsinthefoto.entity.Puzzle;
import de.raltatia.whatsinthefoto.events.PuzzleInitializedEvent;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.sharing.config.ShareChannel;
import de.raltatia.whatsinthefoto.sharing.config.ShareChannelConfig;
import de.raltatia.whatsinthefoto.tracking.Tracker;
import de.raltatia.whatsinthefoto.ui.activity.Quiz;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ShareController extends DefaultActivityLifecycleListener implements PuzzleInitializedEvent.OnPuzzleInitializedListener {

    @Inject SoundAdapter sound;
    @Inject ShareChannelConfig shareChannelConfig;
    @Inject Tracker tracker;

    /**
     * The Quiz activity passed to the constructor, used for strings, the package manager, URI
     * grants and starting activities.
     */
    private final Context context;

    private final ShareDialog facebookShareDialog;
    private final MessageDialog facebookMessageDialog;
    /**
     * Shared by both dialogs; it only delivers their results when onActivityResult forwards the
     * activity results to it.
     */
    private final CallbackManager facebookCallbackManager;

    /**
     * While true, share clicks only play the wrong-word sound and return before any tracking or
     * sharing.
     */
    private boolean isInputBlocked;

    /**
     * Null until the first puzzle-initialized event; read later when building Facebook text and
     * image URLs and when rendering the share bitmap.
     */
    private Puzzle puzzle;
    private String letterPermutation;

    public ShareController(final Quiz quiz, ShareView shareView) {
        this.context = quiz;
        // Injection must run before the sound, tracker and shareChannelConfig fields are read,
        // including the setShareChannelConfig call further down.
        quiz.getApplicationComponent().inject(this);
        quiz.puzzleInitialized().addListener(this);

        facebookShareDialog = new ShareDialog(quiz);
        facebookMessageDialog = new MessageDialog(quiz);
        facebookCallbackManager = CallbackManager.Factory.create();

        facebookShareDialog.registerCallback(facebookCallbackManager, new FacebookCallback<Sharer.Result>() {

            @Override
            public void onSuccess(Sharer.Result result) {
                Log.v("Quiz", "onSuccess result: " + result);

                // A share is logged only when the Facebook app is installed or the result carries
                // a post id; otherwise success goes only to the log.
                if(Device.isAppInstalled(context, ShareChannel.Facebook.getPackageName()) || result.getPostId() != null) {
                    tracker.logDidFacebookShare();
                }
            }

            @Override
            public void onCancel() {
                Log.v("Quiz", "onCancel");
            }

            @Override
            public void onError(FacebookException error) {
                Log.e("Quiz", "onError", error);
            }
        });

        facebookMessageDialog.registerCallback(facebookCallbackManager, new FacebookCallback<Sharer.Result>() {

            @Override
            public void onSuccess(Sharer.Result result) {
                Log.v("Quiz", "onSuccess result: " + result);
            }

            @Override
            public void onCancel() {
                Log.v("Quiz", "onCancel");
            }

            @Override
            public void onError(FacebookException error) {
                Log.e("Quiz", "onError", error);
            }
        });

        // The view receives the injected channel config before the listener is attached.
        shareView.setShareChannelConfig(shareChannelConfig);
        shareView.setListener(new ShareView.OnShareClickListener() {

            @Override
            public void onShareButtonClick(ShareChannel channel) {
                // This check comes before the tracking runnable, so blocked clicks are never
                // counted as shares.
                if (isInputBlocked) {
                    sound.wrongWord();
                    return;
                }

                // Tracking runs before the canShow checks, so a click is still logged when no
                // dialog can be shown.
                channel.getTrackingRunnable().run();

                sound.click();
                if(channel == ShareChannel.Facebook) {
                    // If the SDK reports it cannot show link content, nothing opens, although the
                    // click sound has already played.
                    if(ShareDialog.canShow(ShareLinkContent.class)) {
                        facebookShareDialog.show(createFacebookShareLinkContent());
                    }
                } else if(channel == ShareChannel.FacebookMessenger) {
                    if(MessageDialog.canShow(ShareLinkContent.class)) {
                        facebookMessageDialog.show(createFacebookMessengerShareLinkContent());
                    }
                } else {
                    // Every other channel goes through the bitmap path, and its link text comes
                    // from the channel's own string resource.
                    shareOnMessenger(channel.getPackageName(), context.getString(channel.getShareLinkResource()));
                }
            }
        });
    }

    public void setInputBlocked(boolean isInputBlocked) {
        this.isInputBlocked = isInputBlocked;
    }

    private void updateLevelInfo(Puzzle puzzle, String letterPermutation) {
        this.puzzle = puzzle;
        this.letterPermutation = letterPermutation;
    }

    /**
     * Renders the puzzle bitmap to a file and then opens either one app or a chooser with that
     * file and a text. File writing runs on a new thread, and the result moves back to the main
     * thread, where the intent is started.
     */
    private void shareOnMessenger(final String messengerPackageName, final String shareLink) {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    subscriber.onNext(ShareBitmapRenderer.saveShareBitmap(context, puzzle, letterPermutation));
                } catch (IOException e) {
                    Log.e(ShareController.class.getSimpleName(), "shareOnMessenger", e);
                    subscriber.onError(e);
                }
            }
        })
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<String>() {
            @Override
            public void call(final String shareFilename) {
                // For example, a share text of "Guess this!" and a link of "L" give "Guess this!
                // L".
                final String shareText = context.getString(R.string.whatsappShareText) + " " + shareLink;
                // A null or empty package name means no app is fixed, so the user picks from the
                // chooser.
                if (messengerPackageName == null || messengerPackageName.length() == 0) {
                    openCustomShare(shareFilename, shareText);
                } else {
                    openShareApp(messengerPackageName, shareFilename, shareText);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Log.e(ShareController.class.getSimpleName(), "shareOnMessenger", throwable);
            }
        });
    }

    private void openShareApp(String messengerPackageName, String shareFileName, String shareText){
        // The authority is the app's package name plus ".fileprovider", so a FileProvider must be
        // declared under that authority for the file to resolve.
        final Uri shareUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(shareFileName));
        // The explicit grant lets the target package read the file even if the intent flag alone
        // is not applied.
        context.grantUriPermission(messengerPackageName, shareUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent whatsAppIntent = new Intent();
        whatsAppIntent.setPackage(messengerPackageName);
        whatsAppIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        // The text is set both as sms_body and as EXTRA_TEXT, so apps that read either key still
        // get it.
        whatsAppIntent.putExtra("sms_body", shareText);
        whatsAppIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        whatsAppIntent.setAction(Intent.ACTION_SEND);
        whatsAppIntent.setType("image/jpg");
        whatsAppIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
        context.startActivity(whatsAppIntent);
    }

    private void openCustomShare(String shareFileName, String shareText){
        final Uri shareUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(shareFileName));

        Resources resources = context.getResources();
        PackageManager pm = context.getPackageManager();

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpg");

        // Lists every activity that accepts an image/jpg ACTION_SEND, so that each can get its own
        // explicit intent.
        final List<ResolveInfo> resInfos = pm.queryIntentActivities(shareIntent, 0);
        List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();
        for (int i = 0; i < resInfos.size(); i++) {
            ResolveInfo ri = resInfos.get(i);
            final String packageName = ri.activityInfo.packageName;
            // Activities from these packages are left out of the chooser, and they receive no URI
            // grant.
            if (packageName.equals("com.android.bluetooth") ||
                    packageName.equals("com.facebook.katana") ||
                    packageName.equals("com.facebook.orca") ||
                    packageName.equals("com.sec.android.app.FileShareClient") ||
                    packageName.equals("com.sec.chaton") ||
                    packageName.equals("com.sec.pcw"))
                continue;

            // Each remaining package gets its own read grant, because the chooser hands the URI to
            // whichever app is picked.
            context.grantUriPermission(packageName, shareUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);

            Intent intent = new Intent();
            intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
            intent.setAction(Intent.ACTION_SEND);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            intent.putExtra("sms_body", shareText);
            intent.putExtra(Intent.EXTRA_TEXT, shareText);
            intent.putExtra(Intent.EXTRA_STREAM, shareUri);
            intent.setType("image/jpg");
            // LabeledIntent keeps the app's label and icon, so the chooser shows them for these
            // explicit component intents.
            intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
        }

        // Sort alphabetically
        Collections.sort(intentList, new Comparator<LabeledIntent>() {
            @Override
            public int compare(LabeledIntent lhs, LabeledIntent rhs) {
                final PackageManager pm = context.getPackageManager();
                return lhs.loadLabel(pm).toString().compareTo(rhs.loadLabel(pm).toString());
            }
        });

        // The alphabetically last entry becomes the chooser's main intent and the rest become
        // initial intents. The list must hold at least one entry, because with none remove(-1)
        // throws IndexOutOfBoundsException.
        Intent openInChooser = Intent.createChooser(intentList.remove(intentList.size() - 1), resources.getString(R.string.fbShareTitle));

        LabeledIntent[] extraIntents = intentList.toArray(new LabeledIntent[intentList.size()]);
        openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
        context.startActivity(openInChooser);
    }

    /**
     * Shared by both Facebook builders; the link string is parsed to a Uri, and the image Uri is
     * passed through unchanged.
     */
    private static ShareLinkContent createFacebookSdkShareLinkContent(String title, String description, String link, Uri imageUrl) {
        ShareLinkContent.Builder contentBuilder = new ShareLinkContent.Builder();
        contentBuilder.setContentTitle(title);
        contentBuilder.setContentDescription(description);
        contentBuilder.setContentUrl(Uri.parse(link));
        contentBuilder.setImageUrl(imageUrl);

        ShareLinkContent content = contentBuilder.build();
        return content;
    }

    private String createFacebookMessengerShareText() {
        return createFacebookSdkShareText(R.string.fbMessengerShareText);
    }

    private String createFacebookShareText() {
        return createFacebookSdkShareText(R.string.fbShareText);
    }

    /**
     * The template takes two arguments: the solution length as a string and the letter
     * permutation, so a solution "APPLE" fills the first argument with "5".
     */
    private String createFacebookSdkShareText(int templateStringId) {
        String text = context.getString(templateStringId, String.valueOf(puzzle.solution.length()), letterPermutation);

        return text;
    }

    private ShareLinkContent createFacebookMessengerShareLinkContent() {
        final String packageName = context.getPackageName();
        final String shareLink;
        // Builds for the Amazon store get a store link ending in their own package name; all other
        // builds use the link from resources.
        if(packageName.startsWith("de.raltatia.whatsinthefoto.amzn.")) {
            shareLink = "http://www.amazon.com/gp/mas/dl/android?p=" + packageName;
        } else {
            shareLink = context.getString(R.string.fbMessengerShareLink);
        }

        // The picture URL is a resource template filled with the puzzle id, so each puzzle points
        // to its own image.
        Uri imageUrl = Uri.parse(context.getString(R.string.fbSharePicture, String.valueOf(puzzle.id)));

        ShareLinkContent content = createFacebookSdkShareLinkContent(context.getString(R.string.fbMessengerShareTitle), createFacebookMessengerShareText(), shareLink, imageUrl);
        return content;
    }

    private ShareLinkContent createFacebookShareLinkContent() {
        final String packageName = context.getPackageName();
        final String shareLink;
        // Same store choice as the Messenger content, but this branch uses the Facebook link,
        // title and text resources.
        if(packageName.startsWith("de.raltatia.whatsinthefoto.amzn.")) {
            shareLink = "http://www.amazon.com/gp/mas/dl/android?p=" + packageName;
        } else {
            shareLink = context.getString(R.string.fbShareLink);
        }

        Uri imageUrl = Uri.parse(context.getString(R.string.fbSharePicture, String.valueOf(puzzle.id)));

        ShareLinkContent content = createFacebookSdkShareLinkContent(context.getString(R.string.fbShareTitle), createFacebookShareText(), shareLink, imageUrl);
        return content;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        return false;
    }

    @Override
    public void onPuzzleInitialized(Puzzle puzzle, String letterPermutation) {
        updateLevelInfo(puzzle, letterPermutation);
    }
}
