// Stand-in for com.google.firebase:firebase-inappmessaging (not served): how a message is displayed.
package com.google.firebase.inappmessaging.model;

public enum MessageType {
    UNSUPPORTED,
    MODAL,
    IMAGE_ONLY,
    BANNER,
    CARD
}
