// Stand-in for the marketing-cloud SDK's entry point (com.salesforce.marketingcloud:marketingcloudsdk,
// not served; a push-marketing service is not rebuilt): it keeps whether the app may send pushes and
// writes each change to the device log under the tag "SFMCSdk".
package com.salesforce.marketingcloud.sfmcsdk

import android.util.Log

class SFMCSdk private constructor() {
    companion object {
        var pushEnabled = false
            private set

        fun setPushEnabled(enabled: Boolean) {
            pushEnabled = enabled
            Log.i("SFMCSdk", "push ${if (enabled) "enabled" else "disabled"}")
        }
    }
}
