package com.jalderex.scheduler.data.model

/**
 * Side the signed-in user is on; display is the role segment of GET /appointment/{role}/{userId}.
 */
enum class RoleType(val display: String) {
    /**
     * display is the path segment, so renaming a constant does not change the URL.
     */
    CONSUMER("consumer"),
    BROKER("broker")
}
