package com.project.vivareal.core.exceptions;

/**
 * A Facebook account gave no e-mail, so the account's e-mail cannot be confirmed.
 */
public class FacebookMissingEmailException extends Exception {
}
