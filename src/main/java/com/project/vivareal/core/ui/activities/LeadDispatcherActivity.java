/*
 * Shows a spinner while a lead is sent and turns the EventBus events that the send posts into an
 * activity result for the caller, which started it with REQUEST_CODE. launch packs the lead, the
 * listing and the tracking extras into the intent. onCreate registers on EventBus and starts the
 * send only on a fresh start. The LeadSentEvent and LeadValidationErrorEvent handlers set the
 * result and finish. Registration lasts until onDestroy, so an outcome posted while the activity
 * lives reaches it even after a recreation.
 */
package com.project.vivareal.core.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.project.vivareal.core.analytics.enums.LeadSubjectOption;
import com.project.vivareal.core.analytics.enums.ScreenOption;
import com.project.vivareal.core.common.events.LeadSentEvent;
import com.project.vivareal.core.common.events.LeadValidationErrorEvent;
import com.project.vivareal.core.tasks.SendLeadRepository;
import com.project.vivareal.pojos.Lead;
import com.project.vivareal.pojos.LeadValidationError;
import com.project.vivareal.pojos.Property;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

/**
 * Sends a lead through the lead chain (SendLeadRepository, LeadJob) and waits for its outcome: a
 * sent lead ends with RESULT_OK, a refused or failed one with {@link #RESULT_VALIDATION_ERROR} and
 * the server's "errors" (empty without a body), which the form that started it marks.
 */
public class LeadDispatcherActivity extends AppCompatActivity {

    /**
     * Callers compare the request code in onActivityResult with this value to recognise the lead
     * outcome.
     */
    public static final int REQUEST_CODE = 9191;
    /**
     * This value lies above RESULT_FIRST_USER, so it cannot be mistaken for RESULT_OK or
     * RESULT_CANCELED.
     */
    public static final int RESULT_VALIDATION_ERROR = 400;
    private static final String EXTRA_LEAD = "LeadDispatcherActivity.Lead";
    private static final String EXTRA_PROPERTY = "LeadDispatcherActivity.Property";

    /**
     * Koin resolves the repository on the first getValue, in onCreate.
     */
    private final Lazy<SendLeadRepository> sendLeadRepositoryLazy = KoinJavaComponent.inject(SendLeadRepository.class);

    /**
     * x and y (the centre of the tapped view), findSimilar and isExternalAppLead are taken as the
     * callers pass them; sending the lead does not use them.
     */
    public static void launch(Activity activity, Lead lead, Property property, int x, int y, boolean findSimilar,
                              ScreenOption screenSource, LeadSubjectOption leadSubject, String phoneCall,
                              String preferedContact, String buttonSource, boolean isScheduling, boolean isExternalAppLead) {
        // The keys here must match those onCreate reads; the lead is read back with
        // getSerializableExtra and the property with getParcelableExtra.
        Intent intent = new Intent(activity, LeadDispatcherActivity.class)
                .putExtra(EXTRA_LEAD, lead)
                .putExtra(EXTRA_PROPERTY, property)
                .putExtra("screenSource", screenSource)
                .putExtra("leadSubject", leadSubject)
                .putExtra("phoneCall", phoneCall)
                .putExtra("preferedContact", preferedContact)
                .putExtra("buttonSource", buttonSource)
                .putExtra("isScheduling", isScheduling);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A bare ProgressBar is the whole screen while the lead is in flight.
        setContentView(new ProgressBar(this));
        // Registration comes before the send starts, so even an outcome posted at once finds a
        // subscriber.
        EventBus.getDefault().register(this);
        // After a recreation such as a rotation, the send has already started, so calling sendLead
        // again would repeat the request; the new instance only waits for the event.
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = getIntent();
        // lead.getType() below throws a NullPointerException if launch was given no lead.
        Lead lead = (Lead) intent.getSerializableExtra(EXTRA_LEAD);
        sendLeadRepositoryLazy.getValue().sendLead(
                this,
                lead,
                intent.getParcelableExtra(EXTRA_PROPERTY),
                (ScreenOption) intent.getSerializableExtra("screenSource"),
                (LeadSubjectOption) intent.getSerializableExtra("leadSubject"),
                intent.getStringExtra("phoneCall"),
                lead.getType(),
                intent.getStringExtra("buttonSource"),
                false,
                intent.getStringExtra("preferedContact"),
                intent.getBooleanExtra("isScheduling", false));
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super keeps later events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread whatever thread posted the event; RESULT_OK carries no data.
     */
    public void onEventMainThread(LeadSentEvent event) {
        setResult(Activity.RESULT_OK);
        finish();
    }

    public void onEventMainThread(LeadValidationErrorEvent event) {
        ArrayList<LeadValidationError> errors = new ArrayList<>();
        // A refusal without a body or without an errors list still ends with
        // RESULT_VALIDATION_ERROR and an empty list, so the caller can read "errors" without a
        // null check.
        if (event.getResponse() != null && event.getResponse().getErrors() != null) {
            errors = event.getResponse().getErrors();
        }
        setResult(RESULT_VALIDATION_ERROR, new Intent().putExtra("errors", errors));
        finish();
    }
}
