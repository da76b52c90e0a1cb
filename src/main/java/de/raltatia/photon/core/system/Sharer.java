package de.raltatia.photon.core.system;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

@Deprecated
public class Sharer
{
    private Activity activity;
    private Intent intent;

    public static enum KnownApp
    {
        TWITTER("com.twitter.android"),
        WHATSAPP("com.whatsapp"),
        FACEBOOK_MESSENGER("com.facebook.orca");

        private final String packageName;

        private KnownApp(String packageName)
        {
            this.packageName = packageName;
        }

        public String getPackageName()
        {
            return packageName;
        }
    }

    /**
     * Test if a app is available
     *
     * @param context Any context
     * @param pack Package name
     * @return True if available
     */
    public static boolean isAvailable(Context context, KnownApp pack)
    {
        return Device.isAppInstalled(context, pack.getPackageName());
    }

    public Sharer(Activity activity)
    {
        this.activity = activity;

        // Create simple text intent
        this.intent = new Intent(android.content.Intent.ACTION_SEND);
        this.intent.setType("text/plain");
    }

    /**
     * Set the intent type
     *
     * @param type Intent type
     * @return Self
     */
    public Sharer setType(String type)
    {
        intent.setType(type);
        return this;
    }

    /**
     * Set the intent data (like image uri)
     *
     * @param data Intent data
     * @return Self
     */
    public Sharer setData(Uri data)
    {
        intent.setData(data);
        return this;
    }

    /**
     * Set the intents subject (mostly used for mails)
     *
     * @param subject Subject
     * @return Self
     */
    public Sharer setSubject(String subject)
    {
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        return this;
    }

    /**
     * Set the intent text
     *
     * @param text Text
     * @return Self
     */
    public Sharer setText(String text)
    {
        intent.putExtra(android.content.Intent.EXTRA_TEXT, text);
        return this;
    }

    /**
     * Add a raw resource as share stream
     *
     * @param rawId Resource id
     * @return Self
     */
    public Sharer setRawStream(int rawId)
    {
        String pack = activity.getApplication().getPackageName();
        Uri uri = Uri.parse("android.resource://" + pack + "/raw/" + Integer.toString(rawId));
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        return this;
    }

    /**
     * Add additional extras
     *
     * @param name Extra name
     * @param value Extra value
     * @return Self
     */
    public Sharer addExtra(String name, String value)
    {
        intent.putExtra(name, value);
        return this;
    }

    /**
     * Set the app to share to
     *
     * @param app Target app
     * @return Self
     */
    public Sharer setApp(KnownApp app)
    {
        setApp(app.getPackageName());
        return this;
    }

    /**
     * Set the app to share to
     *
     * @param packageName Target app package name
     * @return Self
     */
    public Sharer setApp(String packageName)
    {
        intent.setPackage(packageName);
        return this;
    }

    /**
     * Start fully configured sharing
     */
    public void startActivity()
    {
        activity.startActivity(intent);
    }

    /**
     * Start fully configured sharing but show an app chooser
     *
     * @param chooserTitle Choose dialog title
     */
    public void startActivityWithChooser(String chooserTitle)
    {
        activity.startActivity(Intent.createChooser(intent, chooserTitle));
    }
}
