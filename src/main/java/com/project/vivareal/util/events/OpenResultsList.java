package com.project.vivareal.util.events;

/**
 * Posted to show the results tab of the home screen (e.g. from the empty favorites).
 */
public class OpenResultsList {
}
