package com.project.vivareal.core.common.events;

/**
 * Asks the result list to search again.
 */
public class RefreshPropertyListEvent {
}
