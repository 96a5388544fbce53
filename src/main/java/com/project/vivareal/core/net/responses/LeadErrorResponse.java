package com.project.vivareal.core.net.responses;

import com.project.vivareal.pojos.LeadValidationError;

import java.util.ArrayList;

/**
 * Body of a lead the server refused (HTTP 400): the fields it did not accept.
 */
public class LeadErrorResponse {
    private ArrayList<LeadValidationError> errors;

    /**
     * Null when the body has no "errors"; LeadDispatcherActivity then sends an empty list.
     */
    public ArrayList<LeadValidationError> getErrors() {
        return errors;
    }
}
