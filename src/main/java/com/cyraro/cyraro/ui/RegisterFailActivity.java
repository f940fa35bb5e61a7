/*
 * Lets the user correct birthday and gender after a failed registration, then sends them to the
 * server. onCreate reads a JSON RegisterError from an intent extra and pre-fills the date label
 * and gender spinner from its values. The chosen date is kept both in birthDate and as a US-format
 * string in birthdayInputText, and updateLabel refreshes both after each pick in the date dialog.
 * Tapping the done menu item sends that string and the spinner's gender through UserService and
 * closes the screen on success.
 */
package com.cyraro.cyraro.ui;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyraro.cyraro.CMApp;
import com.cyraro.cyraro.R;
import com.cyraro.cyraro.data.api.UserService;
import com.cyraro.cyraro.data.constant.Gender;
import com.cyraro.cyraro.data.model.RegisterError;
import com.cyraro.cyraro.data.response.UpdateUserResponse;
import com.cyraro.cyraro.ui.custom.CMActivity;
import com.cyraro.cyraro.util.CMLog;
import com.cyraro.cyraro.util.CroutonHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class RegisterFailActivity extends CMActivity {

  @Inject UserService userService;

  @BindView(R.id.dateText) TextView dateText;
  @BindView(R.id.genderSpinner) Spinner genderSpinner;
  Date birthDate;

  private String birthdayInputText;

  private Unbinder unbinder;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_register_fail);
    setAnalyticsPageName("RegisterFailActivity");
    // Injection and view binding run before the extra is read, because setupCalendar and
    // setupGender write to the bound views.
    CMApp.get(this).inject(this);
    unbinder = ButterKnife.bind(this);

    String json = getIntent().getStringExtra("registerError");
    CMLog.t("RegisterFai", json);
    try {
      Gson gson = new GsonBuilder().create();
      // A missing extra makes Gson return null and malformed JSON makes it throw; either way the
      // catch below leaves the form empty instead of failing the screen.
      RegisterError registerError = gson.fromJson(json, RegisterError.class);
      CMLog.d("T", "Register Error: "
          + registerError.values.birthday
          + " gender: "
          + registerError.values.gender);

      String birthDay = registerError.values.birthday;
      Gender registerGender = registerError.values.gender;
      if (birthDay != null) {
        setupCalendar(birthDay);
      }
      if (registerGender != null) {
        setupGender(registerGender);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void setupCalendar(String birthday) {
    try {
      // The incoming birthday is read as yyyy-MM-dd; a string in another shape is only logged, the
      // date stays unset, and done will later report missing info.
      SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
      Date date = df.parse(birthday);
      updateLabel(date);
    } catch (ParseException e) {
      e.printStackTrace();
    }
  }

  private void setupGender(Gender gender) {
    // Position 0 stands for MALE and 1 for every other value, the same order updateSettings reads
    // back.
    if (gender == Gender.MALE) {
      genderSpinner.setSelection(0);
    } else {
      genderSpinner.setSelection(1);
    }
  }

  private void updateLabel(Date date) {
    birthDate = date;
    String myFormat = "MM/dd/yyyy";
    SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

    // The label follows the device's date format, while the stored string is always US MM/dd/yyyy;
    // for example "1990-03-15" from the server becomes "03/15/1990" here.
    dateText.setText(DateFormat.getDateFormat(this)
        .format(date));
    birthdayInputText = sdf.format(date);
  }

  @OnClick(R.id.dateText) void onClickDateText() {
    // Starts at today, or at the stored birthDate if one is set, so reopening the dialog shows the
    // last pick.
    final Calendar myCalendar = Calendar.getInstance();

    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

      @Override
      public void onDateSet(DatePicker view, int year, int monthOfYear,
          int dayOfMonth) {
        myCalendar.set(Calendar.YEAR, year);
        // The picker's month is zero-based like Calendar.MONTH, so it is passed through unchanged.
        myCalendar.set(Calendar.MONTH, monthOfYear);
        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        updateLabel(myCalendar.getTime());
      }
    };

    if (birthDate != null) {
      myCalendar.setTime(birthDate);
    }

    DatePickerDialog dpd = new DatePickerDialog(RegisterFailActivity.this, date,
        myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
        myCalendar.get(Calendar.DAY_OF_MONTH));

    // The picker allows only dates between this lower bound and the upper one set below, both in
    // epoch milliseconds; the upper one is applied after the 1990 default.
    dpd.getDatePicker().setMinDate(0);

    // Without a birthday yet, the picker opens on 1 January 1990 (months count from 0).
    if (birthDate == null) {
      dpd.getDatePicker().updateDate(1990, 0, 1);
    }
    dpd.getDatePicker().setMaxDate(946684800000L);
    dpd.show();
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu_register_fail, menu);
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    //noinspection SimplifiableIfStatement
    if (id == R.id.registerFailDone) {
      updateSettings();
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  private void updateSettings() {
    // birthdayInputText stays null until a date has been parsed or picked, which is what triggers
    // the missing-info toast below.
    String birthday = birthdayInputText;
    String gender =
        genderSpinner.getSelectedItemPosition() == 0 ? Gender.MALE.toString() : Gender.FEMALE.toString();

    CMLog.d("T", "OnClickDone: " + gender + " birthday: " + birthday);
    if (birthday == null || gender == null) {
      Toast.makeText(this, getResources().getString(R.string.register_fail_missing_info),
          Toast.LENGTH_SHORT).show();
      return;
    }
    // Only birthday, gender, platform and language are sent; the other profile fields are passed
    // as null. The request runs on the IO scheduler and its result is handled on the main thread,
    // where views and finish can be used.
    userService.updateUser(birthday, null, null, null, null, null, gender, null, null,
        CMApp.PLATFORM, Locale.getDefault().getLanguage())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<UpdateUserResponse>() {
          @Override public void call(UpdateUserResponse response) {
            // A response that reports failure keeps the screen open and shows the server's error
            // text in an auto-hiding alert.
            if (response.checkSuccess()) {
              CMLog.i("T", "User Update Success");
              finish();
            } else {
              String errors = response.getErrors();
              CMLog.i("T", "User Update Fail: " + errors);
              CroutonHelper.autoHide(
                  Crouton.makeText(RegisterFailActivity.this, errors, Style.ALERT)).show();
            }
          }
        }, new Action1<Throwable>() {
          // A failure is shown as a network error and the screen stays open.
          @Override public void call(Throwable throwable) {
            CMLog.e("T", "User Update Error: " + throwable);
            CroutonHelper.autoHide(
                Crouton.makeText(RegisterFailActivity.this, getString(R.string.error_network), Style.ALERT)).show();
          }
        });
  }

  @Override protected void onDestroy() {
    // Releases the view references and click listener that were bound in onCreate.
    if (unbinder != null) unbinder.unbind();
    super.onDestroy();
  }
}
