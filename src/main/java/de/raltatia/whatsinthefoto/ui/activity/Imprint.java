/*
 * Shows the imprint screen: a home button that plays a click and goes back, and a text view of
 * HTML built from string resources. The contact address becomes a styled mailto link, and
 * terms-of-service and privacy-policy links are appended.
 */
package de.raltatia.whatsinthefoto.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity;

public class Imprint extends WhatsInTheFotoActivity {

	public static Intent obtainIntent(Activity activity) {
		return new Intent(activity, Imprint.class);
	}

	@Override
	protected void inject(ActivityComponent component) {
		component.inject(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_imprint);
		getTracker().logScreenImprint();
		findViewById(R.id.ivHome).setOnClickListener(v -> {
			getSound().click();
			onBackPressed();
		});
		TextView tvImprint = (TextView) findViewById(R.id.tvImprint);
		// Each occurrence of the plain address is wrapped in a colored, bold mailto anchor.
		String html = getString(R.string.imprintHTML).replace("info@publisher.example", "<font color=\"#616a73\"><b><a href=\"mailto:info@publisher.example\">info@publisher.example</a></b></font>");
		// Html.fromHtml ignores raw newlines, so they are turned into break tags to keep the
		// resource's line layout.
		html = html.replace("\n", "<br />");
		html += "<br /><br /><font color=\"#616a73\"><b>" +
				"<a href=\"" + getString(R.string.termsOfServiceUrl) + "\">" + getString(R.string.termsOfServiceTitle) + "</a>" +
				"</b></font> | <font color=\"#616a73\"><b>" +
				"<a href=\"" + getString(R.string.privacyPolicyUrl) + "\">" + getString(R.string.privacyPolicyTitle) + "</a>" +
				"</b></font>";
		tvImprint.setText(Html.fromHtml(html));
		// Without LinkMovementMethod the anchors render but do not respond to taps.
		tvImprint.setMovementMethod(LinkMovementMethod.getInstance());
	}

}
