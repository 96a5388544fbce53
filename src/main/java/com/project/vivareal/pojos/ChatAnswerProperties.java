package com.project.vivareal.pojos;

/**
 * What is known of a chat message when it is answered.
 */
public class ChatAnswerProperties {
}
