package com.project.vivareal.util;

import com.project.vivareal.core.npv.ImageUrlMapper;

/**
 * Image addresses of the glue API are templates ({action}, {width}, {height}); these fill them as
 * ImageUrlMapper does. A missing address stays missing.
 */
public class ImageUrlConverter {

    /**
     * At the default listing-photo size.
     */
    public static String convert(String url) {
        return url == null ? null : ImageUrlMapper.INSTANCE.buildDefaultUrl(url);
    }

    /**
     * Fills the template at the given width and height; a null url gives null without calling the
     * mapper.
     */
    public static String resize(String url, int width, int height) {
        return url == null ? null : ImageUrlMapper.INSTANCE.buildUrl(url, width, height);
    }
}
