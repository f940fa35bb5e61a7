/*
 * Screen for writing a feed post with an optional photo, an optional place label, and anonymous
 * and share toggles. onCreate binds the views, fills in the profile and any incoming text or
 * photo, and registers on the bus. A LocationEvent fills locationList with an address and then
 * Foursquare venues, and setLocation copies the checked entry into the place label. Photos come
 * from the camera or gallery picker, pass through PhotoActivity (request 9525), and return a file
 * path in onActivityResult. onSendClicked gathers text, label, rounded coordinates and photo, and
 * sendPost closes the screen and reports the outcome as PostEvents on the bus.
 */
package com.cyraro.cyraro.ui.child.post;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyraro.cyraro.CMApp;
import com.cyraro.cyraro.R;
import com.cyraro.cyraro.data.api.FeedService;
import com.cyraro.cyraro.data.api.FoursquareService;
import com.cyraro.cyraro.data.event.LocationEvent;
import com.cyraro.cyraro.data.event.PostEvent;
import com.cyraro.cyraro.data.manager.LocationManager;
import com.cyraro.cyraro.data.manager.UserManager;
import com.cyraro.cyraro.data.response.FeedPostResponse;
import com.cyraro.cyraro.data.response.FoursquareResponse;
import com.cyraro.cyraro.ui.component.PhotoActivity;
import com.cyraro.cyraro.ui.custom.CMActivity;
import com.cyraro.cyraro.util.CMLog;
import com.cyraro.cyraro.util.ScreenUtil;
import com.flurry.android.FlurryAgent;
import com.kbeanie.multipicker.api.CameraImagePicker;
import com.kbeanie.multipicker.api.ImagePicker;
import com.kbeanie.multipicker.api.Picker;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.makeramen.RoundedImageView;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PostActivity extends CMActivity implements ImagePickerCallback {

	@Inject FoursquareService foursquareService;
	@Inject FeedService feedService;
	@Inject UserManager userManager;
	@Inject Bus bus;
	@Inject LocationManager locationManager;

	@BindView(R.id.addLocation) FrameLayout addLocation;
	@BindView(R.id.anonymousPost) FrameLayout anonymousPost;
	@BindView(R.id.button_anonymousPost) ImageView button_anonymousPost;
	@BindView(R.id.button_facebookShare) ImageView button_facebookShare;
	@BindView(R.id.imageButtonPost) ImageButton imageButtonPost;
	@BindView(R.id.locationListView) ListView locationListView;
	@BindView(R.id.postBottomBar) LinearLayout postBottomBar;
	@BindView(R.id.postCharCounter) TextView postCharCounter;
	@BindView(R.id.postInputText) EditText postInput;
	@BindView(R.id.postProfileLocation) TextView postLocation;
	@BindView(R.id.postPhotoPreview) ImageView postPhoto;
	@BindView(R.id.postProfileName) TextView postProfileName;
	@BindView(R.id.postProfilePhoto) RoundedImageView postProfilePhoto;
	@BindView(R.id.postRemovePhoto) ImageButton postRemovePhoto;

	/**
	 * File path returned by PhotoActivity; null means the post has no photo, and removePhoto sets
	 * it back to null.
	 */
	private String photoPath;
	/**
	 * Last non-null location from the bus. locationClicked requests a location only while this is
	 * null, and onSendClicked sends coordinates only when it is set.
	 */
	private Location currentLocation;
	private CameraImagePicker cameraImagePicker;
	private ImagePicker imagePicker;
	private ImagePickerCallback imagePickerCallback;
	private Unbinder unbinder;
	/**
	 * File path returned by the camera picker, kept across recreation through the saved state so
	 * the camera result can still be matched to its file.
	 */
	private String pickerPath;
	/**
	 * Backs locationAdapter. Because the list has a header at position 0, list position n shows
	 * adapter entry n - 1.
	 */
	private List<String> locationList;
	private ArrayAdapter<String> locationAdapter;

	private boolean isAnonymous = false;
	private boolean isShareable = false;
	private boolean isLocationEnabled = true;
	/**
	 * The counter shows this minus the text length, so 150 typed characters show "10".
	 */
	static int maxPostCharCount = 160;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		//recycle check
		if(!CMApp.get(this).inject(this)) {
			// super.onCreate must still run before finish; passing null means none of the saved
			// state is restored for an activity that is closing anyway.
			super.onCreate(null);
			CMLog.w("T", "PostActivity recycled, restarting from SPLASH");
			finish();
		} else {

			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_post);
			setAnalyticsPageName("Post");
			CMLog.d("T", "PostActivity OnCreate");

			ButterKnife.bind(this);

			getActionBar().hide();

			//set up the locations ListView
			View locationHeader = View.inflate(this, R.layout.header_post_location, null);
			// Adding the header shifts every list position up by one, which is why setLocation and
			// the click listener subtract 1.
			locationListView.addHeaderView(locationHeader);
			imageButtonPost.setEnabled(false);

			// When anonymous posting is off for the user, the toggle is removed from the bottom
			// bar, so isAnonymous stays false.
			if (!userManager.isAnonymousPostEnabled()) {
				button_anonymousPost.setVisibility(View.GONE);
				postBottomBar.removeView(anonymousPost);
			}
			button_facebookShare.setSelected(false);

			locationList = new ArrayList<>();
			locationAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, locationList);
			locationListView.setAdapter(locationAdapter);

			//set the location
			setLocation();

			locationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
					// The position i counts the header, so i - 1 is the adapter index. setLocation
					// rereads the checked position rather than using i.
					CMLog.d("T", "Item Selected: " + i + " " + locationAdapter.getItem(i - 1));
					setLocation();
				}
			});

			imageButtonPost.setEnabled(false);
			//set profile name & image
			postProfileName.setText(userManager.getUser().name);
			Picasso.with(getApplicationContext())
					.load(userManager.getUser().profilePhoto)
					.placeholder(R.drawable.image_profile_placeholder)
					.error(R.drawable.image_profile_placeholder)
					.fit()
					.centerCrop()
					.into(postProfilePhoto);

			//get extras, if any. this will either be text or image or both. text will be filled to the EditText, image will be opened in photo activity.
			Intent postIntent = getIntent();
			if (postIntent != null) {
				// Either extra may be missing; text goes into the input, and a photo goes through
				// PhotoActivity like a picked one.
				String text = postIntent.getStringExtra("text");
				Uri photoUri = postIntent.getParcelableExtra("photo");

				//set the text
				if (text != null) {
					postInput.setText(text);
					// Moves the cursor after the prefilled text so typing continues at the end.
					postInput.setSelection(postInput.getText().length());
				}

				//start photo activity with passed image URI image
				if (photoUri != null) {
					Intent intent = new Intent(this, PhotoActivity.class);
					intent.putExtra("photoUri", photoUri);
					startActivityForResult(intent, 9525);
				}
			}

			postInput.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
				                              int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Remaining count, e.g. 160 - 3 = 157 after three characters.
					int postCharCount = maxPostCharCount - s.length();

					// An empty input disables the post button, so the button is enabled only while
					// there is text.
					if (s.length() == 0) {
						imageButtonPost.setEnabled(false);
						//analytics
						FlurryAgent.logEvent("Post Character Limit Hit");
					} else {
						imageButtonPost.setEnabled(true);
					}
					postCharCounter.setText(Integer.toString(postCharCount));
				}
			});

			postInput.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Closing the list also deselects addLocation, keeping both in the state that
					// locationClicked toggles.
					locationListView.setVisibility(View.GONE);
					addLocation.setSelected(false);
				}
			});

			locationListView.setVisibility(View.GONE);

			//adding location or not
			Switch locationSwitch = (Switch) locationHeader.findViewById(R.id.locationHeaderSwitch);
			// Starts checked to match isLocationEnabled being true.
			locationSwitch.setChecked(true);
			locationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
				                             boolean isChecked) {

					isLocationEnabled = isChecked;
					if (isChecked) {
						// Turning location back on shows the label only when not anonymous,
						// because anonymous posts carry no place label.
						if (!isAnonymous)
							setLocation();
					} else {
						unsetLocation();
					}
				}
			});

			// Registered last, so onLocationReceived, which uses locationList and the adapter,
			// runs only after they exist.
			bus.register(this);
		}
	}

	@Override
	public void onDestroy() {

		CMLog.d("T", "PhotoActivity onDestroy");
		// Otto's unregister throws for an object that was never registered, as when onCreate
		// finished early, so the exception is swallowed.
		try {
			if(bus != null)
				bus.unregister(this);
		} catch(Exception e) {}
		if(unbinder != null)
			unbinder.unbind();
		super.onDestroy();

	}

	@Subscribe
	public void onLocationReceived(final LocationEvent e) {
		if (e.location != null) {
			CMLog.i("T", "Post Location Updated");

			currentLocation = e.location;


			if (e.addressText != null) {
				// The address entry is appended, then list position 1, the first adapter entry
				// after the header, is checked.
				locationList.add(e.addressText);
				locationAdapter.notifyDataSetChanged();

				if (locationListView != null) {
					locationListView.setItemChecked(1, true);
				}

				setLocation();
			}

			//then request
			String latLon = String.format(Locale.US, "%.8f,%.8f", e.location.getLatitude(), e.location.getLongitude());
			CMLog.d("T", "LatLon: " + latLon);
			foursquareService.getVenues(latLon, new Callback<FoursquareResponse>() {
				@Override
				public void success(FoursquareResponse foursquareResponse, Response response) {
					List<FoursquareResponse.FSVenue> items = foursquareResponse.getItems();
					// An empty venue response leaves the list as it was, so an address entry added
					// above stays.
					if (items.size() > 0) {
						// Venues replace every earlier entry, including the address, and entries
						// whose text is null are skipped.
						locationList.clear();
						for (FoursquareResponse.FSVenue item : items) {
							String itemString = item.toString();
							if (itemString != null)
								locationList.add(itemString);
						}

						locationAdapter.notifyDataSetChanged();

						if (locationListView != null) {
							CMLog.t("Foursquare location:", locationListView.getCheckedItemPosition());
							// Checks the first venue, position 1 after the header, and shows it in
							// the label.
							locationListView.setItemChecked(1, true);
							setLocation();
						}
						CMLog.d("T", "Foursquare success");
					} else {
						CMLog.d("T", "Foursquare success 0 items");
					}
				}

				@Override
				public void failure(RetrofitError retrofitError) {
					CMLog.e("T", "Foursquare fail: ", retrofitError);
				}
			});
		} else {
			CMLog.i("T", "Post Subscribed to null location");

			//request location
			//request update
			if ((Build.VERSION.SDK_INT >= 23) && (PermissionChecker.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
				// A grant of 3333 starts the location request in onRequestPermissionsResult.
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 3333);
			} else {
				locationManager.getLocation(this, false);
			}
		}
	}


	@Override
	public void onImagesChosen(List<ChosenImage> images){
		CMLog.d("T", "Image Chosen");
		// Display
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Only the first chosen image is used; an empty list does nothing.
				if(images.size() > 0) {
					ChosenImage image = images.get(0);
					// This local shadows the field; the field is set only when PhotoActivity
					// returns its own path.
					String photoPath = image.getOriginalPath();
					CMLog.d("T", "Chosen Photo size: " + image.getWidth() + "x" + image.getHeight());

					Intent intent = new Intent(PostActivity.this, PhotoActivity.class);
					intent.putExtra("photoUri", Uri.parse("file://" + photoPath));
					startActivityForResult(intent, 9525);
				}
			}
		});
	}

	@Override
	public void onError(String message) {CMLog.e("T", "Image load failed");}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {


			if (resultCode == RESULT_OK) {
				// 9525 must match the request code used by the
				// startActivityForResult calls for PhotoActivity.
				if (requestCode == Picker.PICK_IMAGE_DEVICE) { // picked from the device
					// The picker is recreated when the field is null, for example after the
					// activity was recreated between picking and the result.
					if (imagePicker == null) {
						imagePicker = new ImagePicker(this);
						imagePicker.setImagePickerCallback(this);
					}
					imagePicker.submit(data);
				} else if (requestCode == Picker.PICK_IMAGE_CAMERA) { // taken with the camera
					if (cameraImagePicker == null) {
						cameraImagePicker = new CameraImagePicker(this);
						cameraImagePicker.setImagePickerCallback(this);
						// Reinitializing with the saved pickerPath lets the new camera picker find
						// the file the camera wrote.
						cameraImagePicker.reinitialize(pickerPath);
					}
					cameraImagePicker.submit(data);
				} else if (requestCode == 9525) { // returned from PhotoActivity

					// PhotoActivity returns the final file in "photoPath"; this value is what
					// onSendClicked uploads.
					photoPath = data.getStringExtra("photoPath");
					postPhoto.setImageURI(Uri.parse(photoPath));
					postRemovePhoto.setVisibility(View.VISIBLE);
					postRemovePhoto.setVisibility(View.VISIBLE);
				}
			}
		} catch (Exception e) {
			CMLog.e("T", "Photo Activity Result", e);
		}
	}

	@OnClick(R.id.backButton)
	void onBackButtonPressed(){
		FlurryAgent.logEvent("Post Send Pressed");
		finish();
	}

	@OnClick(R.id.anonymousPost)
	void anonymousClick() {
		FlurryAgent.logEvent("Post Anonymous Pressed");
		if(isAnonymous) {
			isAnonymous = false;
			button_anonymousPost.setSelected(false);
			//set profile name & image
			Picasso.with(getApplicationContext())
					.load(userManager.getUser().profilePhoto)
					.placeholder(R.drawable.image_profile_placeholder)
					.error(R.drawable.image_profile_placeholder)
					.fit()
					.centerCrop()
					.into(postProfilePhoto);
			postProfileName.setText(userManager.getUser().name);
			postProfileName.setTextColor(getResources().getColor(R.color.crushBlue100));
			setLocation();
		} else {
			isAnonymous = true;
			button_anonymousPost.setSelected(true);

			//set anonymous profile image
			postProfilePhoto.setImageResource(R.drawable.image_profile_placeholder);

			//set anonymous profile name
			postProfileName.setText(getResources().getString(R.string.activity_post_anonymoususer_label));
			postProfileName.setTextColor(getResources().getColor(R.color.crushGray));
			unsetLocation();
		}

	}

	@OnClick(R.id.button_facebookShare)
	void shareFacebook() {
		FlurryAgent.logEvent("Post FBShare Pressed");
		if(isShareable) {
			isShareable = false;
			button_facebookShare.setSelected(false);
		} else {
			isShareable = true;
			button_facebookShare.setSelected(true);
		}
	}

	@OnClick(R.id.postRemovePhoto)
	void removePhoto() {
		FlurryAgent.logEvent("Post PhotoRemove Pressed");
		photoPath = null;
		postPhoto.setImageURI(null);
		postRemovePhoto.setVisibility(View.GONE);
	}

	protected void requestCRPermissions(String[] p, int reqCode) {
		ActivityCompat.requestPermissions(this, p, reqCode);
	}

	void showPhotoPickerDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Index 0 starts the camera and 1 the gallery, so the order of post_picture_source_array
		// must match these cases.
		builder.setItems(R.array.post_picture_source_array, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				switch(which) {
					case 0: //Take a picture
						onTakePhotoClicked();
						break;

					case 1:	//Pick from gallery
						onPickPhotoClicked();
						break;
				}
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	@OnClick(R.id.postAddPhoto)
	void onAddPhotoClicked() {
		FlurryAgent.logEvent("Post PhotoAdd Pressed");
		// On API 23 and later, storage permission is needed before picking. A grant for request
		// 3334 opens the same dialog from onRequestPermissionsResult; a denial leaves the screen
		// as it was.
		if((Build.VERSION.SDK_INT >= 23) && (PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(R.string.camera_permission_explanation)
						.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								requestCRPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3334);
							}
						})
						.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
							}
						});
				AlertDialog dialog = builder.create();
				dialog.show();
			} else {
				requestCRPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3334);
			}
		} else {
			showPhotoPickerDialog();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

		switch (requestCode) {
			// The storage and location requests are handled; any other request code is ignored.
			case 3333: // location permission for the post's place
				// An empty grantResults array means the request was interrupted, so it counts as
				// not granted.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					locationManager.getLocation(this, true);
				}
				break;
			case 3334: // storage permission for adding a photo
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					showPhotoPickerDialog();
				}
				break;
		}
	}

	@OnClick(R.id.postAddLocation)
	void locationClicked() {
		FlurryAgent.logEvent("Post Location Pressed");
		// Each click flips the selected state, and the branches below act on the new state.
		addLocation.setSelected(!addLocation.isSelected());
		InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE);
		// When deselected, the list is hidden and the keyboard shown; otherwise the list is opened
		// and a location is requested if none exists yet.
		if (!addLocation.isSelected()) {
			inputMethodManager.showSoftInput(postInput, 0);
			locationListView.setVisibility(View.GONE);
		} else {
			//get location is currently null
			if (currentLocation == null) {
				//request update
				if ((Build.VERSION.SDK_INT >= 23) && (PermissionChecker.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
					if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
						AlertDialog.Builder builder = new AlertDialog.Builder(this);
						builder.setMessage(R.string.location_permission_explanation)
								.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										requestCRPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 3333);
									}
								})
								.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
									}
								});
						AlertDialog dialog = builder.create();
						dialog.show();
					} else {
						requestCRPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 3333);
					}
				} else {
					locationManager.getLocation(this, true);
				}
			}
			// The measured height is only logged.
			int keyBoardHeight = ScreenUtil.getHeight(this);

			CMLog.i("H", "keyboard height: " + keyBoardHeight);

			inputMethodManager.hideSoftInputFromWindow(addLocation.getWindowToken(), 0);
			locationListView.setVisibility(View.VISIBLE);
		}
	}

	void setLocation() {

		CMLog.i("H", " " + locationListView.getCheckedItemPosition());
		if(!isAnonymous && isLocationEnabled && !locationAdapter.isEmpty() && locationListView.getCheckedItemPosition() > 0) {
			postLocation.setVisibility(View.VISIBLE);
			postLocation.setText(locationAdapter.getItem(locationListView.getCheckedItemPosition() - 1));
		}
		else {
			CMLog.i("T", "Post is currently anonymous or Location couldn't be retrieved enabled:" + isLocationEnabled + ":adapter:" + locationAdapter.isEmpty() + ":listPos:" + locationListView.getCheckedItemPosition());
		}

	}

	void unsetLocation() {
		// Emptying the label makes onSendClicked send no place label.
		postLocation.setText("");
		postLocation.setVisibility(View.GONE);
	}

	void onPickPhotoClicked() {
		FlurryAgent.logEvent("Post PhotoPicker Pressed");
		try {

			// A new gallery picker is made for each pick and kept in the field so onActivityResult
			// can reuse it.
			imagePicker = new ImagePicker(this);
			imagePicker.setImagePickerCallback(this);
			imagePicker.pickImage();

		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	void onTakePhotoClicked() {
		FlurryAgent.logEvent("Post PhotoTaker Pressed");
		try {
			// The camera picker is local; onActivityResult builds a new one from pickerPath, so
			// only the returned path has to outlive this call.
			CameraImagePicker cameraPicker = new CameraImagePicker(this);
			cameraPicker.setImagePickerCallback(this);
			pickerPath = cameraPicker.pickImage();

		} catch (Exception e) {
			CMLog.e("T", "Post Error: " + e.getMessage());
		}
	}


	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saves pickerPath before the superclass so a camera result after recreation can be
		// matched to its file.
		outState.putString("picker_path", pickerPath);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey("picker_path")) {
				pickerPath = savedInstanceState.getString("picker_path");
			}
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	public void onSendClicked(View v) {

		String textPost = postInput.getText().toString().trim();
		String locationText = postLocation.getText().toString().trim();
		// The label is dropped when empty, when anonymous, or when location is off.
		if(locationText.equals("") || isAnonymous || !isLocationEnabled)
			locationText = null;
		CMLog.d("T", "Send post: " + textPost + " " + (locationText == null ? "" : locationText) + (photoPath == null ? "" : "withPhoto: " + photoPath));

		//send
		TypedFile photo = null;
		// Locale.US keeps a dot as the separator on every device; coordinates are rounded to 3
		// decimals, e.g. 52.520.
		String latitude = (currentLocation != null) ? String.format(Locale.US, "%.3f", currentLocation.getLatitude()) : null;
		String longitude = (currentLocation != null) ? String.format(Locale.US, "%.3f", currentLocation.getLongitude()) : null;

		if(photoPath != null) {
			photo = new TypedFile("image/jpeg", new File(photoPath));
			sendPost(textPost, locationText, latitude, longitude, photo);
		} else
			sendPost(textPost, locationText, latitude, longitude, null);

	}

	void sendPost(String text, String location, String latitude, String longitude, TypedFile photo) {

		// The screen closes and an empty PostEvent is posted before the request starts, so
		// listeners learn of the send at once; the request callbacks run after the activity has
		// finished.
		finish();
		bus.post(new PostEvent(null, false));

		// Anonymity is sent as 1 or 0. The request runs on the IO scheduler and the results arrive
		// on the main thread, where the bus and Toast are used.
		feedService.post(text, (isAnonymous) ? 1 : 0, location, latitude, longitude, photo, CMApp.PLATFORM, Locale.getDefault().getLanguage())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<FeedPostResponse>() {

					@Override
					public void call(FeedPostResponse postResponse) {

						CMLog.d("T", "Post Success: " + postResponse.toString());
						// The returned post and the share choice go out together, so listeners get
						// isShareable only with a successful post.
						bus.post(new PostEvent(postResponse.post, isShareable));
					}
				}, new Action1<Throwable>() {

					@Override
					public void call(Throwable throwable) {

						CMLog.e("T", "Post Error: " + throwable);
						// Ends the sending notice that the feed shows until the post arrives.
						Crouton.cancelAllCroutons();
						Toast.makeText(getApplicationContext(), R.string.feed_post_failed, Toast.LENGTH_LONG).show();
					}
				});
	}
}
