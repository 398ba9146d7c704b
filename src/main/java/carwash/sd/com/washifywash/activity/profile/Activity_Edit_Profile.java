/*
 * Lets a signed-in customer edit their profile and send it to the server. onCreate fills the form
 * from SaveData and then requests the state list. When the saved state is found in that list, its
 * cities are requested, and each list feeds a ListDialogFragment picker opened from the state or
 * city field. Checkbox changes go to SaveData at once, while the text fields, picked state and
 * city keys and birth date are read only when the send button calls edit_profile. A status of "1"
 * copies the returned profile into SaveData and opens the thank-you screen; a non-"1" status, a
 * null body or a failed call shows a toast.
 */
package carwash.sd.com.washifywash.activity.profile;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.ParentWashifyActivity;
import carwash.sd.com.washifywash.activity.thank_you_screen.Profile_Eddited_succesfully;
import carwash.sd.com.washifywash.model.ListItem;
import carwash.sd.com.washifywash.model.Model_Edit_Profile;
import carwash.sd.com.washifywash.model.Model_Get_Cities;
import carwash.sd.com.washifywash.model.Model_Response_Edit_Profile;
import carwash.sd.com.washifywash.model.Model_Send_State_ID;
import carwash.sd.com.washifywash.model.Model_States;
import carwash.sd.com.washifywash.model.model_data.Model_Edit_Profile_Data;
import carwash.sd.com.washifywash.model.model_data.Model_Get_Cities_Data;
import carwash.sd.com.washifywash.model.model_data.Model_States_Data;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;
import carwash.sd.com.washifywash.utils.Utility;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;


import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_Edit_Profile extends ParentWashifyActivity {

    Button sendButton;
    EditText edit_firstname, edit_lastname, edit_add1, edit_add2, edit_zip, edit_phone, edit_email, edit_birthday, edit_city, edit_state;
    CheckBox checkBox, check_recive_email, check_recive_text;
    /**
     * Fixed pattern and English locale, so the birth date is written as month/day/four-digit year
     * whatever the device locale is.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat(
            "MM/dd/yyyy", Locale.ENGLISH);
    /**
     * Form values as they will be sent: the three Str flags hold "1" or "0" (or whatever was
     * saved), and StateID and CityID hold list keys, not display names.
     */
    String StrRecurring, StrSendMail, StrSendText, StateID, DateOfBirth, StateName, CityName, CityID;

    Gson gson;
    /**
     * Holds the progress dialog made by loading(); the network callbacks dismiss whatever dialog
     * is stored here.
     */
    Dialog dialog;
    /**
     * Positions of the saved state and city in their lists, written only when a matching key is
     * found.
     */
    int StateIndex, CityIndex;

    /**
     * Each successful states or cities response replaces these lists wholesale.
     */
    List<Model_States_Data> StateList;
    List<Model_Get_Cities_Data> CityList;
    SaveData saveData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titleeditprofile);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_stat_keyboard_arrow_left);
        getSupportActionBar().setElevation(0);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity__edit__profile);
        saveData = new SaveData(getApplicationContext());
        gson = new GsonBuilder().create();

        // Seeded before init_widgets, which reads these fields to set the checkboxes and the
        // birthday text.
        StrRecurring = saveData.getReccurring_enabled();
        StrSendMail = saveData.getSend_Mail();
        StrSendText = saveData.getSend_Text();
        StateID = saveData.getStateID();
        CityID = saveData.getCityID();
        DateOfBirth = saveData.get_Profile_BirthDate();

        // A stored "0" means no birth date: it becomes null, so the birthday field starts empty
        // and null, not "0", is sent unless a date is picked.
        if (DateOfBirth != null) {
            if (DateOfBirth.equals("0")) {
                DateOfBirth = null;
            }
        }

        init_widgets();
        // Must run after init_widgets, because populateSpinnerStates writes into edit_state and
        // attaches its click listener.
        get_states();

        // Each checkbox writes its "1" or "0" to SaveData at once and to the field edit_profile
        // reads, so the choice is kept even if the profile is never sent.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox.isChecked()) {
                    saveData.Save_reccurring_enabled("1");
                    StrRecurring = "1";
                } else {
                    saveData.Save_reccurring_enabled("0");
                    StrRecurring = "0";
                }
            }
        });

        check_recive_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (check_recive_email.isChecked()) {
                    saveData.Save_Send_Mail("1");
                    StrSendMail = "1";
                } else {
                    saveData.Save_Send_Mail("0");
                    StrSendMail = "0";
                }
            }
        });

        check_recive_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (check_recive_text.isChecked()) {
                    saveData.Save_Send_Text("1");
                    StrSendText = "1";
                } else {
                    saveData.Save_Send_Text("0");
                    StrSendText = "0";
                }
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit_profile();
            }
        });

    }

    /**
     * Posts the server ID and a state key, then hands the returned cities to populateSpinnerCity,
     * which rebuilds the city picker.
     */
    public void get_cities(String stateID) {
        Model_Send_State_ID model_send_state_id_model = new Model_Send_State_ID();
        model_send_state_id_model.setServerID(saveData.getPermanentServerID());
        model_send_state_id_model.setStateID(stateID);
        APIClient.getApiNoToken().get_cities(model_send_state_id_model).enqueue(new Callback<Model_Get_Cities>() {
            @Override
            public void onResponse(Call<Model_Get_Cities> call, Response<Model_Get_Cities> response) {

                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }


                System.out.println("pergjigaedit2 : " + gson.toJson(response.body()));
                // Gson renders a null body as the text "null", so this comparison is the null-body
                // check.
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    // Replacing the list and calling populateSpinnerCity also re-attaches the city
                    // click listener that picking a state removes.
                    CityList = response.body().getData();
                    populateSpinnerCity();
                    System.out.println("message : " + response.body().getMessage());
                    if (gson.toJson(response.body().getMessage()).equalsIgnoreCase("Success")) {
                        System.out.println("AllLectures2:" + gson.toJson(response.body()));

                    }

                } else

                    Toast.makeText(getApplicationContext(), "Something is wrong", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Call<Model_Get_Cities> call, Throwable t) {
                // On failure CityList and the city field stay as they were; after a state pick the
                // city field keeps no click listener until a later call succeeds.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

            }
        });
    }

    private void get_states() {
        APIClient.getApiNoToken().states().enqueue(new Callback<Model_States>() {
            @Override
            public void onResponse(Call<Model_States> call, Response<Model_States> response) {
                System.out.println("StateList:" + gson.toJson(response.body()));

                // With a null body nothing happens, and the state field never gets a click
                // listener.
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {

                    StateList = response.body().getData();
                    populateSpinnerStates();
                }
            }

            @Override
            public void onFailure(Call<Model_States> call, Throwable t) {
                Toast.makeText(Activity_Edit_Profile.this, "An error ocurred", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds the request from the current form state and sends it; a status of "1" saves the
     * returned profile and moves to the thank-you screen.
     */
    private void edit_profile() {

        // Shown before the call is queued, so the dialog field is set when either callback
        // dismisses it.
        loading("Updating profile");

        Model_Edit_Profile editProfile = new Model_Edit_Profile();
        editProfile.setServerID(saveData.getPermanentServerID());
        editProfile.setKey(Links.Secretkey);

        Model_Edit_Profile_Data edit_profile_data = new Model_Edit_Profile_Data();
        edit_profile_data.setCompanyID(saveData.getPermanentCompanyID());
        edit_profile_data.setCustomerID(saveData.getPermanentCustomerID());
        // Address 2 is never prefilled by init_widgets, so it sends only what was typed on this
        // screen, which may be empty.
        edit_profile_data.setAddress1(edit_add1.getText().toString());
        edit_profile_data.setAddress2(edit_add2.getText().toString());
        edit_profile_data.setState(StateID);
        // CityID starts from the saved value too; picking a state clears it until a city is picked.
        edit_profile_data.setCity(CityID);
        edit_profile_data.setFirstName(edit_firstname.getText().toString());
        edit_profile_data.setLastName(edit_lastname.getText().toString());
        edit_profile_data.setZIP(edit_zip.getText().toString());
        edit_profile_data.setPhone(edit_phone.getText().toString());
        edit_profile_data.setEmailID(edit_email.getText().toString());
        edit_profile_data.setIsRecurringEnabled(StrRecurring);
        edit_profile_data.setSendMassEmails(StrSendMail);
        edit_profile_data.setDateOfBirth(DateOfBirth);
        edit_profile_data.setSendMassText(StrSendText);
        editProfile.setCustomerInformation(edit_profile_data);

        // The request itself carries the API key, so only the customer data is logged
        System.out.println("feedbackData : " + gson.toJson(edit_profile_data));

        APIClient.getApiNoToken().editprofile(editProfile).enqueue(new Callback<Model_Response_Edit_Profile>() {
            @Override
            public void onResponse(Call<Model_Response_Edit_Profile> call, Response<Model_Response_Edit_Profile> response) {
                System.out.println("messageeditprofile : " + gson.toJson(response.body()));

                dialog.dismiss();
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    // Only a status of "1" counts as success; any other status leaves SaveData
                    // untouched.
                    if (response.body().getStatus().equalsIgnoreCase("1")) {

                        String companyID, customerID, emailID, firstName, lastName, locationID, phone, address, city, zip, state, cardNumber
                                , expiryMonth, expiryYear, cardDetails, dateOfBirth;


                        // Only the first element of the returned data list is read.
                        companyID = response.body().getData().get(0).getCompanyID();
                        customerID = response.body().getData().get(0).getCustomerID();
                        emailID = response.body().getData().get(0).getEmailID();
                        firstName = response.body().getData().get(0).getFirstName();
                        lastName = response.body().getData().get(0).getLastName();
                        // Location ID and card number are not taken from the response; the saved
                        // values are kept.
                        locationID = saveData.get_Profile_LocationID();
                        phone = response.body().getData().get(0).getPhone();
                        address = response.body().getData().get(0).getAddress1();
                        city = response.body().getData().get(0).getCityName();
                        zip = response.body().getData().get(0).getZIP();
                        state = response.body().getData().get(0).getStateName();
                        cardNumber = saveData.get_Profile_CardNumber();
                        expiryMonth = response.body().getData().get(0).getExpiryMonth();
                        expiryYear = response.body().getData().get(0).getExpiryYear();
                        cardDetails = response.body().getData().get(0).getCardDetails();
                        dateOfBirth = response.body().getData().get(0).getDateOfBirth();

                        Log.d("UserProfileData:", response.body().getData().get(0).getFirstName());

                        // Points, the maximum points for a free wash and the show-points flag are
                        // also passed back from SaveData, so this save changes only fields the
                        // server returned.
                        saveData.SaveUserProfileInfo(saveData.get_Profile_AppMaxPointsToRedeemFreeWash(), companyID, customerID
                                , saveData.get_Profile_CustomerTotalPoints(), emailID, firstName, lastName, saveData.get_Profile_ShowPointsOnMobileApp(),
                                locationID, phone, address, city, zip, state, cardNumber, expiryMonth, expiryYear, cardDetails, dateOfBirth);


                        Intent intent = new Intent(getApplicationContext(), Profile_Eddited_succesfully.class);
                        // CLEAR_TOP removes activities above any existing thank-you screen in the
                        // task, instead of stacking a second copy.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    } else {
                        Toast.makeText(getApplication(), "An error occurred", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "An error occurred", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Model_Response_Edit_Profile> call, Throwable t) {
                dialog.dismiss();
                Toast.makeText(getApplicationContext(), "An error occurred", Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Opens an indeterminate MaterialDialog with the given title and stores it in dialog for the
     * callbacks to close.
     */
    public void loading(String msg) {
        dialog = new MaterialDialog.Builder(this)
                .title(msg)
                .content("Please wait...")
                .progress(true, 0)
                .show();

    }

    private void init_widgets() {
        sendButton = (Button) findViewById(R.id.sendButton);

        edit_firstname = (EditText) findViewById(R.id.edit_firstname);
        edit_lastname = (EditText) findViewById(R.id.edit_lastname);
        edit_add1 = (EditText) findViewById(R.id.edit_add1);
        edit_add2 = (EditText) findViewById(R.id.edit_add2);
        edit_zip = (EditText) findViewById(R.id.edit_zip);
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        edit_email = (EditText) findViewById(R.id.edit_email);
        edit_state = (EditText) findViewById(R.id.edit_state);
        edit_city = (EditText) findViewById(R.id.edit_city);
        checkBox = (CheckBox) findViewById(R.id.checkBox);
        check_recive_email = (CheckBox) findViewById(R.id.check_recive_email);
        check_recive_text = (CheckBox) findViewById(R.id.check_recive_text);
        edit_birthday = (EditText) findViewById(R.id.edit_birthday);

        // Fields are filled from SaveData through Utility.blankIfZero; the birthday uses
        // DateOfBirth, which onCreate has already turned from "0" into null.
        edit_firstname.setText(Utility.blankIfZero(saveData.get_Profile_FirstName()));
        edit_lastname.setText(Utility.blankIfZero(saveData.get_Profile_LastName()));
        edit_add1.setText((Utility.blankIfZero(saveData.get_Profile_Address())));
        edit_zip.setText((Utility.blankIfZero(saveData.get_Profile_Zip())));
        edit_phone.setText((Utility.blankIfZero(saveData.get_Profile_Phone())));
        // The phone number is shown but cannot be edited, yet its text is still sent with the
        // profile.
        edit_phone.setEnabled(false);
        edit_email.setText(Utility.blankIfZero(saveData.get_Profile_EmailID()));
        edit_birthday.setText(DateOfBirth);


        setupDatePicker();

        // "" and "0" uncheck, and "1" checks; any other stored value leaves the checkbox as the
        // layout set it.
        if (StrRecurring.equalsIgnoreCase("") || StrRecurring.equalsIgnoreCase("0")) {
            checkBox.setChecked(false);
        } else if (StrRecurring.equalsIgnoreCase("1")) {
            checkBox.setChecked(true);
        }

        if (StrSendMail.equalsIgnoreCase("") || StrSendMail.equalsIgnoreCase("0")) {
            check_recive_email.setChecked(false);
        } else if (StrSendMail.equalsIgnoreCase("1")) {
            check_recive_email.setChecked(true);
        }

        if (StrSendText.equalsIgnoreCase("") || StrSendText.equalsIgnoreCase("0")) {
            check_recive_text.setChecked(false);
        } else if (StrSendText.equalsIgnoreCase("1")) {
            check_recive_text.setChecked(true);
        }

    }

    /**
     * The picker opens on today's date, and a chosen date replaces both DateOfBirth and the
     * birthday text.
     */
    private void setupDatePicker() {
        final Calendar date = Calendar.getInstance();
        final DatePickerDialog datePicker = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        Calendar cal = Calendar.getInstance();
                        cal.set(year, month, day);
                        // The picker's month is zero-based like Calendar's, so picking 5 March
                        // 1990 passes month 2 and produces "03/05/1990".
                        DateOfBirth = dateFormat.format(new Date(cal.getTimeInMillis()));
                        edit_birthday.setText(DateOfBirth);
                    }
                }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));

        //Set date for max to current day
        datePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
        // Tapping the birthday field opens the picker, so the date comes only from the calendar
        // and not from typed text.
        edit_birthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePicker.show();
            }
        });
    }

    /**
     * Shows the saved state's name if its key is in StateList, loads that state's cities, and
     * makes the state field open a searchable picker.
     */
    private void populateSpinnerStates() {
        for (int i = 0; i < StateList.size(); i++) {
            if (StateList.get(i).getKey().equalsIgnoreCase(saveData.getStateID())) {
                StateIndex = i;
                edit_state.setText(StateList.get(i).getValue());
                // get_cities runs once for each entry whose key matches the saved state ID, so
                // normally once.
                get_cities(saveData.getStateID());
            }
        }

        edit_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // StateList is passed as a raw List, so its entries must be usable as ListItem.
                // StateName is set only when a state is picked here, so the first picker opens
                // with null as its preselected value.
                ListDialogFragment<ListItem> f = new ListDialogFragment<>(
                        (List) StateList, StateName,
                        new ListDialogFragment.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(ListItem item) {
                                edit_state.setText(item.getValue());
                                StateName = item.getValue();
                                StateID = item.getKey();
                                // A new state clears the city text, name and key, so a city from
                                // the old state cannot be sent with the new one.
                                edit_city.setText("");
                                CityName = null;
                                CityID = null;
                                // The city listener is removed so the old city list cannot be
                                // opened while the new one loads; get_cities re-attaches it on
                                // success.
                                edit_city.setOnClickListener(null);
                                get_cities(StateID);
                            }
                        });
                f.show(getSupportFragmentManager(), ListDialogFragment.TAG);
            }
        });
    }

    /**
     * Shows the saved city's name when its ID is in the list. CityID already holds the saved ID
     * (onCreate).
     */
    private void populateSpinnerCity() {
        // Matching uses the saved city ID from SaveData, not the current CityID.
        for (int i = 0; i < CityList.size(); i++) {
            if (CityList.get(i).getKey().equalsIgnoreCase(saveData.getCityID())) {
                CityIndex = i;
                edit_city.setText(CityList.get(i).getValue());
            }
        }

        // Picking a city sets both CityID and CityName; CityName then becomes the preselected
        // value the next time the picker opens.
        edit_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ListDialogFragment<ListItem> f = new ListDialogFragment<>(
                        (List) CityList, CityName,
                        new ListDialogFragment.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(ListItem item) {
                                edit_city.setText(item.getValue());
                                CityID = item.getKey();
                                CityName = item.getValue();
                            }
                        });
                f.show(getSupportFragmentManager(), ListDialogFragment.TAG);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the home arrow is handled, and it closes the screen. The method returns true for
        // every menu item.
        if (item.getItemId() == android.R.id.home)
            finish();

        return true;
    }
}
