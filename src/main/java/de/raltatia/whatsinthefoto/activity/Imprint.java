package de.raltatia.whatsinthefoto.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.activity.core.WhatsInTheFotoActivity;
import de.raltatia.whatsinthefoto.widget.ActionBar;

public class Imprint extends WhatsInTheFotoActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_imprint);
		ActionBar actionBar = (ActionBar) findViewById(R.id.actionBar);
		actionBar.setTitle(getTitle().toString());
		actionBar.setOnClickListener(this);
		TextView tvImprint = (TextView) findViewById(R.id.tvImprint);
		String html = getString(R.string.imprintHTML).replace("info@publisher.example", "<font color=\"#616a73\"><b><a href=\"mailto:info@publisher.example\">info@publisher.example</a></b></font>");
		html = html.replace("\n", "<br />");
		html += "<br /><br /><font color=\"#616a73\"><b>" +
				"<a href=\"" + getString(R.string.termsOfServiceUrl) + "\">" + getString(R.string.termsOfServiceTitle) + "</a>" +
				"</b></font> | <font color=\"#616a73\"><b>" +
				"<a href=\"" + getString(R.string.privacyPolicyUrl) + "\">" + getString(R.string.privacyPolicyTitle) + "</a>" +
				"</b></font>";
		tvImprint.setText(Html.fromHtml(html));
		tvImprint.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		if ( view.getId() == R.id.abHome ) {
			onBackPressed();
		}
	}

}
