/*
 * Collects a contact request (name, email, phone) for a property and hands it to
 * LeadDispatcherActivity for sending. onCreate reads the intent extras, binds the views and
 * prefills fields from the last saved lead or the logged-in user. It also subscribes to the view
 * model's state stream. Pressing send, or Done on the phone keyboard, asks the view model to
 * validate. handleStates either shows field errors or makes sure privacy consent is recorded
 * before dispatchLead builds the Lead and launches the dispatcher. The dispatcher's result comes
 * back through onActivityResult, which either flags an invalid email or closes the form.
 */
package com.project.vivareal.propertyDetails;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener;
import com.google.android.material.tabs.TabLayout.Tab;
import com.google.android.material.textfield.TextInputLayout;
import com.project.vivareal.core.analytics.enums.LeadSubjectOption;
import com.project.vivareal.core.analytics.enums.ScreenOption;
import com.project.vivareal.core.common.PhoneUtil;
import com.project.vivareal.core.common.SystemPreferences;
import com.project.vivareal.core.common.Util;
import com.project.vivareal.core.controllers.UserController;
import com.project.vivareal.core.enums.LeadIntent;
import com.project.vivareal.core.enums.PreferredContact;
import com.project.vivareal.core.lgpd.LGPDStringProviderImpl;
import com.project.vivareal.core.lgpd.PrivacyTermsTextFactory;
import com.project.vivareal.core.managers.PrivacyTermConsentManager;
import com.project.vivareal.core.ui.activities.LeadDispatcherActivity;
import com.project.vivareal.core.ui.activities.TrackableActionBarActivity;
import com.project.vivareal.core.ui.fragments.ProgressDialogFragment;
import com.project.vivareal.pojos.Lead;
import com.project.vivareal.pojos.LeadValidationError;
import com.project.vivareal.pojos.Property;
import com.project.vivareal.pojos.User;
import com.project.vivareal.propertyDetails.viewmodel.LeadFormViewModel;
import com.project.vivareal.propertyDetails.viewmodel.states.LeadFormState;

import java.util.ArrayList;
import java.util.Map;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class LeadFormActivity extends TrackableActionBarActivity {

	private static final String EMAIL_LEAD_TAB_TAG = "emailLead";
	private static final String PHONE_LEAD_TAB_TAG = "phoneLead";
	/**
	 * Public result code; it is not used by any code in this class.
	 */
	public static final int AC_LEAD_SENT = 5844;
	private TextInputLayout leadNameInput;
	private TextInputLayout leadEmailInput;
	private TextInputLayout leadPhoneInput;
	private TextInputLayout optionalEditLeadMessage;
	private TabLayout leadFormTabLayout;
	private Button btnSend;
	private AppCompatTextView tvAcceptTerms;
	private ProgressDialogFragment progress;
	private Property property;
	/**
	 * Default lead type, replaced in onCreate only by a non-empty "leadType" extra.
	 */
	private String leadType = "CONTACT_FORM";
	private ScrollView scrollView;
	private View mainView;
	private boolean isExternalAppLead;
	private Lazy<UserController> userControllerLazy = KoinJavaComponent.inject(UserController.class);
	private Lazy<SystemPreferences> systemPreferencesLazy = KoinJavaComponent.inject(SystemPreferences.class);
	private Lazy<LeadFormViewModel> leadFormViewModelLazy = KoinJavaComponent.inject(LeadFormViewModel.class);
	private Lazy<PrivacyTermConsentManager> privacyTermConsentManagerLazy = KoinJavaComponent.inject(PrivacyTermConsentManager.class);

	@Override
	public String getScreenName() {
		return "leadFormFromGalleryScreen";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.lead_form_layout);

		// Read before bind(), because bind() picks the send button label from this flag.
		isExternalAppLead = getIntent().getBooleanExtra("isExternalAppLead", false);
		final String leadType = getIntent().getStringExtra("leadType");

		if (leadType != null && !leadType.isEmpty()) {
			this.leadType = getIntent().getStringExtra("leadType");
		}
		// bind() must run before the observer and prefillLead(), since both touch the view fields
		// it assigns.
		bind();
		setTitle(getString(R.string.label_contact_with));

		final ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}

		leadFormViewModelLazy.getValue().getState().observe(this, this::handleStates);

		property = getIntent().getParcelableExtra("LeadDispatcherActivity.Property");

		// The property may come either directly as an extra or nested inside the "extra_bundle"
		// bundle; the direct extra wins.
		if (property == null && getIntent().hasExtra("extra_bundle")) {
			property = getIntent().getBundleExtra("extra_bundle").getParcelable("LeadDispatcherActivity.Property");
		}
		prefillLead();

		progress = ProgressDialogFragment.newInstance(null, getString(R.string.label_loading_data));
		hideDisclaimerAndOptionalLeadField();
	}

	@Override
	public boolean onOptionsItemSelected(@NonNull MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			// Any result other than a validation error, cancellation included, sets RESULT_OK and
			// closes the form.
			case LeadDispatcherActivity.REQUEST_CODE:
				if (resultCode == LeadDispatcherActivity.RESULT_VALIDATION_ERROR) {
					final ArrayList<LeadValidationError> errors = (ArrayList<LeadValidationError>) data.getSerializableExtra("errors");
					for (final LeadValidationError leadValidationError : errors) {
						// Only an "email" field error is acted on; it marks the email input and
						// resets the property's contacted flag and contact date to false and 0
						// before explaining the problem in a dialog.
						if (leadValidationError.getFieldName().equals("email")) {
							leadEmailInput.setError(getString(R.string.label_invalid_email));
							leadEmailInput.requestFocus();

							property.setContacted(false);
							property.setContactDate(0L);

                            new AlertDialog.Builder(this).setTitle(R.string.email_not_exits)
                                    .setMessage(R.string.check_email_typing)
                                    .setPositiveButton(R.string.label_ok, null).show();
						}
					}
				} else {
					setResult(Activity.RESULT_OK);
					finish();
				}
				break;
		}
	}

	private void bind() {
		leadNameInput = findViewById(R.id.prop_details_edit_contact_name);
		leadEmailInput = findViewById(R.id.prop_details_edit_contact_email);
		leadPhoneInput = findViewById(R.id.prop_details_edit_contact_phone);
		optionalEditLeadMessage = findViewById(R.id.prop_details_edit_contact_message_optional);
		leadFormTabLayout = findViewById(R.id.property_details_form_contact_type);
		btnSend = findViewById(R.id.prop_details_btn_send);
		tvAcceptTerms = findViewById(R.id.label_accept_terms);
		mainView = findViewById(R.id.property_lead_form);
		scrollView = findViewById(R.id.scrollView);
		// The button says WhatsApp or email depending on how the lead will be sent.
		final int idTextBtn = isExternalAppLead ? R.string.enviar_whatsapp : R.string.enviar_email;
		btnSend.setText(idTextBtn);

		leadPhoneInput.getEditText().setOnEditorActionListener(this::onEditorAction);

		btnSend.setOnClickListener(this::onButtonPropDetailsSendClicked);

		// When the phone field is hidden, the email field is the last input, so focusing it
		// scrolls the send button into view.
		leadEmailInput.getEditText().setOnFocusChangeListener((view, hasFocus) -> {
			if (hasFocus && leadPhoneInput.getVisibility() != View.VISIBLE) {
				scrollSendButton();
			}
		});

		// When the phone field is visible, it is the last input and takes over the scroll-on-focus
		// role from the email field.
		leadPhoneInput.getEditText().setOnFocusChangeListener((view, hasFocus) -> {
			if (hasFocus && leadPhoneInput.getVisibility() == View.VISIBLE) {
				scrollSendButton();
			}
		});

		// The disclaimer text depends on login state and prior consent, both read once here, so it
		// does not change if either changes while the form is open.
		final PrivacyTermsTextFactory privacyTermsTextFactory = new PrivacyTermsTextFactory(
				new LGPDStringProviderImpl(
						this,
						userControllerLazy.getValue().isUserLogged(),
						privacyTermConsentManagerLazy.getValue().userHasConsentWithPrivacyTerms()
				)
		);

		// LinkMovementMethod makes the links inside the disclaimer text tappable.
		tvAcceptTerms.setMovementMethod(LinkMovementMethod.getInstance());
		tvAcceptTerms.setText(privacyTermsTextFactory.buildPrivacyDisclaimerText());
	}

	private void onTextViewActionTermsClicked(View view) {
		Util.showTermsOfUseTab(this);
	}

	private void onTextViewActionPolicyClicked(View view) {
		Util.showPrivacyPolicyTab(this);
	}

	/**
	 * Done on the phone keyboard hides the keyboard and submits just like the button; returning
	 * true consumes the action, and any other action falls through to default handling.
	 */
	private boolean onEditorAction(final TextView textView, final int actionId, final KeyEvent keyEvent) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			hideSoftKeyboard();
			onButtonPropDetailsSendClicked(null);
			return true;
		}
		return false;
	}


	/**
	 * Errors from the previous attempt are cleared first, so only fields that fail this validation
	 * are marked again through warn().
	 */
	private void onButtonPropDetailsSendClicked(View v) {
		leadPhoneInput.setError(null);
		leadEmailInput.setError(null);
		leadNameInput.setError(null);
		leadFormViewModelLazy.getValue().validateLeadInfo(
				leadNameInput.getEditText().getText().toString(),
				leadEmailInput.getEditText().getText().toString(),
				leadPhoneInput.getEditText().getText().toString(),
				isPhoneLead());
	}

	/**
	 * Valid input leads to a dispatch right away if consent already exists. Otherwise consent is
	 * saved first, and the later UserConsentSaved state triggers the dispatch. If that save fails,
	 * the lead is not sent and a snackbar is shown instead.
	 */
	private void handleStates(LeadFormState state) {
		if (state instanceof LeadFormState.LeadFormValidInfo) {
			if (leadFormViewModelLazy.getValue().userHasAlreadyConsentedToPrivacyTerms()) {
				dispatchLead();
			} else {
				leadFormViewModelLazy.getValue().saveUserConsent(true);
			}
		} else if (state instanceof LeadFormState.UserConsentSaved) {
			dispatchLead();
		} else if (state instanceof LeadFormState.UserConsentSaveError) {
			showUserNegativeConsent();
		} else if (state instanceof LeadFormState.LeadFormValidationErrors) {
			handleLeadValidationErrors((LeadFormState.LeadFormValidationErrors) state);
		}
	}

	private void showUserNegativeConsent() {
		privacyTermConsentManagerLazy.getValue().showNoConsentSnackbar(scrollView, this);
	}

	private void handleLeadValidationErrors(LeadFormState.LeadFormValidationErrors state) {
		warn(state.getErrors());
	}

	private void hideDisclaimerAndOptionalLeadField() {
		optionalEditLeadMessage.setVisibility(View.GONE);
	}

	private void hideSoftKeyboard() {
		final InputMethodManager inputManager = (InputMethodManager)
				getSystemService(Context.INPUT_METHOD_SERVICE);

		if (inputManager != null) {
			inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
		}
	}

	/**
	 * The tag is compared by reference, which matches because prefillLead sets the tags from these
	 * same constants. When no tab is selected or no tabs exist, the null tab makes this return
	 * false.
	 */
	private boolean isPhoneLead() {
		final Tab tabPhoneLead = leadFormTabLayout.getTabAt(leadFormTabLayout.getSelectedTabPosition());
		return tabPhoneLead != null && tabPhoneLead.getTag() == PHONE_LEAD_TAB_TAG;
	}

	private String getExternalAppLeadMessage() {
		return getString(R.string.lead_message, property.getSiteUrl(), property.getExternalId());
	}

	/**
	 * The lead is built from the current field values each time, not from the prefilled lead.
	 */
	private void dispatchLead() {
		final Lead lead = new Lead();
		lead.setName(leadNameInput.getEditText().getText().toString());
		lead.setEmail(leadEmailInput.getEditText().getText().toString());
		lead.setType(leadType);
		if (property.getListingType() != null) {
			lead.setListingType(property.getListingType());
		}
		lead.setReference(property.getPropertyId());
		lead.setAccountNumber(property.getAccountLegacy());
		// Email is chosen only when the tabs are shown and the email tab is selected; in every
		// other case, including a form without tabs, phone is recorded.
		if (leadFormTabLayout.getVisibility() == View.VISIBLE && !isPhoneLead()) {
			lead.setPreferredContactSource(PreferredContact.EMAIL);
		} else {
			lead.setPreferredContactSource(PreferredContact.PHONE);
		}
		// Util.normalizePhone is applied because the field text carries the display formatting
		// added in prefillLead.
		lead.setPhoneNumber(Util.normalizePhone(leadPhoneInput.getEditText().getText().toString()));
		lead.setMoreInfoOptIn(true);
		lead.setIntent(isExternalAppLead ? LeadIntent.WHATSAPP : LeadIntent.DEFAULT);
		lead.setMessage(
				isExternalAppLead ?
						getExternalAppLeadMessage() :
						Util.getLeadMessage(this, property, getSubjectOption())
		);

		// "LeadFormActivity.FindSimilar" defaults to true when the caller did not pass it.
		LeadDispatcherActivity.launch(this, lead, property, 0, 0,
				getIntent().getBooleanExtra("LeadFormActivity.FindSimilar", true), getPreviousScreen(), getSubjectOption(),
				property.getContactPhoneNumber(), "email", "", false, isExternalAppLead);
		// Saving the lead lets prefillLead restore these values the next time the form opens.
		systemPreferencesLazy.getValue().saveLead(lead);
		// The activity stays open here; it closes in onActivityResult once the dispatcher returns.
		setResult(Activity.RESULT_OK);
	}

	@NonNull
	private ScreenOption getPreviousScreen() {
		// A missing extra, or one of another type, falls back to ScreenOption.NONE.
		if (getIntent().hasExtra("LeadFormActivity.PreviousScreen") && getIntent().getSerializableExtra("LeadFormActivity.PreviousScreen") instanceof ScreenOption) {
			return (ScreenOption) getIntent().getSerializableExtra("LeadFormActivity.PreviousScreen");
		} else {
			return ScreenOption.NONE;
		}
	}

	private LeadSubjectOption getSubjectOption() {
		// Returns null unless the extra is present and is a LeadSubjectOption.
		return (getIntent().hasExtra("LeadFormActivity.EXTRA_LEAD_SUBJECT") && getIntent().getSerializableExtra("LeadFormActivity.EXTRA_LEAD_SUBJECT") instanceof LeadSubjectOption) ? (LeadSubjectOption) getIntent().getSerializableExtra("LeadFormActivity.EXTRA_LEAD_SUBJECT") : null;
	}

	private void prefillLead() {
		final SystemPreferences sp = systemPreferencesLazy.getValue();
		final Lead lead = sp.loadLead();
		// The user is read before the lead check and is used only to fill fields left empty in the
		// saved lead.
		final User user = userControllerLazy.getValue().getUser();
		// Without a saved lead, the fields stay empty and no tabs are created, so isPhoneLead() is
		// false and dispatchLead() records phone as the preferred contact.
		if (lead != null) {
			leadNameInput.getEditText().setText(TextUtils.isEmpty(lead.getName()) ? user.getName() : lead.getName());
			leadEmailInput.getEditText().setText(TextUtils.isEmpty(lead.getEmail()) ? user.getEmail() : lead.getEmail());
			// The prefilled number is formatted here because the formatting watcher below is
			// attached only after the text is set.
			leadPhoneInput.getEditText().setText(Util.formatPhone(TextUtils.isEmpty(lead.getPhoneNumber()) ? user.getPhoneNumber() : lead.getPhoneNumber()));

			PhoneUtil.setBrazilianPhoneFormattingTextWatcher(leadPhoneInput.getEditText());

			// The first tab (email) hides the phone field, any other tab shows it
			final OnTabSelectedListener listener = new OnTabSelectedListener() {
				@Override
				public void onTabSelected(final Tab tab) {
					if (tab.getPosition() == 0) {
						getLeadPhoneInput(LeadFormActivity.this).setVisibility(View.GONE);
					} else {
						getLeadPhoneInput(LeadFormActivity.this).setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void onTabUnselected(final Tab tab) {
				}

				@Override
				public void onTabReselected(final Tab tab) {
				}
			};

			// The listener is attached before the tabs are added, so the select() calls below run
			// it and set the phone field's starting visibility.
			leadFormTabLayout.removeOnTabSelectedListener(listener);
			leadFormTabLayout.addOnTabSelectedListener(listener);
			final Tab preferredEmail = leadFormTabLayout.newTab().setCustomView(R.layout.lead_preferred_type_email);
			final TabLayout.Tab preferredPhone = leadFormTabLayout.newTab().setCustomView(R.layout.lead_preferred_type_phone);
			preferredEmail.setTag(EMAIL_LEAD_TAB_TAG);
			preferredPhone.setTag(PHONE_LEAD_TAB_TAG);
			// Email is added first, so it sits at position 0, which the listener treats as the
			// email tab.
			leadFormTabLayout.addTab(preferredEmail);
			leadFormTabLayout.addTab(preferredPhone);

			// The tab that was last used is restored; any preferred contact other than PHONE, null
			// included, selects email.
			if (PreferredContact.PHONE.equals(lead.getPreferredContactSource())) {
				preferredPhone.select();
			} else {
				preferredEmail.select();
			}
		}
	}


	private void scrollSendButton() {
		// Scrolls to the bottom of the form so the send button is visible while typing in the last
		// field.
		scrollView.smoothScrollTo(0, mainView.getHeight());
	}

	/**
	 * Static accessor used by the anonymous tab listener to reach the phone input.
	 */
	public static TextInputLayout getLeadPhoneInput(final LeadFormActivity lead) {
		return lead.leadPhoneInput;
	}

	private void toast(EditText view, int id) {
		view.setError(getString(id));
	}

	/**
	 * Each error key is a field id; each matched field gets focus and a message. With several
	 * errors, the field handled last keeps the focus.
	 */
	private void warn(Map<Integer, Integer> errors) {
		for (final int fieldId : errors.keySet()) {
			if (fieldId == R.id.et_name) {
				leadNameInput.requestFocus();
				leadNameInput.setError(getString(R.string.label_lead_inform_mame));
			}

			if (fieldId == R.id.et_email) {
				leadEmailInput.requestFocus();
				leadEmailInput.setError(getString(R.string.label_lead_inform_email));
			}

			if (fieldId == R.id.et_phone) {
				leadPhoneInput.requestFocus();
				leadPhoneInput.setError(getString(R.string.label_lead_inform_phone));
			}
		}

	}
}
