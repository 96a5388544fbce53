package com.project.vivareal.core.enums;

/**
 * Why a lead was sent: through the form, or by opening a conversation in WhatsApp.
 */
public enum LeadIntent {
    /**
     * DEFAULT is the form lead; WHATSAPP opens a conversation instead.
     */
    DEFAULT, WHATSAPP
}
