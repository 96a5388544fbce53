package com.project.vivareal.pojos;

/**
 * What is known of a chat when it is opened.
 */
public class ChatOpenProperties {
}
