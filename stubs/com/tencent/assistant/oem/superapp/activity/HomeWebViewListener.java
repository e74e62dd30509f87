/* Stand-in for the app store SDK's home page web listener (not served). */
package com.tencent.assistant.oem.superapp.activity;

class HomeWebViewListener {
    HomeWebViewListener(HomeActivity activity) {
    }
}
