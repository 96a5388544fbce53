/*
 * Queues a contact lead for a property and shows a progress dialog unless it was started through
 * sendBackgroundLead. doInBackground normalises the first lead's phone number and message,
 * serialises the property to JSON with Gson and adds a LeadJob to the JobManager, which does the
 * actual sending later. onPostExecute dismisses the dialog and increments the stored lead count
 * once the job has been queued, or logs the error.
 */
package com.project.vivareal.core.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.path.android.jobqueue.JobManager;
import com.project.vivareal.core.R;
import com.project.vivareal.core.analytics.enums.LeadSubjectOption;
import com.project.vivareal.core.analytics.enums.ScreenOption;
import com.project.vivareal.core.common.ErrorHandler;
import com.project.vivareal.core.common.SystemPreferences;
import com.project.vivareal.core.enums.PreferredContact;
import com.project.vivareal.core.ext.LeadExtensionsKt;
import com.project.vivareal.core.jobs.LeadJob;
import com.project.vivareal.pojos.Lead;
import com.project.vivareal.pojos.Property;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class SendLeadsTask extends AsyncTask<Lead, Void, Exception> {
    private Context mContext;
    private ProgressDialog mProgress;
    private Property property;
    private ScreenOption screenSource;
    private String phoneCall;
    private String type;
    private String buttonSource;
    private boolean isLastProperty;
    private String preferedContact;
    private boolean isScheduling;
    /**
     * Must be set before execute, because onPreExecute reads it to decide whether to show the
     * dialog.
     */
    private boolean isBackGroundRequest;
    private LeadSubjectOption leadSubject;

    private Lazy<JobManager> jobManagerLazy = KoinJavaComponent.inject(JobManager.class);
    private Lazy<SystemPreferences> systemPreferencesLazy = KoinJavaComponent.inject(SystemPreferences.class);
    private Lazy<ErrorHandler> errorHandler = KoinJavaComponent.inject(ErrorHandler.class);

    public SendLeadsTask(Context context, Property property, ScreenOption originScreenSource, LeadSubjectOption leadSubject,
                         String phoneCall, String type, String buttonSource, boolean isLastProperty, String preferedContact, boolean isScheduling) {
        this.mContext = context;
        this.property = property;
        this.screenSource = originScreenSource;
        this.phoneCall = phoneCall;
        this.type = type;
        this.buttonSource = buttonSource;
        this.isLastProperty = isLastProperty;
        this.preferedContact = preferedContact;
        this.isScheduling = isScheduling;
        this.leadSubject = leadSubject;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

        // A non-null dialog is what tells onPostExecute there is something to dismiss.
        if (!isBackGroundRequest) {
            mProgress = ProgressDialog.show(mContext, "", mContext.getString(R.string.label_sending));
        }
    }

    @Override
    public Exception doInBackground(Lead... leads) {
        try {
            // Only the first lead is used; calling execute with no leads throws here, and the
            // exception is returned as the result.
            Lead lead = leads[0];

            // The transaction type on the lead comes from the property's business id.
            LeadExtensionsKt.assignTransactionType(lead, property.getBusinessId());

            // Email leads have their phone number blanked, so only phone-preferred leads send a
            // number.
            if (PreferredContact.EMAIL.equals(lead.getPreferredContactSource())) {
                lead.setPhoneNumber("");
            } else if (PreferredContact.PHONE.equals(lead.getPreferredContactSource())) {
                // The length check uses the raw value: "+5511987654321" (14 chars) loses its "+"
                // and the leading "55" and becomes "11987654321", while shorter numbers are left
                // as they are.
                if (lead.getPhoneNumber().length() >= 12) {
                    lead.setPhoneNumber(lead.getPhoneNumber().replaceAll("\\+", "").replaceFirst("^55", ""));
                }
            }

            // Both null and empty messages are replaced with the default lead message string.
            boolean isLeadMessageEmpty = lead.getMessage() == null || lead.getMessage().isEmpty();
            if (isLeadMessageEmpty) {
                lead.setMessage(mContext.getString(R.string.label_lead_message));
            }

            Gson gson = new Gson();
            // The whole property is passed to the job as a JSON string, together with all the
            // screen, button and contact arguments from the constructor.
            String jsonListing = gson.toJson(property);

            jobManagerLazy.getValue().addJob(new LeadJob(lead,
                    jsonListing,
                    screenSource,
                    leadSubject,
                    phoneCall,
                    type,
                    buttonSource,
                    isLastProperty,
                    preferedContact,
                    isScheduling));

            return null;
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    public void onPostExecute(Exception e) {
        super.onPostExecute(e);

        if (mProgress != null) {
            mProgress.dismiss();
        }

        // Success here means the job was queued, not that it was delivered, and that is when the
        // lead count is incremented.
        if (e == null) {
            SystemPreferences systemPreferences = systemPreferencesLazy.getValue();
            systemPreferences.incrementLeadCount();
        } else {

            String log = "E/Error Sending Lead: " + e.getMessage();

            errorHandler.getValue().log(log);
        }
    }

    /**
     * Sets the background flag and then starts the task, so no progress dialog is shown for this
     * lead.
     */
    public void sendBackgroundLead(Lead lead) {
        isBackGroundRequest = true;
        this.execute(lead);
    }
}
