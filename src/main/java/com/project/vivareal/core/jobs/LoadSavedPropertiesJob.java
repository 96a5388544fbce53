/*
 * Refreshes the user's saved properties. onRun fetches the favorites list synchronously and keeps
 * entries with a listing and a non-empty property id. It replaces FavoriteRepository's contents
 * with them, then reads the repository back to build the properties marked saved with their save
 * date, and posts these in SavedPropertiesLoadedEvent.
 */
package com.project.vivareal.core.jobs;

import android.text.TextUtils;

import com.path.android.jobqueue.Params;
import com.project.vivareal.core.common.events.SavedPropertiesLoadedEvent;
import com.project.vivareal.core.data.FavoriteRepository;
import com.project.vivareal.core.net.services.FavoritesService;
import com.project.vivareal.pojos.Favorite;
import com.project.vivareal.pojos.Property;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kotlin.Lazy;

import org.koin.core.qualifier.StringQualifier;
import org.koin.java.KoinJavaComponent;

import retrofit.RestAdapter;

public class LoadSavedPropertiesJob extends BaseJob {

    private Lazy<FavoriteRepository> favoriteRepositoryLazy = KoinJavaComponent.inject(FavoriteRepository.class);

    private Lazy<RestAdapter> glueApiRestAdapterLazy = KoinJavaComponent.inject(RestAdapter.class, new StringQualifier("GLUE_API_REST_ADAPTER"));

    public LoadSavedPropertiesJob() {
        super(new Params(1).requireNetwork());
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        FavoritesService favoritesService = glueApiRestAdapterLazy.getValue().create(FavoritesService.class);

        FavoriteListResponse response = favoritesService.list();
        List<Favorite> savedFavorites = new ArrayList<>();
        // getItems returns a raw List, hence the unchecked cast; an empty items list still
        // replaces the repository contents with an empty list.
        for (Favorite f : (List<Favorite>) FavoriteListResponse.getItems(response)) {
            if (f.getListing() != null && !TextUtils.isEmpty(f.getListing().getPropertyId())) {
                savedFavorites.add(f);
            }
        }

        FavoriteRepository favoriteRepository = favoriteRepositoryLazy.getValue();
        favoriteRepository.set(savedFavorites);

        // Reading back rather than reusing savedFavorites means the event lists what the
        // repository holds after set.
        List<Favorite> favorites = favoriteRepository.getFavorites();
        List<Property> savedProperties = new ArrayList<>();
        for (Favorite f : favorites) {
            if (f.getListing() != null) {
                Property l = f.getListing();
                l.setSaved(true);
                // createdAt is converted to epoch milliseconds for savedDate; without it the
                // listing keeps any date it already had.
                if (f.getCreatedAt() != null) {
                    Calendar savedDate = f.getCreatedAt();
                    l.setSavedDate(savedDate.getTimeInMillis());
                }
                savedProperties.add(l);
            }
        }

        EventBus.getDefault().post(new SavedPropertiesLoadedEvent(savedProperties));
    }

    @Override
    public void onCancel() {
    }

    /**
     * Holds the favorites list of the response body; getItems is static and takes the instance
     * whose items it reads.
     */
    public static class FavoriteListResponse {
        private List<Favorite> items;

        public static List getItems(FavoriteListResponse r){
            return r.items;
        }

        public void setItems(List<Favorite> items) {
            this.items = items;
        }
    }
}
