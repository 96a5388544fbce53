package com.project.vivareal.core.common.events;

/**
 * Posted when the lead API accepted a lead.
 */
public class LeadSentEvent {
}
