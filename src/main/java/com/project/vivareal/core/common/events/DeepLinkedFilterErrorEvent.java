package com.project.vivareal.core.common.events;

/**
 * Posted when a deep-linked search cannot be resolved (no location path, or the server failed).
 */
public class DeepLinkedFilterErrorEvent {
}
