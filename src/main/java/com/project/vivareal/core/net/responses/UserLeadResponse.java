package com.project.vivareal.core.net.responses;

import com.project.vivareal.pojos.UserLead;

import java.util.List;

/**
 * The user's leads (contacted listings) as the user-interest API lists them.
 */
public class UserLeadResponse {
    private List<UserLead> items;

    /**
     * Null when the body has no "items" field.
     */
    public List<UserLead> getItems() {
        return items;
    }
}
