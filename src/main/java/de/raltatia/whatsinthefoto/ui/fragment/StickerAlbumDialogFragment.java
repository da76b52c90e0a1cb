/*
 * Shows the user's collected stickers in a three-column grid inside a dark alert.
 * createContentView injects the event store and the asset loader, asks the store for events with
 * stickers, and turns each reached goal into a sticker image URI labelled with the event name. The
 * grid's Adapter loads each URI into a square CellView with Picasso. Tapping a sticker shows its
 * event name in a toast, and the footer button dismisses the dialog.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.daily.event.Event;
import de.raltatia.whatsinthefoto.remote.EventAssetLoader;
import de.raltatia.whatsinthefoto.storage.database.EventAdapter;
import de.raltatia.whatsinthefoto.util.Toasts;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class StickerAlbumDialogFragment extends DarkAlertFragment {

	/**
	 * Both fields are set only when createContentView injects the fragment, so they are null
	 * before that call.
	 */
	@Inject
	EventAdapter eventAdapter;
	@Inject
	EventAssetLoader loader;

	/**
	 * One grid entry: the image URI, and the event name shown when the entry is tapped.
	 */
	private class Sticker {
		final Uri uri;
		final String name;
		public Sticker(Uri uri, String name) {
			this.uri = uri;
			this.name = name;
		}
	}

	/**
	 * Serves a fixed list built once in createContentView; positions double as ids.
	 */
	private class Adapter extends BaseAdapter {

		private final Context context;
		private final List<Sticker> stickers;

		public Adapter(Context context, List<Sticker> stickers) {
			this.context = context;
			this.stickers = stickers;
		}

		@Override
		public int getCount() {
			return stickers.size();
		}

		@Override
		public Sticker getItem(int position) {
			return stickers.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CellView view;
			// Recycled views can be cast to CellView because this adapter creates only CellViews;
			// Picasso then loads the image for the new position into the reused cell.
			if (convertView == null) {
				view = new CellView(context);
			} else {
				view = (CellView) convertView;
			}
			Picasso.get().load(getItem(position).uri).into(view);
			view.setScaleType(ImageView.ScaleType.FIT_CENTER);
			return view;
		}
	}

	private class CellView extends ImageView {

		public CellView(Context context) {
			super(context);
			final int p = context.getResources().getDimensionPixelOffset(R.dimen.gapSmall);
			setPadding(p, p, p, p);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// Makes each cell square, using the larger of the offered width and height for both
			// sides; for example, width 300 and height 0 give a 300x300 cell.
			final int spec = MeasureSpec.makeMeasureSpec(
					Math.max(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec)),
					MeasureSpec.EXACTLY
			);
			setMeasuredDimension(spec, spec);
		}
	}

	@Override
	protected View createTitleView(LayoutInflater li, FrameLayout container) {
		final TextView v =(TextView)  li.inflate(R.layout.view_alert_title_normal, container, false);
		v.setText(R.string.mySticker);
		return v;
	}

	@Override
	protected View createContentView(LayoutInflater li, FrameLayout container) {
		Components.getApplicationComponent().inject(this);
		List<Event> events = eventAdapter.eventsWithStickers();
		ArrayList<Sticker> stickers = new ArrayList<>(events.size() * 4);
		for (Event e : events) {
			final String eventId = e.getId();
			final String eventName = e.getName();
			// Goals are numbered from 1, so an event with 3 reached goals yields stickers 1, 2 and
			// 3, and one with 0 yields none; all of them carry the event's name.
			for (int i = 1; i <= e.getReachedGoals(); ++i) {
				Uri uri = loader.getAssetUri(eventId, EventAssetLoader.AssetType.forSticker(i));
				stickers.add(new Sticker(uri, eventName));
			}
		}
		final GridView v = new GridView(container.getContext());
		v.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		v.setNumColumns(3);
		v.setGravity(Gravity.CENTER);
		// Columns stretch to share the grid width, and the square cells then take their height
		// from that width.
		v.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		v.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				sound.click();
				// The adapter hands out Sticker objects, so the cast holds.
				Sticker s = (Sticker) parent.getItemAtPosition(position);
				Toasts.makeText(getContext(), s.name, Toast.LENGTH_LONG).show();
			}
		});
		v.setAdapter(new Adapter(getContext(), stickers));
		return v;
	}

	@Nullable
	@Override
	protected View createButtonView(LayoutInflater li, FrameLayout container) {
		final TextView v = (TextView) li.inflate(R.layout.view_alert_sticker_footer, container, false);
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sound.click();
				dismiss();
			}
		});
		return v;
	}
}
