package com.project.vivareal.core.data;

/**
 * Store of the unread-message badge.
 */
public interface MessageBadgeRepository {
}
