/*
 * Refreshes the list of properties the user has contacted. onRun fetches the user's leads
 * synchronously and keeps those with a listing and a non-empty property id. It stamps each kept
 * listing as contacted, with its contact date and lead id, and stores the list in
 * ContactedRepository. It then flags the ones that are also favorites and posts the result. A
 * failing request throws out of onRun, leaving retries to BaseJob.
 */
package com.project.vivareal.core.jobs;

import android.text.TextUtils;

import com.path.android.jobqueue.Params;
import com.project.vivareal.core.common.events.ContactedPropertiesLoadedEvent;
import com.project.vivareal.core.data.ContactedRepository;
import com.project.vivareal.core.data.FavoriteRepository;
import com.project.vivareal.core.net.responses.UserLeadResponse;
import com.project.vivareal.core.net.services.UserInterestService;
import com.project.vivareal.pojos.Favorite;
import com.project.vivareal.pojos.Property;
import com.project.vivareal.pojos.UserLead;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kotlin.Lazy;

import org.koin.core.qualifier.StringQualifier;
import org.koin.java.KoinJavaComponent;

import retrofit.RestAdapter;

public class LoadContactedPropertiesJob extends BaseJob {

    private Lazy<FavoriteRepository> favoriteRepositoryLazy = KoinJavaComponent.inject(FavoriteRepository.class);

    private Lazy<RestAdapter> glueApiRestAdapterLazy = KoinJavaComponent.inject(RestAdapter.class, new StringQualifier("GLUE_API_REST_ADAPTER"));

    private Lazy<ContactedRepository> contactedRepositoryLazy = KoinJavaComponent.inject(ContactedRepository.class);

    public LoadContactedPropertiesJob() {
        // Priority 1, run when online. Not persisted: the job holds Koin lookups (the rest adapter,
        // the repositories) that cannot be serialized, so a persisted copy could never run.
        super(new Params(1).requireNetwork());
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        UserInterestService userInterestService = glueApiRestAdapterLazy.getValue().create(UserInterestService.class);

        UserLeadResponse response = userInterestService.list();
        // A null response or null item list skips storing and posting entirely, so set is not
        // called on the repository.
        if (response != null && response.getItems() != null) {
            List<UserLead> leads = response.getItems();
            List<Property> contactedProperties = new ArrayList<>(leads.size());
            for (UserLead userLead : leads) {
                Property l = userLead.getListing();
                // Example: of three leads, one with listing id "7", one with an empty id and one
                // without a listing, only the first is kept.
                if (l != null && !TextUtils.isEmpty(l.getPropertyId())) {
                    l.setContacted(true);
                    // Without createdAt the contact date is left as the listing already had it.
                    if (userLead.getCreatedAt() != null) {
                        Calendar contactDate = userLead.getCreatedAt();
                        l.setContactDate(contactDate.getTimeInMillis());
                    }
                    l.setLeadId(userLead.getTraceId());
                    contactedProperties.add(l);
                }
            }
            ContactedRepository contactedRepository = contactedRepositoryLazy.getValue();
            contactedRepository.set(contactedProperties);
            List<Favorite> favoriteProperties = favoriteRepositoryLazy.getValue().getFavorites();
            // The list is read back from the repository and the saved flags are set on those
            // objects, so the posted event reflects what the repository returns rather than the
            // local list.
            List<Property> properties = contactedRepository.getContactedProperties();
            for (Property property : properties) {
                // Each contacted property is compared with every favorite by property id, so the
                // work is the contacted count times the favorite count.
                for (Favorite favorite : favoriteProperties) {
                    if (TextUtils.equals(property.getPropertyId(), favorite.getListing().getPropertyId())) {
                        property.setSaved(true);
                        property.setSavedDate(favorite.getListing().getSavedDate());
                    }
                }
            }
            EventBus.getDefault().post(new ContactedPropertiesLoadedEvent(properties));
        }
    }

    @Override
    public void onCancel() {
    }
}
