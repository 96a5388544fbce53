package com.project.vivareal.pojos;

import java.util.List;

/**
 * A recommender's answer inside a glue listing: the recommender's name and its recommendations,
 * each of which holds one listing.
 */
public class Recommendation {
    public String recommender;
    /**
     * These are public fields with no defaults, so any of them may be null.
     */
    public List<Recommendation> recommendations;
    public ListingPublisher listing;
}
