package com.project.vivareal.core.data;

import com.project.vivareal.pojos.Property;

import java.util.List;

/**
 * The result list kept in memory while its screen is recreated.
 */
public interface CacheRepository {
    List<Property> getPropertyListCache();

    /**
     * Replaces the cached list; getPropertyListCache returns whatever was set last.
     */
    void setPropertyListCache(List<Property> properties);
}
