// Stand-in for com.google.firebase:firebase-inappmessaging (not served): a shown message, with its
// campaign metadata and display type.
package com.google.firebase.inappmessaging.model;

import androidx.annotation.Nullable;

public class InAppMessage {
    @Nullable private final CampaignMetadata campaignMetadata;
    @Nullable private final MessageType messageType;

    public InAppMessage(@Nullable CampaignMetadata campaignMetadata, @Nullable MessageType messageType) {
        this.campaignMetadata = campaignMetadata;
        this.messageType = messageType;
    }

    @Nullable
    public CampaignMetadata getCampaignMetadata() {
        return campaignMetadata;
    }

    @Nullable
    public MessageType getMessageType() {
        return messageType;
    }
}
