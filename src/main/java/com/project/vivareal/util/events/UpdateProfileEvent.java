package com.project.vivareal.util.events;

/**
 * Posted (sticky) when the user's profile changed, so the account tab shows it again.
 */
public class UpdateProfileEvent {
}
