/*
 * Row view for one recorded location in the track list, showing the time, a resolved street
 * address and a nearby venue name, with shading on alternate rows. When an item has no address
 * yet, bindTo starts two asynchronous lookups through services held by the adapter: a reverse
 * geocode and a venue search. Their results are written into the LocationItem itself, and into
 * this row only if it still shows that item. The item's loadingLocation flag, kept across rebinds,
 * limits lookups to one round per item, and the item field lets late callbacks detect a reused
 * row.
 */
package com.cyraro.cyraro.ui.main.profile;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyraro.cyraro.R;
import com.cyraro.cyraro.data.adapter.ProfileTrackAdapter;
import com.cyraro.cyraro.data.response.FoursquareResponse;
import com.cyraro.cyraro.data.response.GoogleMapsResponse;
import com.cyraro.cyraro.data.viewmodel.LocationItem;
import com.cyraro.cyraro.util.CMLog;
import com.cyraro.cyraro.util.ScreenUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TrackItemView extends LinearLayout {

  @BindView(R.id.trackItemTime) TextView trackItemTime;
  @BindView(R.id.trackItemLocation) TextView trackItemLocation;
  @BindView(R.id.trackItemLocation2) TextView trackItemLocation2;
  @BindView(R.id.mapPopupImage) ImageView mapPopupImage;
  @BindView(R.id.trackItem) TrackItemView trackItem;

  /**
   * Item currently shown. Callbacks compare against it so they never write into a row that was
   * reused for another item.
   */
  public LocationItem item;

  private Unbinder unbinder;
  private ProfileTrackAdapter adapter;

  public TrackItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();

    ButterKnife.bind(this);

    int width = ScreenUtil.getWidth(getContext());
    // The map image is screen width by half of it, for example 1080 by 540.
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        width,
        width / 2);

    mapPopupImage.setLayoutParams(params);
  }

  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (unbinder != null) {
      unbinder.unbind();
    }
  }

  public void bindTo(LocationItem locationItem, int position, ProfileTrackAdapter adapter) {
    // Must be set before the lookups below, which take their services from it.
    this.adapter = adapter;
    this.item = locationItem;
    // Uses the default date and time format of the device locale.
    DateFormat df = SimpleDateFormat.getDateTimeInstance();
    trackItemTime.setText(df.format(locationItem.lastSeen));

    if (locationItem.foursquareAddressText == null) {
      trackItemLocation2.setText("");
    } else {
      trackItemLocation2.setText(locationItem.foursquareAddressText);
    }

    if (locationItem.addressText == null) {
      trackItemLocation.setText(getContext().getString(R.string.trackItemLoading));
      // Start the lookups only once per item
      if (!locationItem.loadingLocation) {
        getAddress(locationItem);
        getAddressFoursquare(locationItem);
        // Set after both calls are made. A quota error in the geocode callback resets it, so a
        // later bind starts both lookups again. Other statuses and network failures leave it set,
        // and no lookup restarts for this item.
        locationItem.loadingLocation = true;
      }
    } else {
      trackItemLocation.setText(locationItem.addressText);
      trackItemLocation2.setText(locationItem.foursquareAddressText);
    }

    // Even positions are white and odd ones use the alternate color, so position 0 is white and 1
    // is shaded.
    if (position % 2 == 0) {
      setBackgroundColor(Color.WHITE);
    } else {
      setBackgroundColor(getResources().getColor(R.color.trackItemAlternate));
    }
  }

  private void getAddress(final LocationItem location) {
    // Locale.US keeps '.' as the decimal mark; eight decimals turn 48.8584 into 48.85840000.
    String latlon =
        String.format(Locale.US, "%.8f,%.8f", location.latitude, location.longitude);
    adapter.googleMapsService.getAddress(latlon, new Callback<GoogleMapsResponse>() {
      @Override public void success(GoogleMapsResponse mapsResponse, Response response) {
        if (mapsResponse.status.equals("OK")) {
          // The address is stored on the item first, so a row that binds this item later shows the
          // text even if this row has moved on.
          location.parseAddress(mapsResponse);
          // Callbacks may arrive after unbind nulls the views, hence the null check, or after the
          // row was reused for another item, which keeps its own text.
          if (trackItemLocation != null && item == location) {
            trackItemLocation.setText(location.addressText);
          }
        } else {
          // Allow a retry on the next bind when the quota was hit
          if (mapsResponse.status.equals("OVER_QUERY_LIMIT")) {
            location.loadingLocation = false;
          }
          CMLog.d("T", "Google Maps error: " + mapsResponse.status);
        }
      }

      @Override public void failure(RetrofitError error) {
        CMLog.e("T", "Google Maps : ", error);
      }
    });
  }

  private void getAddressFoursquare(final LocationItem item) {
    String latlon = String.format(Locale.US, "%.8f,%.8f", item.latitude, item.longitude);

    adapter.foursquareService.getVenues(latlon, new Callback<FoursquareResponse>() {
      @Override public void success(FoursquareResponse foursquareResponse, Response response) {
        // Only the first venue's name is used; an empty list leaves the venue line as it was.
        List<FoursquareResponse.FSVenue> venueItems = foursquareResponse.getItems();
        if (venueItems.size() > 0) {
          item.foursquareAddressText = venueItems.get(0).getVenueName();
          CMLog.d("T", "Foursquare success");
          // The parameter shadows the field, so TrackItemView.this.item is the row's current item.
          // The same null and reuse checks apply as in the address callback.
          if (trackItemLocation2 != null && TrackItemView.this.item == item) {
            trackItemLocation2.setText(item.foursquareAddressText);
          }
        } else {
          CMLog.d("T", "Foursquare success 0 items");
        }
      }

      @Override public void failure(RetrofitError error) {
        CMLog.e("T", "Foursquare fail: ", error);
      }
    });
  }
}
