package com.project.vivareal.core.common.events;

import com.project.vivareal.core.net.responses.LeadErrorResponse;

/**
 * Posted when a lead was refused or could not be sent; the response is null when the server gave
 * no validation body.
 */
public class LeadValidationErrorEvent {
    private final LeadErrorResponse response;

    /**
     * A null response is stored as is, so subscribers must handle a missing validation body.
     */
    public LeadValidationErrorEvent(LeadErrorResponse response) {
        this.response = response;
    }

    public LeadErrorResponse getResponse() {
        return response;
    }
}
