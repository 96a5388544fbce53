package com.project.vivareal.core.data;

/**
 * Store of the lead-feedback answers.
 */
public interface FeedbackRepository {
}
