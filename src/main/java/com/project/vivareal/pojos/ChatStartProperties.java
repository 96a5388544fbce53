package com.project.vivareal.pojos;

/**
 * What is known of a chat when it is started from a listing.
 */
public class ChatStartProperties {
}
