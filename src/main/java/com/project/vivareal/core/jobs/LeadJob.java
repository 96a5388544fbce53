/*
 * Sends one contact lead for a property through the job queue and reports the outcome. onRun
 * parses the stored property JSON for its id, hands the converted lead and the device CUID to the
 * send-lead interactor on an IO thread, and receives the result on the main thread. Success posts
 * LeadSentEvent and fires analytics; failure posts LeadValidationErrorEvent with whatever error
 * body could be read. The disposable kept by onRun is what onCancel uses to stop the request.
 */
package com.project.vivareal.core.jobs;

import android.util.Log;

import com.google.android.gms.common.wrappers.InstantApps;
import com.google.gson.Gson;
import com.jalderex.core.domain.interactor.common.GetCUIDInteractor;
import com.path.android.jobqueue.Params;
import com.project.vivareal.core.analytics.GenerateLeadExtKt;
import com.project.vivareal.core.analytics.LeadClickedExtKt;
import com.project.vivareal.core.analytics.enums.LeadSubjectOption;
import com.project.vivareal.core.analytics.enums.LeadTypeOption;
import com.project.vivareal.core.analytics.enums.ScreenOption;
import com.project.vivareal.core.common.ErrorHandler;
import com.project.vivareal.core.common.VivaApplicationProxy;
import com.project.vivareal.core.common.events.LeadSentEvent;
import com.project.vivareal.core.common.events.LeadValidationErrorEvent;
import com.project.vivareal.core.enums.LeadIntent;
import com.project.vivareal.core.ext.LeadExtKt;
import com.project.vivareal.core.net.responses.LeadErrorResponse;
import com.project.vivareal.pojos.Lead;
import com.project.vivareal.pojos.Property;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

import retrofit.RetrofitError;
import retrofit2.HttpException;

public class LeadJob extends BaseJob {

    /**
     * Static, so one lazy Koin lookup is shared by every LeadJob and resolved on first use, not
     * when a job is built.
     */
    private static Lazy<GetCUIDInteractor> getCUIDInteractor = KoinJavaComponent.inject(GetCUIDInteractor.class);

    private Disposable disposable;

    private Lead lead;

    /**
     * The property travels as JSON and is parsed again in both onRun and sendSuccessEvent.
     */
    private String propertyJson;

    private ScreenOption screenSource;

    private String phoneCall;

    private String type;

    private String buttonSource;

    private boolean isLastProperty;

    private String preferedContact;

    private boolean isScheduling;

    private LeadSubjectOption subjectOption;

    public LeadJob(Lead lead,
                   String propertyJson,
                   ScreenOption screenSource,
                   LeadSubjectOption subjectOption,
                   String phoneCall,
                   String type,
                   String buttonSource,
                   boolean isLastProperty,
                   String preferedContact,
                   boolean isScheduling) {

        super(getParams());

        this.lead = lead;
        this.propertyJson = propertyJson;

        this.screenSource = screenSource;

        this.phoneCall = phoneCall;
        this.type = type;
        this.buttonSource = buttonSource;

        this.isLastProperty = isLastProperty;
        this.preferedContact = preferedContact;
        this.isScheduling = isScheduling;
        this.subjectOption = subjectOption;
    }

    /**
     * Highest priority, and the job waits for network; persist() keeps the job across process
     * restarts, and it is skipped when running as an instant app.
     */
    private static Params getParams() {
        Params params = new Params(Integer.MAX_VALUE).requireNetwork();
        if(!InstantApps.isInstantApp(VivaApplicationProxy.INSTANCE.getContextInstance()))
            params.persist();
        return params;
    }

    /**
     * Chooses one of three outcomes, each posting exactly one LeadValidationErrorEvent and making
     * one failedSendingLead call. A Retrofit 1 error with a 400 response has its body converted to
     * LeadErrorResponse. A Retrofit 2 HttpException with code 400 has its raw error body parsed by
     * Gson. Anything else, such as a 500 HttpException or an IOException, posts a null error body
     * and reports the throwable's message.
     */
    private void sendErrorEvent(Throwable throwable) {
        throwable.printStackTrace();

        if (throwable instanceof RetrofitError) {
            if (((RetrofitError) throwable).getResponse() != null
                    && ((RetrofitError) throwable).getResponse().getStatus() == 400) {

                LeadErrorResponse errorResponse = (LeadErrorResponse) ((RetrofitError) throwable).getBodyAs(LeadErrorResponse.class);
                EventBus.getDefault().post(new LeadValidationErrorEvent(errorResponse));

                VivaApplicationProxy.INSTANCE.getAnalyticsManagerInstance().failedSendingLead("Invalid Email", screenSource.name());
                return;
            }
        }

        // The lead API of the data library refuses with Retrofit 2's HttpException.
        if (throwable instanceof HttpException && ((HttpException) throwable).code() == 400) {
            // Stays null if reading or parsing the body fails; the failure is recorded and the
            // event is still posted, carrying null.
            LeadErrorResponse errorResponse = null;
            try {
                errorResponse = new Gson().fromJson(((HttpException) throwable).response().errorBody().string(), LeadErrorResponse.class);
            } catch (Exception e) {
                ErrorHandler.INSTANCE.recordException(e);
            }
            EventBus.getDefault().post(new LeadValidationErrorEvent(errorResponse));
            VivaApplicationProxy.INSTANCE.getAnalyticsManagerInstance().failedSendingLead("Invalid Email", screenSource.name());
            return;
        }

        EventBus.getDefault().post(new LeadValidationErrorEvent(null));
        VivaApplicationProxy.INSTANCE.getAnalyticsManagerInstance().failedSendingLead(throwable.getMessage(), screenSource.name());
    }

    /**
     * LeadSentEvent is posted before any analytics work, so listeners learn of the success even if
     * parsing the property or tracking throws; those exceptions are recorded and swallowed here.
     */
    private void sendSuccessEvent(String id, Lead lead) {
        EventBus.getDefault().post(new LeadSentEvent());

        try {

            Gson gson = new Gson();

            Property property = gson.fromJson(propertyJson, Property.class);
            // The server-issued id is written onto the lead first, so the lead passed to every
            // tracking call below carries it.
            lead.setId(id);
            LeadClickedExtKt.trackLeadClicked(
                VivaApplicationProxy.getAnalytics(),
                property,
                lead,
                VivaApplicationProxy.getSystemPreferences().getBusinessTypeContext(),
                screenSource,
                subjectOption,
                throwable -> {
                    ErrorHandler.INSTANCE.recordException(throwable);
                    return null;
                }
            );
            // A WhatsApp intent overrides the lead's own type for this event only; the lead object
            // keeps its type.
            LeadTypeOption leadType = lead.getLeadType();
            if (lead.getIntent() == LeadIntent.WHATSAPP) {
                leadType = LeadTypeOption.WHATSAPP;
            }
            GenerateLeadExtKt.trackGenerateLead(
                VivaApplicationProxy.getAnalytics(),
                id,
                VivaApplicationProxy.getSystemPreferences().getBusinessTypeContext(),
                leadType,
                screenSource,
                property
            );

            VivaApplicationProxy.INSTANCE.getAnalyticsManagerInstance().userSendsLeadFromProperty(
                property,
                screenSource,
                phoneCall,
                type,
                buttonSource,
                isLastProperty,
                preferedContact,
                isScheduling,
                id,
                lead
            );
        } catch (Exception exception) {
            ErrorHandler.INSTANCE.recordException(exception);
            exception.printStackTrace();
        }
    }

    @Override
    public void onAdded() {
        Log.d("LeadJob", "onAdded()");
    }

    @Override
    public void onRun() {
        Log.d("LeadJob", "onRun()");

        Gson gson = new Gson();
        Property property = gson.fromJson(propertyJson, Property.class);
        // onRun returns once the subscription is made, so the queue treats the run as finished;
        // the send's result and errors reach the two callbacks later and never pass through the
        // retry policy in BaseJob. If the property JSON parses to null, getPropertyId throws
        // inside onRun instead, and that NullPointerException is not a RetrofitError, so the job
        // is not rerun.
        disposable = VivaApplicationProxy.getSendLeadInteractor().execute(
                LeadExtKt.toAlfredLead(lead, property.getPropertyId()),
                getCUIDInteractor.getValue().execute()
            ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                leadId -> sendSuccessEvent(leadId, lead),
                e -> sendErrorEvent(e)
            );
    }

    @Override
    public void onCancel() {
        Log.d("LeadJob", "onCancel()");
        // Null when the job is cancelled before onRun subscribed.
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
