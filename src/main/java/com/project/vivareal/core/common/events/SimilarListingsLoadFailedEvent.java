package com.project.vivareal.core.common.events;

/**
 * Posted when the similar listings of a listing could not be loaded.
 */
public class SimilarListingsLoadFailedEvent {
}
