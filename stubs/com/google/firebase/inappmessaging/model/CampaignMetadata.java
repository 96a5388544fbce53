// Stand-in for com.google.firebase:firebase-inappmessaging (not served): the campaign a message belongs to.
package com.google.firebase.inappmessaging.model;

import androidx.annotation.Nullable;

public class CampaignMetadata {
    @Nullable private final String campaignName;

    public CampaignMetadata(@Nullable String campaignName) {
        this.campaignName = campaignName;
    }

    @Nullable
    public String getCampaignName() {
        return campaignName;
    }
}
