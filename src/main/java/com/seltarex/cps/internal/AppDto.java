/*
 * Holds one promoted app as read from server JSON by Gson, which fills the private fields by
 * reflection, so their names must match the JSON keys. The same Gson round trip moves the object
 * across a Parcel as a single JSON string. Image URL fields are format templates that the getters
 * fill with an ImageSize name. The nested Genre and Evaluation types carry display colours and
 * ratings.
 */
package com.seltarex.cps.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppDto implements Parcelable
{
	// region serialization using GSON
	// these are internally used by GSON and serialized/deserialized via reflection

	private int id;
	/**
	 * Defaults like this one remain when the JSON lacks the key, because Gson creates the object
	 * through the no-argument constructor before it sets fields.
	 */
	private String name = "unknown";
	private String description;

	private Genre genre;
	private Evaluation evaluation;

	private boolean registered;
	private int barPosition;
	private int listPosition;
	private boolean isAppOfTheDay;
	private boolean isRaltatiaApp;
	private int seconds;

	private String submitButtonText;
	private String cancelButtonText;

	private String price;
	private String oldPrice;
	private String androidLink;

	private String iconUrl;
	private ArrayList<String> imageUrls;
	private String interstitialImageUrl;
	private String appOfTheDayImageUrl;

	private String feature = "";

	private String fullScreenImageUrl;

	// cps specific parameters
	private final transient int randomListPosition = (int) (Math.random() * 100);

	// endregion

	public static AppDto fromJson(JSONObject json)
	{
		final String jsonString = json.toString();
		final Gson g = new Gson();
		return g.fromJson(jsonString, AppDto.class);
	}

	/**
	 * Elements that are not JSON objects are skipped, so the list can be shorter than the array.
	 */
	public static ArrayList<AppDto> fromJson(JSONArray json)
	{
		final ArrayList<AppDto> results = new ArrayList<AppDto>(json.length());

		for (int i = 0; i < json.length(); i++)
		{
			JSONObject jsonObject;
			try
			{
				jsonObject = json.getJSONObject(i);
			}
			catch (JSONException e)
			{
				L.e(e.getMessage());
				continue;
			}

			results.add(AppDto.fromJson(jsonObject));
		}

		return results;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * The whole object becomes one JSON string, and CREATOR must read exactly that one string
	 * back.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		Gson g = new Gson();
		dest.writeString(g.toJson(this));
	}

	public static final Parcelable.Creator<AppDto> CREATOR = new Parcelable.Creator<AppDto>()
	{
		@Override
		public AppDto createFromParcel(Parcel source)
		{
			final String jsonString = source.readString();
			final Gson g = new Gson();
			return g.fromJson(jsonString, AppDto.class);
		}

		@Override
		public AppDto[] newArray(int size)
		{
			return new AppDto[size];
		}
	};

	// region getters

	public int getId()
	{
		return id;
	}

	public int getBarPosition()
	{
		return barPosition;
	}

	public int getListPosition()
	{
		return listPosition;
	}

	public boolean isRaltatiaApp()
	{
		return isRaltatiaApp;
	}

	public int getSeconds()
	{
		return seconds;
	}

	public String getName()
	{
		return name;
	}

	public String getDescription()
	{
		return description;
	}

	public Genre getGenre()
	{
		return genre;
	}

	public Evaluation getEvaluation()
	{
		return evaluation;
	}

	public String getIconUrl(ImageSize imageSize)
	{
		// The stored URL is a format template: for icon_%s.png and ImageSize.TABLET the result is
		// icon_tablet.png. A null template gives an empty string rather than null.
		return iconUrl == null ? "" : String.format(iconUrl, imageSize.getName());
	}

	public String getInterstitialImageUrl(ImageSize imageSize)
	{
		return interstitialImageUrl == null ? "" : String.format(interstitialImageUrl, imageSize.getName());
	}

	public String getAppOfTheDayImageUrl(ImageSize imageSize)
	{
		return appOfTheDayImageUrl == null ? "" : String.format(appOfTheDayImageUrl, imageSize.getName());
	}

	public String getFullScreenImageUrl(ImageSize imageSize)
	{
		return fullScreenImageUrl == null ? "" : String.format(fullScreenImageUrl, imageSize.getName());
	}

	public boolean isFullScreenCampaign()
	{
		// Only the presence of the field counts, so even an empty string marks a full-screen
		// campaign.
		return fullScreenImageUrl != null;
	}

	public boolean isAppOfTheDay()
	{
		return isAppOfTheDay;
	}

	/**
	 * Builds a new list on each call, with each template filled with the size name; a null field
	 * yields an empty list.
	 */
	public ArrayList<String> getImageUrls(ImageSize imageSize)
	{
		if (imageUrls == null)
		{
			return new ArrayList<String>();
		}
		else
		{
			final ArrayList<String> result = new ArrayList<String>(imageUrls.size());
			for (final String imageUrl : imageUrls)
			{
				result.add(String.format(imageUrl, imageSize.getName()));
			}

			return result;
		}
	}

	public String getPrice()
	{
		return price;
	}

	public String getOldPrice()
	{
		return oldPrice;
	}

	/**
	 * Appends the advertising id as an affSub query parameter and picks the separator by whether
	 * the link already has a query, so app?x=1 with id abc becomes app?x=1&affSub=abc. A null or
	 * empty id returns the link unchanged.
	 */
	public String getAndroidLink(String advertisingId)
	{
		String result = androidLink;

		if (advertisingId != null && !"".equals(advertisingId))
		{
			result += (androidLink.contains("?") ? "&" : "?") + "affSub=" + advertisingId;
		}

		return result;
	}

	public boolean hasAndroidLink()
	{
		return androidLink != null && !"".equals(androidLink);
	}

	public String getSubmitButtonText()
	{
		return submitButtonText;
	}

	public String getCancelButtonText()
	{
		return cancelButtonText;
	}

	public boolean isRegistered()
	{
		return registered;
	}

	public int getRandomListPosition()
	{
		return randomListPosition;
	}

	public String getFeature()
	{
		return feature;
	}

	// endregion

	public static class Evaluation
	{
		private float totalRating;
		private TreeMap<String, Float> ratings;
		private String conclusion;
		private boolean mustHave;

		public float getTotalRating()
		{
			return totalRating;
		}

		public TreeMap<String, Float> getRatings()
		{
			return ratings;
		}

		public String getConclusion()
		{
			return conclusion;
		}

		public boolean isMustHave()
		{
			return mustHave;
		}
	}

	public static class Genre
	{
		private String name = "none";
		/**
		 * Colours are stored as RGB without alpha and the getters add it, so 0x336699 is returned
		 * as 0xFF336699 and the default text colour as opaque red 0xFFFF0000.
		 */
		private int backgroundColor = 0x000000;
		private int textColor = 0xFF0000;

		public String getName()
		{
			return name;
		}

		/**
		 * Will always set the opacity to max.
		 *
		 * @return the color
		 */
		public int getBackgroundColor()
		{
			return 0xFF000000 | backgroundColor;
		}

		/**
		 * Will always set the opacity to max.
		 *
		 * @return the color
		 */
		public int getTextColor()
		{
			return 0xFF000000 | textColor;
		}
	}
}
